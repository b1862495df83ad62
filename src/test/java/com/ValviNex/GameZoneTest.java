/*
 * Calls GameZone's placing, picking and search methods straight on a started game, finding cells
 * from map_size.
 */
package com.ValviNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The board's rules that a whole game does not show on its own. */
public class GameZoneTest extends Host {
	@Test
	public void lettersGoNextToLettersAndAWordUsesEachCellOnce() {
		InGame g = GameTest.game(1, 0, "HEART", false);
		GameZone gz = g.gz;
		float cell = gz.map_size / 5;
		// The H cell is taken and (0, 0) touches no letter; (3, 1) lies under the E, so it is
		// accepted and recorded.
		assertFalse(gz.canSetLetter(cell / 2, 2.5f * cell));
		assertFalse(gz.canSetLetter(cell / 2, cell / 2));
		assertTrue(gz.canSetLetter(1.5f * cell, 3.5f * cell));
		assertEquals(3, gz.curPlayer.choosedLetter_I);
		assertEquals(1, gz.curPlayer.choosedLetter_J);
		// A second E is another cell: the word may use both, but each only once.
		gz.map[1][1] = new String("E");
		gz.curPlayer.setChoosedLetter("E");
		// A is not next to H, a second H or the first E repeats a cell, so only H, E and the new E
		// are kept.
		GameTest.spell(g, 2, 0, 2, 2, 2, 1, 2, 0, 1, 1, 2, 1);
		assertEquals("HEE", gz.curPlayer.playerStack.toString());
	}

	@Test
	public void thePhonePlaysTheLongestNewWordItsDifficultyAllows() throws Exception {
		GameZone gz = GameTest.game(1, 0, "HEART", false).gz;
		// Both words need an S after T; cell 9, above T, is the first free cell next to T in
		// search order.
		gz.dict = new Dictionary(new ByteArrayInputStream("ARTS\nHEARTS\n".getBytes()), 0);
		gz.setMaxLetters(0);
		// Difficulty 0 allows three letters, too few for ARTS; 1 allows four and 3 allows 25.
		gz.think();
		assertNull(gz.bestPath);
		gz.setMaxLetters(1);
		gz.think();
		assertEquals(4, gz.bestPath.length);
		assertEquals("S", gz.bestLetter);
		gz.setMaxLetters(3);
		gz.think();
		assertEquals(6, gz.bestPath.length);
		assertEquals(9, gz.bestCell);
		// Once HEARTS is made, made rejects it and ARTS is the longest left.
		gz.player1.words.add("HEARTS");
		gz.think();
		assertEquals(4, gz.bestPath.length);
	}
}
