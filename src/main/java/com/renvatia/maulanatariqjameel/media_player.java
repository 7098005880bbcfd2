/*
 * Streams one lecture chosen by the intent's "trackindex" extra (default 0) from load_artist's
 * shared title and URL lists, and starts playback once asynchronous preparation ends.
 */
package com.renvatia.maulanatariqjameel;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

public class media_player extends Activity {

	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int trackindex = getIntent().getIntExtra("trackindex", 0);
		setTitle(load_artist.lec_title.get(trackindex));
		mp = new MediaPlayer();
		try {
			mp.setDataSource(load_artist.lec_url.get(trackindex));
			mp.setOnPreparedListener(MediaPlayer::start);
			mp.prepareAsync();
		} catch (Exception e) {
			Log.e("media_player", "Exception: " + e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player so its native resources are freed with the activity.
		mp.release();
		super.onDestroy();
	}
}
