/*
 * The 5 x 5 board that InGame plays on. Each cell is null or one letter; the players' maps share
 * its rows, so a letter written through curPlayer.playerMap lands here. The word being spelled is
 * curPlayer.playerStack, which holds the very String objects of its cells: MyStack.contains
 * compares with ==, so it tells two cells with the same letter apart. turn ends a move, saves the
 * game and, against the phone, lets AndroidTurn answer with the longest word it finds.
 */
package com.ValviNex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;

public class GameZone extends View {
	Player player1, player2, curPlayer;
	boolean time_game;
	int to_turn, difficulty, dict_lang, gametype;
	String first_word;
	Dictionary dict;
	/** The board's left offset and side in pixels. */
	float shift, map_size;
	String[][] map = new String[5][5];
	/** The longest word the phone may play. */
	int maxLetters;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int grid_color, letters_color, new_letter_color, pick_color;
	// The phone's search: a copy of the board, the path being tried and the best one found.
	String[][] m = new String[5][5];
	boolean[] used = new boolean[25];
	int[] path = new int[25], bestPath;
	int newCell, bestCell;
	String bestLetter;

	public GameZone(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/RotonBol.ttf"));
		paint.setTextAlign(Paint.Align.CENTER);
		grid_color = Color.parseColor(context.getString(R.string.grid_color));
		letters_color = Color.parseColor(context.getString(R.string.letters_color));
		new_letter_color = Color.parseColor(context.getString(R.string.new_letter_color));
		pick_color = Color.parseColor(context.getString(R.string.pick_color));
	}

	public void setMapToPlayers() {
		player1.setPlayerMap(map);
		player2.setPlayerMap(map);
	}

	public void setMaxLetters(int difficulty) {
		maxLetters = new int[]{3, 4, 5, 25}[difficulty];
	}

	public void setFirstWord() {
		if (first_word.length() == 0)
			first_word = dict.generateFirst();
		for (int j = 0; j < 5; j++)
			map[2][j] = first_word.substring(j, j + 1);
	}

	/** The cell at row i, column j, or null off the board. */
	String at(int i, int j) {
		return i < 0 || j < 0 || i > 4 || j > 4 ? null : map[i][j];
	}

	int row(float y) {
		return (int) (y * 5 / map_size);
	}

	int col(float x) {
		return (int) (x * 5 / map_size);
	}

	/** Cell (i, j) is empty and has a letter left, right, above or below it. */
	boolean free(int i, int j) {
		return map[i][j] == null && (at(i - 1, j) != null || at(i + 1, j) != null || at(i, j - 1) != null || at(i, j + 1) != null);
	}

	public boolean canSetLetter(float x, float y) {
		int i = row(y), j = col(x);
		if (!free(i, j))
			return false;
		curPlayer.setChoosedLetterCoord(i, j);
		return true;
	}

	public void ChooseFirstLetter(float x, float y) {
		String s = map[row(y)][col(x)];
		if (s != null) {
			curPlayer.playerStack.push(s);
			invalidate();
		}
	}

	public void ChooseLetter(float x, float y) {
		int i = row(y), j = col(x);
		String s = map[i][j], last = curPlayer.playerStack.lastElement();
		if (s != null && !curPlayer.playerStack.contains(s)
				&& (at(i - 1, j) == last || at(i + 1, j) == last || at(i, j - 1) == last || at(i, j + 1) == last)) {
			curPlayer.playerStack.push(s);
			invalidate();
		}
	}

	/** The word runs through the new letter's cell. */
	public boolean correctStack() {
		return curPlayer.playerStack.contains(map[curPlayer.choosedLetter_I][curPlayer.choosedLetter_J]);
	}

	public boolean checkRepWord() {
		return !made(curPlayer.playerStack.toString());
	}

	boolean made(String w) {
		return w.equals(first_word) || player1.words.contains(w) || player2.words.contains(w);
	}

