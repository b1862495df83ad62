package com.ValviNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * The Android host's part for every test: Robolectric's media player learns the music clip, tasks
 * run on the calling thread, and the words a test stores under /sdcard/Blockhead are removed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	@Before
	public void host() {
		// Longer than any test's clock: Robolectric's player doubles its end-of-clip events on each
		// start() while playing (Intro starts the music twice, and tests don't pause every screen),
		// so a looping clip that ends would stall the clock.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ValviNex/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MusicManager.mp = null;
	}

	@After
	public void removeWords() {
		new File("/sdcard/Blockhead/user_words.txt").delete();
		new File("/sdcard/Blockhead/bad_words.txt").delete();
		new File("/sdcard/Blockhead").delete();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message() {
		View v = DialogFactory.dlg.findViewById(R.id.dlg_message);
		return ((TextView) (v != null ? v : DialogFactory.dlg.findViewById(R.id.message))).getText().toString();
	}

	static void click(Dialog dlg, int id) {
		dlg.findViewById(id).performClick();
		idle();
	}

	/** Touches the middle of cell (i, j) as a finger does. */
	static void tap(GameZone gz, int i, int j) {
		float cell = gz.map_size / 5;
		gz.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, gz.shift + (j + .5f) * cell, (i + .5f) * cell, 0));
		idle();
	}
}
