/*
 * Maps each package that has a running service to that service's simple class name, skipping
 * packages whose name contains "zsj.android".
 */
package zsj.android.itask;

import android.app.ActivityManager;

import java.util.HashMap;
import java.util.List;

public class RunningServiceManager 
{
	private static HashMap<String, String> packageServiceHash = new HashMap<String, String>();
	
	public static HashMap<String, String> getPackageServiceHash()
	{
		ActivityManager activityManager = (ActivityManager)Shares.context.getSystemService(Shares.context.ACTIVITY_SERVICE);
		// At most 200 services are returned; when a package runs several, the last one put wins.
		List<ActivityManager.RunningServiceInfo> runningService = activityManager.getRunningServices(200);
		
		packageServiceHash.clear();
		
		for (int i=0; i<runningService.size(); i++)
		{
			ActivityManager.RunningServiceInfo runningServiceInfo = runningService.get(i);
			
			if (runningServiceInfo.service.getPackageName().contains("zsj.android") == false)
			{
				String serviceName = runningServiceInfo.service.getShortClassName();
				// Keeps the part after the last dot, so ".sync.SyncService" becomes "SyncService";
				// with no dot, lastIndexOf gives -1 and the whole name stays.
				serviceName = serviceName.substring(serviceName.lastIndexOf(".")+1);
				
				packageServiceHash.put(runningServiceInfo.service.getPackageName(), serviceName);
			}
		}	
		
		return packageServiceHash;
	}
}