	public boolean checkWord() {
		return dict.correctWord(curPlayer.playerStack.toString());
	}

	public void clearCurPlayer() {
		if (!curPlayer.getChoosedLetter().equals("0"))
			map[curPlayer.choosedLetter_I][curPlayer.choosedLetter_J] = null;
		curPlayer.playerStack.clear();
		curPlayer.setChoosedLetter("0");
		invalidate();
	}

	/** Ends the current move: skip passes and takes a placed letter back, else the word scores. */
	public void turn(boolean skip) {
		if (!skip) {
			String w = curPlayer.playerStack.toString();
			curPlayer.setPoints(curPlayer.getPoints() + curPlayer.playerStack.size());
			curPlayer.words.add(w);
			if (!dict.correctWord(w))
				dict.addWord(w);
			// The new letter stays on the board.
			curPlayer.setChoosedLetter("0");
		}
		clearCurPlayer();
		curPlayer = curPlayer == player1 ? player2 : player1;
		InGame game = (InGame) getContext();
		game.btn_skip.setEnabled(!curPlayer.skipped);
		game.setPlayerStats();
		save();
		boolean full = true;
		for (String[] r : map)
			for (String s : r)
				full &= s != null;
		if (full)
			game.onGameOver();
		else if (gametype == 0 && curPlayer == player2)
			new AndroidTurn().execute();
	}

	void save() {
		StringBuilder b = new StringBuilder();
		for (String[] r : map)
			for (String s : r)
				b.append(s == null ? "." : s);
		SharedPreferences.Editor e = getContext().getSharedPreferences("game", Context.MODE_PRIVATE).edit();
		e.putString("map", b.toString()).putString("first_word", first_word).putInt("cur", curPlayer == player1 ? 1 : 2)
				.putInt("gametype", gametype).putInt("dict_lang", dict_lang).putInt("difficulty", difficulty)
				.putBoolean("time_game", time_game).putInt("to_turn", to_turn);
		save(e, "p1", player1);
		save(e, "p2", player2);
		e.commit();
	}

	void save(SharedPreferences.Editor e, String p, Player pl) {
		e.putString(p + "name", pl.getPlayerName()).putInt(p + "points", pl.getPoints())
				.putString(p + "words", TextUtils.join(",", pl.words)).putBoolean(p + "skipped", pl.skipped);
	}

	/** Restores the game that turn saved; false when nothing was saved. */
	public boolean load(Context ctx) {
		SharedPreferences s = ctx.getSharedPreferences("game", Context.MODE_PRIVATE);
		String b = s.getString("map", null);
		if (b == null)
			return false;
		for (int k = 0; k < 25; k++)
			map[k / 5][k % 5] = b.charAt(k) == '.' ? null : b.substring(k, k + 1);
		first_word = s.getString("first_word", "");
		gametype = s.getInt("gametype", 0);
		dict_lang = s.getInt("dict_lang", 0);
		difficulty = s.getInt("difficulty", 0);
		time_game = s.getBoolean("time_game", false);
		to_turn = s.getInt("to_turn", 60);
		setMaxLetters(difficulty);
		load(s, "p1", player1);
		load(s, "p2", player2);
		curPlayer = s.getInt("cur", 1) == 1 ? player1 : player2;
		return true;
	}

