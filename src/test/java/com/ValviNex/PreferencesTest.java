/*
 * Fills in Preferences and presses Start, checking the intent that opens InGame, the settings it
 * saves and the messages for a bad first word.
 */
package com.ValviNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreferencesTest extends Host {
	static Preferences prefs(int gametype, int dict) {
		Preferences p = Robolectric.buildActivity(Preferences.class).setup().get();
		p.gametype.setSelection(gametype);
		p.dict.setSelection(dict);
		// The idle lets the spinner selections take effect before Start is pressed.
		idle();
		return p;
	}

	/** Presses Start with the typed first word; returns the game it opens, or null. */
	static Intent start(Preferences p, String firstWord) {
		p.first_word.setText(firstWord);
		p.findViewById(R.id.start_game).performClick();
		idle();
		// Null when Start refused to open the game.
		return shadowOf(p).getNextStartedActivity();
	}

	@Test
	public void startOpensTheGameWithTheChosenSettingsAndSavesThem() {
		Preferences p = prefs(1, 1);
		p.p2name.setText("Bob");
		p.check_time.setChecked(true);
		// Time choice 2 means 120 seconds in the intent, while the saved preferences keep the
		// index 2.
		p.time.setSelection(2);
		Intent i = start(p, "");
		assertEquals(InGame.class.getName(), i.getComponent().getClassName());
		// load 0 marks a new game, not a resumed one.
		assertEquals(0, i.getIntExtra("load", -1));
		assertEquals(1, i.getIntExtra("gametype", -1));
		assertEquals(1, i.getIntExtra("dictionary", -1));
		assertEquals("Bob", i.getStringExtra("p2name"));
		assertTrue(i.getBooleanExtra("time_game", false));
		assertEquals(120, i.getIntExtra("to_turn", 0));
		assertTrue(p.isFinishing());
		SharedPreferences save = PreferenceManager.getDefaultSharedPreferences(p);
		assertEquals(1, save.getInt("gametype", -1));
		assertEquals(1, save.getInt("dictionary", -1));
		assertEquals(2, save.getInt("to_turn", -1));
		assertTrue(save.getBoolean("time_game", false));
		assertEquals("Bob", save.getString("p2name", null));
	}

	@Test
	public void aFirstWordOfTheWrongLengthGetsFiveChar() {
		Preferences p = prefs(1, 0);
		// Four letters get five_char.
		assertNull(start(p, "HEAR"));
		assertEquals(p.getString(R.string.five_char), message());
	}

	@Test
	public void aTypedFirstWordIsCheckedAgainstTheChosenDictionary() {
		Preferences p = prefs(1, 0);
		// An unknown word is refused by the chosen dictionary.
		assertNull(start(p, "qzxqz"));
		assertEquals(p.getString(R.string.not_found_dict), message());
		// A word in the other alphabet gets invalid_firstword in either direction.
		assertNull(start(p, "домик"));
		assertEquals(p.getString(R.string.invalid_firstword), message());
		p = prefs(1, 1);
		assertNull(start(p, "heart"));
		assertEquals(p.getString(R.string.invalid_firstword), message());
		// An accepted word goes on in capitals.
		assertEquals("ДОМИК", start(p, "домик").getStringExtra("first_word"));
		assertEquals("HEART", start(prefs(1, 0), "heart").getStringExtra("first_word"));
	}
}
