/*
 * Sends the user to the system settings page for one package, using the shared context.
 */
package zsj.android.itask;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppDetailsShower
{
	// Opens the system's details page of the package, where the user can stop it.
	public static void show(String packageName)
	{
		// The data URI has the form package:NAME, for example package:com.example.clock.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
		Shares.context.startActivity(intent);
	}
}