	void load(SharedPreferences s, String p, Player pl) {
		pl.setPlayerName(s.getString(p + "name", ""));
		pl.setPoints(s.getInt(p + "points", 0));
		pl.words.addAll(Arrays.asList(TextUtils.split(s.getString(p + "words", ""), ",")));
		pl.skipped = s.getBoolean(p + "skipped", false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		map_size = Math.min(w, h);
		shift = (w - map_size) / 2;
	}

	@Override
	protected void onDraw(Canvas c) {
		float cell = map_size / 5;
		paint.setTextSize(cell * 0.6f);
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++) {
				float l = shift + j * cell, t = i * cell;
				boolean isNew = curPlayer != null && !curPlayer.getChoosedLetter().equals("0")
						&& i == curPlayer.choosedLetter_I && j == curPlayer.choosedLetter_J;
				paint.setStyle(Paint.Style.FILL);
				if (isNew || curPlayer != null && curPlayer.playerStack.contains(map[i][j])) {
					paint.setColor(isNew ? new_letter_color : pick_color);
					c.drawRect(l, t, l + cell, t + cell, paint);
				}
				if (map[i][j] != null) {
					paint.setColor(letters_color);
					c.drawText(map[i][j], l + cell / 2, t + cell * 0.72f, paint);
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(grid_color);
				c.drawRect(l, t, l + cell, t + cell, paint);
			}
	}

	/** Tries each letter in each empty cell next to a letter, keeping the longest new word. */
	void think() {
		bestPath = null;
		for (int k = 0; k < 25; k++)
			m[k / 5][k % 5] = map[k / 5][k % 5];
		for (char ch = dict.first; ch <= dict.last; ch++)
			for (newCell = 0; newCell < 25; newCell++) {
				int i = newCell / 5, j = newCell % 5;
				if (!free(i, j))
					continue;
				m[i][j] = String.valueOf(ch);
				for (int k = 0; k < 25; k++)
					if (m[k / 5][k % 5] != null)
						find(k, "", 0);
				m[i][j] = null;
			}
	}

	/** Extends the path by cell k; a path whose first four letters start no word is dropped. */
	void find(int k, String word, int len) {
		word += m[k / 5][k % 5];
		path[len++] = k;
		if (len == 4 && !dict.CorrectWordPart(word))
			return;
		used[k] = true;
		if (used[newCell] && (bestPath == null || len > bestPath.length) && dict.correctWord(word) && !made(word)) {
			bestPath = Arrays.copyOf(path, len);
			bestCell = newCell;
			bestLetter = m[newCell / 5][newCell % 5];
		}
		int i = k / 5, j = k % 5;
		if (len < maxLetters)
			for (int n : new int[]{i > 0 ? k - 5 : -1, i < 4 ? k + 5 : -1, j > 0 ? k - 1 : -1, j < 4 ? k + 1 : -1})
				if (n >= 0 && !used[n] && m[n / 5][n % 5] != null)
					find(n, word, len);
		used[k] = false;
	}

	/** The phone's move, searched off the UI thread while R.string.thinking shows. */
	class AndroidTurn extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.thinking), true);
		}

		@Override
		protected Void doInBackground(Void... v) {
			think();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			dialog.dismiss();
			if (bestPath == null) {
				curPlayer.skipped = true;
				turn(true);
				return;
			}
			map[bestCell / 5][bestCell % 5] = bestLetter;
			curPlayer.setChoosedLetterCoord(bestCell / 5, bestCell % 5);
			curPlayer.setChoosedLetter(bestLetter);
			for (int k : bestPath)
				curPlayer.playerStack.push(map[k / 5][k % 5]);
			final String w = curPlayer.playerStack.toString();
			final Context ctx = getContext();
			String message = curPlayer.getPlayerName() + ": \n" + w + " " + w.length() + " " + ctx.getString(R.string.points);
			turn(false);
			DialogFactory.makeThreeButtonDialog(ctx, message, R.drawable.ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogFactory.dlg.dismiss();
				}
			}, R.drawable.badword, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dict.addBadWord(w);
					DialogFactory.dlg.dismiss();
				}
			}, R.drawable.internet, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogFactory.dlg.dismiss();
					Dialog web = new Dialog(ctx, R.style.Dialog);
					web.setContentView(R.layout.web);
					((WebView) web.findViewById(R.id.webview)).loadUrl((dict_lang == 1 ? "https://ru.wiktionary.org/wiki/"
							: "https://en.wiktionary.org/wiki/") + w.toLowerCase());
					web.show();
				}
			}).show();
		}
	}
}
