/*
 * Plays whole games through the real screens under Robolectric. game starts one from Preferences'
 * Start button and load resumes one through the menu's Load game button. place, spell and turn
 * make a move the way a player does: tap a free cell, pick from the ChooseLetter screen, tap the
 * word's cells, then press Turn. Idling the main looper after taps, clicks and turns lets posted
 * work and dialogs finish before a test reads DialogFactory.dlg or the board. last holds the
 * controller of the newest game so a test can pause or destroy it.
 */
package com.ValviNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class GameTest extends Host {
	/** Starts a game from Preferences' Start, with HEART across the middle row unless told otherwise. */
	static InGame game(int gametype, int dict, String firstWord, boolean timed) {
		// gametype 0 is the game against the phone, because GameZone.turn starts AndroidTurn on
		// player2's move; 1 is two people at one phone. dict 0 gives English letters and 1
		// Russian, as the first-word test shows.
		Preferences p = PreferencesTest.prefs(gametype, dict);
		p.check_time.setChecked(timed);
		return open(PreferencesTest.start(p, firstWord));
	}

	/** The last game that open started, for tests that pause or close it. */
	static ActivityController<InGame> last;

	static InGame open(Intent i) {
		// setup takes the activity through create, start and resume and makes it visible; idle
		// then runs what it posted.
		last = Robolectric.buildActivity(InGame.class, i).setup();
		idle();
		return last.get();
	}

	/** Opens the game that the menu's Load game button starts. */
	static InGame load() {
		// A fresh menu each time; its Load game button adds the extra load = 1 to the InGame
		// intent that open starts.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.load_game_button).performClick();
		return open(shadowOf(menu).getNextStartedActivity());
	}

	/** Taps cell (i, j) and picks letter on the letter screen that opens. */
	static void place(InGame g, int i, int j, String letter) {
		tap(g.gz, i, j);
		// Tapping a free cell starts ChooseLetter for a result, so the screen is built from the
		// very intent the game sent.
		Intent chooser = shadowOf(g).getNextStartedActivityForResult().intent;
		ChooseLetter cl = Robolectric.buildActivity(ChooseLetter.class, chooser).setup().get();
		// The letter buttons have consecutive ids from cl_1 in the order of Dictionary.alpha_eng;
		// R is found at cl_1 plus its index there, so this helper fits English letters only.
		cl.findViewById(R.id.cl_1 + Arrays.asList(Dictionary.alpha_eng).indexOf(letter)).performClick();
		// Hands ChooseLetter's result back as if that screen had closed; the game writes the
		// letter into the cell here, before any idle.
		shadowOf(g).receiveResult(chooser, Activity.RESULT_OK, shadowOf(cl).getResultIntent());
	}

	/** Taps the cells {i, j} of a word in turn. */
	static void spell(InGame g, int... cells) {
		// Cells come in pairs, row then column: 2, 0, 2, 1 taps H and then E of HEART.
		for (int k = 0; k < cells.length; k += 2)
			tap(g.gz, cells[k], cells[k + 1]);
	}

	static void turn(InGame g) {
		// The idle lets the phone's reply finish, since Host runs AsyncTasks on the calling
		// thread.
		g.findViewById(R.id.button_turn).performClick();
		idle();
	}

	/** Puts letter into cell (i, j), spells the word of cells and presses Turn. */
	static void move(InGame g, int i, int j, String letter, int... cells) {
		place(g, i, j, letter);
		spell(g, cells);
		turn(g);
	}

	/** Player 1 puts R above E and spells HER. */
	static void her(InGame g) {
		// H (2, 0) and E (2, 1) lie on the middle row, and R at (1, 1) sits directly above that E,
		// so each tap touches the one before.
		move(g, 1, 1, "R", 2, 0, 2, 1, 1, 1);
	}

	@Test
	public void aMoveScoresItsWordAndPassesTheTurn() {
		InGame g = game(1, 0, "HEART", false);
		assertEquals("HEART", String.join("", g.gz.map[2]));
		place(g, 1, 1, "R");
		assertEquals("R", g.gz.map[1][1]);
		spell(g, 2, 0, 2, 1, 1, 1);
		assertEquals("HER", g.gz.curPlayer.playerStack.toString());
		turn(g);
		// A human move shows its word and its score, three letters for three points.
		assertTrue(message().contains("HER 3"));
		click(DialogFactory.dlg, R.id.dlg_ok);
		assertEquals(3, g.gz.player1.getPoints());
		assertEquals(Arrays.asList("HER"), g.gz.player1.words);
		assertSame(g.gz.player2, g.gz.curPlayer);
		assertEquals("R", g.gz.map[1][1]);
		// The stats line shows the points followed by a space.
		assertEquals("3 ", ((TextView) g.findViewById(R.id.player1_stats)).getText().toString());
	}

	@Test
	public void aNewGameInEitherLanguageGetsAFiveLetterFirstWordFromTheFile() {
		for (int lang = 0; lang < 2; lang++) {
			// An empty first word makes GameZone.setFirstWord ask the dictionary for one.
			InGame g = game(1, lang, "", false);
			String first = String.join("", g.gz.map[2]);
			assertEquals(5, first.length());
			assertTrue(first, g.gz.dict.words.contains(first));
			assertTrue(first, first.matches(lang == 0 ? "[A-Z]+" : "[А-Я]+"));
		}
	}

	@Test
	public void turnAnswersWrongWordsAndClearTakesTheMoveBack() throws Exception {
		InGame g = game(1, 0, "HEART", false);
		// E, A, R spell EAR but leave out the new R at (1, 1), so correctStack fails and the move
		// is refused.
		move(g, 1, 1, "R", 2, 1, 2, 2, 2, 3);
		assertEquals(g.getString(R.string.cont_new_letter), message());
		click(DialogFactory.dlg, R.id.dlg_ok);
		// Clear takes the placed letter off the board because the chosen letter is not "0".
		g.findViewById(R.id.button_clear).performClick();
		assertNull(g.gz.map[1][1]);
		assertTrue(g.gz.curPlayer.playerStack.isEmpty());
		assertEquals("0", g.gz.curPlayer.getChoosedLetter());
		her(g);
		click(DialogFactory.dlg, R.id.dlg_ok);
		// Player 2 spells H, E, R through a new E at (1, 0): HER is already player 1's word.
		move(g, 1, 0, "E", 2, 0, 1, 0, 1, 1);
		assertEquals(g.getString(R.string.word_already), message());
		click(DialogFactory.dlg, R.id.dlg_ok);
		g.findViewById(R.id.button_clear).performClick();
		// QHE runs Q (1, 0), H (2, 0), E (2, 1) and is not in the dictionary.
		move(g, 1, 0, "Q", 1, 0, 2, 0, 2, 1);
		assertEquals(g.getString(R.string.not_found_dict), message());
		// The second button accepts the word anyway; turn then scores three and adds QHE to the
		// dictionary.
		click(DialogFactory.dlg, R.id.dlg_btn2);
		assertEquals(3, g.gz.player2.getPoints());
		// A new Dictionary built from no bytes still knows QHE, so an added word outlives the
		// Dictionary that added it; Host deletes the word files after each test.
		assertTrue(new Dictionary(new ByteArrayInputStream(new byte[0]), 0).correctWord("QHE"));
	}

	@Test
	public void skipPassesTheTurnOncePerPlayer() {
		InGame g = game(1, 0, "HEART", false);
		g.findViewById(R.id.button_skip).performClick();
		assertEquals(g.getString(R.string.really_skip), message());
		assertEquals(g.getString(R.string.yes), ((TextView) DialogFactory.dlg.findViewById(R.id.dlg_btn1)).getText().toString());
		click(DialogFactory.dlg, R.id.dlg_btn1);
		assertTrue(g.gz.player1.skipped);
		assertSame(g.gz.player2, g.gz.curPlayer);
		// Player 2 has not skipped yet, so turn leaves Skip enabled for them.
		assertTrue(g.btn_skip.isEnabled());
		g.findViewById(R.id.button_skip).performClick();
		click(DialogFactory.dlg, R.id.dlg_btn1);
		assertSame(g.gz.player1, g.gz.curPlayer);
		// Back to player 1, who has skipped, so turn disables Skip.
		assertFalse(g.btn_skip.isEnabled());
	}

	@Test
	public void backAsksBeforeLeaving() {
		InGame g = game(1, 0, "HEART", false);
		// Back is consumed and only asks; the second button says no and the first says yes.
		assertTrue(g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(g.getString(R.string.really_quit), message());
		click(DialogFactory.dlg, R.id.dlg_btn2);
		assertFalse(g.isFinishing());
		g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(DialogFactory.dlg, R.id.dlg_btn1);
		assertTrue(g.isFinishing());
	}

	@Test
	public void theWordListOpensSummaryMidGame() {
		InGame g = game(1, 0, "HEART", false);
		her(g);
		// Menu item 1 opens Summary with the words so far while the game keeps running.
		shadowOf(g).clickMenuItem(1);
		Intent i = shadowOf(g).getNextStartedActivity();
		assertEquals(Summary.class.getName(), i.getComponent().getClassName());
		assertEquals(Arrays.asList("HER"), i.getStringArrayListExtra("p1words"));
		assertFalse(g.isFinishing());
	}

	@Test
	public void aFullBoardEndsTheGameAndOpensSummary() {
		InGame g = game(1, 0, "HEART", false);
		for (String[] row : g.gz.map)
			for (int j = 0; j < 5; j++)
				if (row[j] == null)
					row[j] = new String("E");
		// One empty corner is left so a single move fills the board.
		g.gz.map[0][0] = null;
		// QE is no word; accepting it fills the last cell and turn calls onGameOver.
		move(g, 0, 0, "Q", 0, 0, 0, 1);
		click(DialogFactory.dlg, R.id.dlg_btn2);
		assertTrue(message().startsWith(g.getString(R.string.game_over)));
		click(DialogFactory.dlg, R.id.dlg_ok);
		assertEquals(Summary.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertTrue(g.isFinishing());
	}

	@Test
	public void aTimedGameCountsDownAndATimeOutPassesTheTurn() {
		InGame g = game(1, 0, "HEART", true);
		// The countdown shows on p1_time; ten seconds in it has gone down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(Integer.parseInt(g.p1_time.getText().toString()) < 30);
		// After 31 seconds in all the move has run out, which counts as a skip.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(g.getString(R.string.time_is_up), message());
		click(DialogFactory.dlg, R.id.dlg_ok);
		assertTrue(g.gz.player1.skipped);
		assertSame(g.gz.player2, g.gz.curPlayer);
		// Destroying the game stops its countdown, so nothing is left scheduled on the main
		// looper.
		last.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void thePhoneAnswersWithAWordAndItsDialog() {
		InGame g = game(0, 0, "HEART", false);
		// Player 1's turn starts AndroidTurn, which has already run by the time turn returns,
		// handing the move back to player 1.
		her(g);
		assertSame(g.gz.player1, g.gz.curPlayer);
		assertEquals(1, g.gz.player2.words.size());
		String w = g.gz.player2.words.get(0);
		// With the difficulty these settings give, the phone's word is at most three letters long.
		assertTrue(w, g.gz.dict.correctWord(w) && w.length() <= 3);
		assertEquals(w.length(), g.gz.player2.getPoints());
		assertEquals("Android: \n" + w + " " + w.length() + " " + g.getString(R.string.points), message());
		// The bad word button passes the word to dict.addBadWord, after which the dictionary
		// rejects it.
		click(DialogFactory.dlg, R.id.dlg_bad_word);
		assertFalse(g.gz.dict.correctWord(w));
		// The internet button opens Wiktionary for the word in lower case, English for dict_lang
		// 0.
		click(DialogFactory.dlg, R.id.dlg_internet);
		WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
		assertEquals("https://en.wiktionary.org/wiki/" + w.toLowerCase(), shadowOf(web).getLastLoadedUrl());
		// DialogFactory.dlg is still the phone's dialog, so its OK button can close it.
		click(DialogFactory.dlg, R.id.dlg_ok);
		assertFalse(DialogFactory.dlg.isShowing());
	}

	@Test
	public void thePhoneSkipsWhenItFindsNoWord() {
		InGame g = game(0, 0, "HEART", false);
		// Only HEART is left, and it is the first word, so the phone can find nothing new; HER
		// itself is no longer a word and needs the accept button.
		g.gz.dict.words.retainAll(Arrays.asList("HEART"));
		her(g);
		click(DialogFactory.dlg, R.id.dlg_btn2);
		assertTrue(g.gz.player2.skipped);
		assertTrue(g.gz.player2.words.isEmpty());
		assertSame(g.gz.player1, g.gz.curPlayer);
	}

	@Test
	public void loadGameResumesTheSavedGame() {
		InGame g = game(1, 0, "HEART", true);
		her(g);
		// Kept to check that the loaded game counts down from the same turn length.
		int turnTime = g.turnTime;
		// Loading through the menu reads back what turn saved to the "game" preferences after HER.
		g = load();
		assertEquals("R", g.gz.map[1][1]);
		assertEquals("HEART", String.join("", g.gz.map[2]));
		assertSame(g.gz.player2, g.gz.curPlayer);
		assertEquals(3, g.gz.player1.getPoints());
		assertEquals(Arrays.asList("HER"), g.gz.player1.words);
		assertEquals(g.getString(R.string.player2), g.gz.player2.getPlayerName());
		assertEquals(1, g.gz.gametype);
		assertEquals(View.VISIBLE, g.p1_time.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(String.valueOf(turnTime - 1), g.p1_time.getText().toString());
		// Player 2 spells TAR from a new T at (1, 2) over the A and on to the R, so the restored
		// board plays.
		move(g, 1, 2, "T", 1, 2, 2, 2, 2, 3);
		assertTrue(message().contains("TAR 3"));
	}

	@Test
	public void loadGameWithNothingSavedShowsLoadError() {
		// Robolectric starts each test with empty preferences, so GameZone.load returns false and
		// the game shows load_error and finishes.
		InGame g = load();
		assertEquals(g.getString(R.string.load_error), message());
		assertTrue(g.isFinishing());
		last.pause().stop().destroy();
		// The wake lock the game took is let go once it is destroyed.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
