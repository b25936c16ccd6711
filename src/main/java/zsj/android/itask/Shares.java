/*
 * Holds one static Context that the helper classes use to reach system services.
 */
package zsj.android.itask;

import android.content.Context;

/** State shared by the helper classes: the running TaskManager, set in its onCreate. */
public class Shares
{
	public static Context context;
}
