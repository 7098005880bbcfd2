/*
 * Robolectric tests drive MainActivity against a BayanServer that serves two empty files from a
 * temporary folder, hence the expected two rows. AsyncTask work runs inline unless a test queues
 * it. The cases cover playing a tapped bayan, recreation mid-load, the offline panel with retry
 * and a stopped server.
 */
package com.renvatia.maulanatariqjameel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.*;
import android.view.View;
import android.widget.ListView;
import com.sun.net.httpserver.HttpServer;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import server.BayanServer;

@RunWith(RobolectricTestRunner.class)
public class LoadArtistTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Runs each AsyncTask's background work directly on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The files are made in reverse order, but the server sorts names, so row 1 is b.
		dir.newFile("b.mp3");
		dir.newFile("a.mp3");
		server = BayanServer.start(dir.getRoot());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Drains the main looper, then requires the latest dialog to be dismissed, which assumes
	 * loading showed one.
	 */
	ListView list(MainActivity activity) {
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return activity.findViewById(R.id.listView);
	}

	@Test
	public void onlineListsBayansAndTapPlaysIt() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView lv = list(activity);
		assertEquals(2, lv.getCount());
		shadowOf(lv).performItemClick(1);
		Intent in = shadowOf(activity).getNextStartedActivity();
		assertEquals(media_player.class.getName(), in.getComponent().getClassName());
		DataSource b = DataSource.toDataSource("http://bayan-server.example/b.mp3");
		// Gives b's URL a 1000 ms duration and no preparation delay so the shadow player can
		// prepare it.
		ShadowMediaPlayer.addMediaInfo(b, new ShadowMediaPlayer.MediaInfo(1000, 0));
		media_player player = Robolectric.buildActivity(media_player.class, in).setup().get();
		// Runs the posted preparation result, whose listener starts playback.
		shadowOf(getMainLooper()).idle();
		assertEquals("b", player.getTitle());
		assertEquals(b, shadowOf(player.mp).getDataSource());
		assertTrue(player.mp.isPlaying());
	}

	@Test
	public void viewRecreatedWhileLoadingListsEachBayanOnce() {
		List<Runnable> jobs = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(jobs::add);
		// Recreates the activity while the queued loads are still pending.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		jobs.forEach(Runnable::run);
		assertTrue(load_artist.lec_title.isEmpty());
		// Two rows, one per file, so nothing was listed twice.
		assertEquals(2, list(activity).getCount());
	}

	@Test
	public void offlineShowsPanelAndTapRetries() {
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// The network is kept so connectivity can be restored later, and setting null makes
		// ConnectionDetector report offline.
		NetworkInfo online = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View panel = activity.findViewById(R.id.nointernet);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Retrying while still offline keeps the panel visible.
		panel.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		shadowOf(manager).setActiveNetworkInfo(online);
		panel.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(2, list(activity).getCount());
	}

	@Test
	public void serverDownLeavesListEmpty() {
		// With the server stopped the fetch fails, yet loading must still finish with no rows.
		server.stop(0);
		assertEquals(0, list(Robolectric.setupActivity(MainActivity.class)).getCount());
	}
}
