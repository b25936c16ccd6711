/*
 * Checks TaskManager end to end under Robolectric. Each test seeds the phone with
 * PhoneLauncher.seed, starts the activity, and then checks the rows through PhoneLauncher.row, the
 * title, or the intent that a tap or menu item started. emptyCache swaps in a new map for
 * PackageDetailHash's static field before each test, so details from an earlier test are never
 * served.
 */
package zsj.android.itask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static zsj.android.itask.PhoneLauncher.row;
import static zsj.android.itask.PhoneLauncher.seed;

import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zsj.android.taskmanager.R;

/** The phone's state is seeded in PhoneLauncher's phone-file lines. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest
{
	// Robolectric keeps static fields from one test to the next.
	@Before
	public void emptyCache() throws Exception
	{
		// The field is private, so setAccessible must be called before it can be replaced with an
		// empty map.
		Field hash = PackageDetailHash.class.getDeclaredField("hash");
		hash.setAccessible(true);
		hash.set(null, new HashMap<String, PackageDetail>());
	}

	private static ListView startList()
	{
		return (ListView) Robolectric.setupActivity(TaskManager.class).findViewById(R.id.mainListView);
	}

	@Test
	public void listsRunningAppsWithTheirNotes()
	{
		seed(Arrays.asList("package com.example.mail Mail", "package com.example.clock Clock", "process mail com.example.mail",
				"process apps com.example.clock com.example.gone", "service com.example.mail com.example.mail.sync.SyncService"));

		ListView listView = startList();

		// Two processes give three rows. com.example.gone has a process but no installed package,
		// so its row has no icon and an empty label.
		assertEquals(3, listView.getAdapter().getCount());
		// Only mail has a service, and its note shows just the class name taken from
		// com.example.mail.sync.SyncService.
		assertEquals("[icon] Mail | com.example.mail | [Running Backgound] SyncService", row(listView, 0));
		assertEquals("[icon] Clock | com.example.clock | (Paused, NOT running)", row(listView, 1));
		assertEquals("[no icon]  | com.example.gone | (Paused, NOT running)", row(listView, 2));
	}

	@Test
	public void leavesOutServicesOfOwnPackages()
	{
		// RunningServiceManager is called here without any activity, so the shared context has to
		// be set by hand.
		Shares.context = RuntimeEnvironment.getApplication();
		seed(Arrays.asList("service zsj.android.taskmanager zsj.android.itask.Helper", "service com.example.player Player"));

		// The service under zsj.android.taskmanager is expected to be left out, and the other
		// package is mapped to its service's class name.
		assertEquals(Collections.singletonMap("com.example.player", "Player"), RunningServiceManager.getPackageServiceHash());
	}

	@Test
	public void titleShowsFreeAndTotalMemory()
	{
		seed(Arrays.asList("process mail com.example.mail", "memory 512000000 2000000000"));

		// 512000000 bytes formats as 512 MB, and 2000000000 bytes as 2.00 GB.
		assertEquals("512 MB/2.00 GB Free/Total", Robolectric.setupActivity(TaskManager.class).getTitle().toString());
	}

	@Test
	public void tapOpensTheAppDetailsPage()
	{
		seed(Arrays.asList("process mail com.example.mail", "process clock com.example.clock"));
		TaskManager taskManager = Robolectric.setupActivity(TaskManager.class);

		// Position 1 is the second seeded process, com.example.clock.
		shadowOf((ListView) taskManager.findViewById(R.id.mainListView)).performItemClick(1);

		Intent intent = shadowOf(taskManager).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:com.example.clock", intent.getDataString());
	}

	@Test
	public void moreAppsOpensTheStore()
	{
		seed(Arrays.asList("process mail com.example.mail"));
		TaskManager taskManager = Robolectric.setupActivity(TaskManager.class);
		Menu menu = shadowOf(taskManager).getOptionsMenu();
		assertEquals("More apps", menu.findItem(Menu.FIRST).getTitle().toString());

		menu.performIdentifierAction(Menu.FIRST, 0);

		Intent intent = shadowOf(taskManager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=3D0F649A840D6922D383D34F70112E4A", intent.getDataString());
		// The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void detailsComeBackFromTheCacheFile() throws Exception
	{
		seed(Arrays.asList("package com.example.mail Mail", "process mail com.example.mail"));
		// The first run goes all the way through destroy. After that, the in-memory map is emptied
		// and the package is deleted, so the Mail label and icon expected below can only come from
		// what that run stored.
		Robolectric.buildActivity(TaskManager.class).setup().pause().stop().destroy();
		emptyCache();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.mail");

		// The note reads Paused, NOT running because this seed has no services.
		assertEquals("[icon] Mail | com.example.mail | (Paused, NOT running)", row(startList(), 0));
	}
}
