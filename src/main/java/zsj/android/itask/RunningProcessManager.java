/*
 * Rebuilds a shared list of package details for every package in each running process, and marks
 * the packages that also have a running service.
 */
package zsj.android.itask;

import android.app.ActivityManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RunningProcessManager 
{
	/**
	 * Refilled in place rather than replaced, so any holder of this same list object sees each
	 * refresh.
	 */
	public static List<PackageDetail> packageDetailList = new ArrayList<PackageDetail>();
							
	public static void refresh()
	{
		ActivityManager activityManager = (ActivityManager)Shares.context.getSystemService(Shares.context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
		packageDetailList.clear();
		
		HashMap<String, String> packageServiceHash = RunningServiceManager.getPackageServiceHash();
		
	    for (int i=0; i<runningApps.size(); i++)
	    {
	    	ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningApps.get(i);
	    	
	    	String[] packageNames = runningAppProcessInfo.pkgList;
	    
	    	for (int j=0; j<packageNames.length; j++)
	    	{
	    		Log.i("zsj", packageNames[j]);
	    		
	    		// Cached objects are returned, so the note and isService set below also change the
	    		// entries that are later saved to disk. A package listed in several processes is
	    		// added once for each occurrence.
	    		PackageDetail packageDetail = PackageDetailHash.getPackageDetail(packageNames[j]);
	    		
	    		if (packageServiceHash.get(packageNames[j])!=null)
	    		{
	    			packageDetail.isService = true;
	    			packageDetail.note = "[Running Backgound] "+ packageServiceHash.get(packageNames[j]);
	    		}
	    		else
	    		{
	    			packageDetail.isService = false;
	    			packageDetail.note = "(Paused, NOT running)";
	    		}
	    		
	    		packageDetailList.add(packageDetail);
	    	}
	     }
	}
}
