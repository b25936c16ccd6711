/*
 * Reads free and total RAM from the activity manager and formats each for display, for example
 * 512000000 bytes as "512 MB".
 */
package zsj.android.itask;

import android.app.ActivityManager;
import android.text.format.Formatter;

public class MemoryManager
{
	public static String getAvailMemory()
	{
		return Formatter.formatFileSize(Shares.context, getMemoryInfo().availMem);
	}

	public static String getTotalMemory()
	{
		return Formatter.formatFileSize(Shares.context, getMemoryInfo().totalMem);
	}

	private static ActivityManager.MemoryInfo getMemoryInfo()
	{
		// A fresh MemoryInfo is filled on every call, so the two getters query the system
		// separately.
		ActivityManager activityManager = (ActivityManager)Shares.context.getSystemService(Shares.context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}
}
