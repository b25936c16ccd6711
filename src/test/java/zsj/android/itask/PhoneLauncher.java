/*
 * Drives TaskManager under Robolectric from a plain-text phone description. seed turns each line
 * into installed packages, running processes, services or memory figures on the shadow managers,
 * and it collects the tap lines. start then builds the activity, prints its title and every row
 * through row, and replays each tap, printing the intent that tap started. Seeding must come
 * before setupActivity so the activity reads the seeded state when it is created. TaskManagerTest
 * reuses seed and row.
 */
package zsj.android.itask;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import zsj.android.taskmanager.R;

/**
 * The phone's stand-in: starts TaskManager under Robolectric as the phone's launcher would, on the
 * phone read from stubs/phone.txt (or -Dphone=FILE), makes the user's taps and prints what the
 * screen shows and the intent that each tap started. Run it with: mvn -q test -Dtest=PhoneLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLauncher
{
	@Test
	public void start() throws Exception
	{
		// The phone system property overrides the default path, and the whole file is read before
		// anything is set up.
		List<String[]> taps = seed(Files.readAllLines(Paths.get(System.getProperty("phone", "stubs/phone.txt"))));
		TaskManager taskManager = Robolectric.setupActivity(TaskManager.class);
		ListView listView = (ListView) taskManager.findViewById(R.id.mainListView);
		System.out.println("Title: " + taskManager.getTitle());
		for (int i = 0; i < listView.getAdapter().getCount(); i++)
			System.out.println("Row " + i + ": " + row(listView, i));
		for (String[] tap : taps)
		{
			// Any tap whose second word is not "row" fires the first options-menu item, so "tap
			// menu" opens the menu action.
			if (tap[1].equals("row"))
				shadowOf(listView).performItemClick(Integer.parseInt(tap[2]));
			else
				shadowOf(taskManager).getOptionsMenu().performIdentifierAction(Menu.FIRST, 0);
			// getNextStartedActivity takes the intent off the queue, so each tap reports only the
			// intent it started itself.
			Intent intent = shadowOf(taskManager).getNextStartedActivity();
			System.out.println("After " + String.join(" ", tap) + ": " + (intent == null ? "no intent" : intent.toUri(0)));
		}
	}

	/** Sets the phone's state from the lines of a phone file and returns its taps. */
	static List<String[]> seed(List<String> lines)
	{
		ShadowActivityManager activityManager = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class));
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
		List<String[]> taps = new ArrayList<String[]>();
		for (String line : lines)
		{
			// Splitting into at most three words keeps the rest of the line in words[2]. For
			// example, "process apps com.example.clock com.example.gone" yields the package list
			// "com.example.clock com.example.gone", which is split again below.
			String[] words = line.trim().split(" +", 3);
			// A line whose first word matches none of the kinds below is skipped.
			if (words[0].equals("package"))
			{
				PackageInfo packageInfo = new PackageInfo();
				packageInfo.packageName = words[1];
				packageInfo.applicationInfo = new ApplicationInfo();
				packageInfo.applicationInfo.packageName = words[1];
				packageInfo.applicationInfo.nonLocalizedLabel = words[2];
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
			}
			else if (words[0].equals("process"))
				processes.add(new ActivityManager.RunningAppProcessInfo(words[1], processes.size() + 100, words[2].split(" +")));
			else if (words[0].equals("service"))
			{
				ActivityManager.RunningServiceInfo serviceInfo = new ActivityManager.RunningServiceInfo();
				serviceInfo.service = new ComponentName(words[1], words[2]);
				services.add(serviceInfo);
			}
			else if (words[0].equals("memory"))
			{
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				// Both figures are raw byte counts, for example 512000000.
				memoryInfo.availMem = Long.parseLong(words[1]);
				memoryInfo.totalMem = Long.parseLong(words[2]);
				activityManager.setMemoryInfo(memoryInfo);
			}
			else if (words[0].equals("tap"))
				taps.add(words);
		}
		// Processes and services are handed over once, after every line has been read, from the
		// lists gathered in this call.
		activityManager.setProcesses(processes);
		activityManager.setServices(services);
		return taps;
	}

	/** A row as its view shows it: whether it has an icon, then name, note1 and note2. */
	static String row(ListView listView, int position)
	{
		View view = listView.getAdapter().getView(position, null, listView);
		// The cast expects the ImageView to hold a BitmapDrawable; a null bitmap prints "[no
		// icon]".
		boolean hasIcon = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.icon)).getDrawable()).getBitmap() != null;
		return (hasIcon ? "[icon] " : "[no icon] ") + ((TextView) view.findViewById(R.id.name)).getText() + " | " + ((TextView) view.findViewById(R.id.note1)).getText() + " | "
				+ ((TextView) view.findViewById(R.id.note2)).getText();
	}
}
