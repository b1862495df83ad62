/*
 * Checks the screens around the game: Intro's language choice, the main menu's buttons and music,
 * ChooseLetter's alphabet and Summary's word lists. Each test builds its activity on its own, and
 * Host clears MusicManager.mp before it.
 */
package com.ValviNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends Host {
	@After
	public void english() {
		// Intro changes the locale, so English is set back for the next test.
		Locale.setDefault(Locale.ENGLISH);
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Touches the intro and picks item of the language list. */
	static Intro pick(int item) {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// Any touch on the intro opens the language list; item 1 is Russian and 0 English.
		intro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Choosing saves the language under iLang, starts MainMenu and closes the intro.
		assertEquals(MainMenu.class.getName(), next(intro));
		assertTrue(intro.isFinishing());
		return intro;
	}

	@Test
	public void introSavesTheLanguageSwitchesTheStringsAndOpensTheMenu() {
		Intro intro = pick(1);
		assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(intro).getString("iLang", null));
		// The strings follow the new locale at once.
		assertEquals("Да", intro.getString(R.string.yes));
		intro = pick(0);
		assertEquals("en", PreferenceManager.getDefaultSharedPreferences(intro).getString("iLang", null));
		assertEquals("Yes", intro.getString(R.string.yes));
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.new_game_button).performClick();
		assertEquals(Preferences.class.getName(), next(menu));
		menu.findViewById(R.id.load_game_button).performClick();
		Intent load = shadowOf(menu).getNextStartedActivity();
		assertEquals(InGame.class.getName(), load.getComponent().getClassName());
		assertEquals(1, load.getIntExtra("load", 0));
		menu.findViewById(R.id.help_button).performClick();
		// Help's layout has layout_help and About's has message, which tells the two dialogs
		// apart.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.layout_help));
		menu.findViewById(R.id.about_button).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.message));
	}

	@Test
	public void musicPlaysWhileAScreenShowsAndStopsWhenTheMenuCloses() {
		ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
		// The menu starts the music on resume and pauses it on pause.
		assertTrue(MusicManager.mp.isPlaying());
		menu.pause();
		assertFalse(MusicManager.mp.isPlaying());
		menu.resume();
		assertTrue(MusicManager.mp.isPlaying());
		// Destroying the menu stops the music and drops the player.
		menu.pause().stop().destroy();
		assertNull(MusicManager.mp);
	}

	@Test
	public void chooseLetterShows32RussianLettersAndReturnsTheTappedOne() {
		// lang 1 asks for the Russian alphabet.
		ChooseLetter cl = Robolectric.buildActivity(ChooseLetter.class, new Intent().putExtra("lang", 1)).setup().get();
		for (int k = 0; k < 32; k++) {
			// The 32 buttons have consecutive ids from cl_1 and follow Dictionary.alpha_ru.
			Button b = cl.findViewById(R.id.cl_1 + k);
			assertEquals(Dictionary.alpha_ru[k], b.getText().toString());
			assertEquals(View.VISIBLE, b.getVisibility());
		}
		cl.findViewById(R.id.cl_32).performClick();
		// The chosen letter goes back under "letter" and the screen finishes.
		assertEquals("Я", shadowOf(cl).getResultIntent().getStringExtra("letter"));
		assertTrue(cl.isFinishing());
	}

	@Test
	public void summaryListsBothPlayersWords() {
		Intent i = new Intent().putExtra("p1name", "Ann").putExtra("p2name", "Bob")
				.putStringArrayListExtra("p1words", new ArrayList<>(Arrays.asList("HER", "EAR")))
				.putStringArrayListExtra("p2words", new ArrayList<>(Arrays.asList("TEA")));
		Summary s = Robolectric.buildActivity(Summary.class, i).setup().get();
		// Player 1's words fill sum_1 and then sum_3, player 2's start at sum_2, so the two lists
		// alternate through the numbered views.
		int[] ids = {R.id.sum_p1name, R.id.sum_p2name, R.id.sum_1, R.id.sum_3, R.id.sum_2};
		String[] texts = {"Ann", "Bob", "HER", "EAR", "TEA"};
		for (int k = 0; k < ids.length; k++)
			assertEquals(texts[k], ((TextView) s.findViewById(ids[k])).getText().toString());
		s.findViewById(R.id.sumOk).performClick();
		assertTrue(s.isFinishing());
	}
}
