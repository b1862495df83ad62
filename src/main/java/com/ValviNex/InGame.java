/*
 * Runs one two-player word game on top of the gz board view. onCreate either reads the players,
 * timer and difficulty from the launching intent or restores them through gz.load. It then starts
 * DictLoad, which builds the dictionary off the UI thread; when that finishes, a new game gets its
 * first word and timed games start a once-a-second countdown. The incr flag gates that countdown:
 * pausing, score dialogs and time-outs clear it, and their dismiss handlers set it again. Buttons
 * check and submit words through gz, taps on the board pick cells or letters, and the end-of-game
 * dialogs send both players' word lists to Summary.
 */
package com.ValviNex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * Acts as the click listener for the three buttons and as the touch listener for the board view.
 */
public class InGame extends Activity implements View.OnClickListener,View.OnTouchListener{

	GameZone				gz;
	TextView p1_stats,p1_time;
	TextView p2_stats;
	int gametype;
	/**
	 * Seconds left in the current turn, shown in p1_time and reset to turnTime whenever a turn
	 * ends; a loaded game takes turnTime from gz.to_turn.
	 */
	int time = 60;
	int turnTime=60;
	/**
	 * While true, each tick decrements time; the handler keeps firing even when it is false.
	 */
	boolean incr=true;
	/** incr as onPause found it, for onResume to restore. */
	boolean paused_incr=true;
	String first_word;
	/**
	 * A value of 1 restores a saved game; 0 also makes onPostExecute place the first word.
	 */
	int load;
	ProgressDialog dialog;
	AnimationDrawable animp1;
	AnimationDrawable animp2;
	boolean time_game;
	Vibrator vibrator;
	Button btn_skip;
	PowerManager.WakeLock wakeLock;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Kept for the whole activity so the screen stays on during play; released in onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "INGAME");
        wakeLock.acquire();
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		Bundle extras = getIntent().getExtras();
		
		load = extras.getInt("load");
		
		setContentView(R.layout.game);
	
		Button clear = (Button)findViewById(R.id.button_clear);
		clear.setOnClickListener(this);
		Button turn = (Button)findViewById(R.id.button_turn);
		turn.setOnClickListener(this);
		btn_skip = (Button)findViewById(R.id.button_skip);
		btn_skip.setOnClickListener(this);
		gz = (GameZone)findViewById(R.id.game_zone_view);
		gz.setOnTouchListener(this);
		// Made before either branch, so both the intent path and gz.load work on existing Player
		// objects.
		gz.player1 = new Player();
		gz.player2 = new Player();
		
		if(load != 1){
			String p1name = extras.getString("p1name");
			String p2name = extras.getString("p2name");
			time_game = gz.time_game = extras.getBoolean("time_game");
			// One extra sets the running countdown, the per-turn reset value and gz.to_turn, so
			// all three start equal.
			time = turnTime = gz.to_turn = extras.getInt("to_turn");
			gametype = extras.getInt("gametype");
			int diff = extras.getInt("dif");
			int dict_lang = extras.getInt("dictionary");
			gz.difficulty = diff;
			gz.dict_lang = dict_lang;
			gz.gametype = gametype;
			gz.setMaxLetters(diff);
		

			gz.player1.setPlayerName(p1name);
			gz.player2.setPlayerName(p2name);
	
			// In a new game, player1 always moves first.
			gz.curPlayer = gz.player1;
			gz.first_word = extras.getString("first_word");

		}
		else
			if(!gz.load(this)){
				DialogFactory.makeOkDialog(this, this.getString(R.string.load_error),new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogFactory.dlg.dismiss();
					}
				}).show();
				// finish() does not leave onCreate, so return skips the setup and the dictionary load.
				this.finish();
				return;
			}
			else{
				time_game = gz.time_game;
				time = turnTime = gz.to_turn;
				gametype = gz.gametype;
			}

		

		
		gz.setMapToPlayers();
		new DictLoad().execute();

		
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/RotonBol.ttf");

		p1_stats = (TextView)findViewById(R.id.player1_stats);
		p1_stats.setTypeface(tf);
		p2_stats = (TextView)findViewById(R.id.player2_stats);
		p2_stats.setTypeface(tf);
		TextView player1name = (TextView)findViewById(R.id.player1name);
		player1name.setText(gz.player1.getPlayerName());
		player1name.setTypeface(tf);
		// The same variable is reused for the second player's name label.
		player1name = (TextView)findViewById(R.id.player2name);
		player1name.setText(gz.player2.getPlayerName());
		player1name.setTypeface(tf);
		p1_time = (TextView)findViewById(R.id.player1_time);
		p1_time.setTypeface(tf);
		

		
        // An untimed game, new or loaded, hides the timer views.
        if(!time_game)
        {
        	LinearLayout l = (LinearLayout)findViewById(R.id.timelayout);
        	l.setVisibility(View.GONE);
        	p1_time.setVisibility(View.GONE);
        }
        
       
		// Shows the starting or restored scores before the dictionary is ready; onPostExecute
		// refreshes them.
		setPlayerStats();
        // A restored game whose current player has already skipped once gets Skip disabled.
        if (gz.player2.skipped&&gz.curPlayer==gz.player2)
        {
        	btn_skip .setEnabled(false);
        }
        if (gz.player1.skipped&&gz.curPlayer==gz.player1)
        {
        	btn_skip .setEnabled(false);
        }
		//Анимация
		ImageView image = (ImageView) findViewById(R.id.animplayer1);
		image.setImageResource(R.drawable.los);
		animp1 = (AnimationDrawable) image.getDrawable();
		image = (ImageView) findViewById(R.id.animplayer2);
		image.setImageResource(R.drawable.sova);
		animp2 = (AnimationDrawable) image.getDrawable();
		// Posting defers AnimStarter until the view is attached to the window, when
		// AnimationDrawable.start takes effect.
		image.post(new AnimStarter());
        
	}
	class AnimStarter implements Runnable {
		  public void run() {
			 animp1.start();
			 animp2.start();
		  }
	}
	@Override
	public void onDestroy(){
		try{
		super.onDestroy();
		handler.removeCallbacks(updateTimeTask);
		wakeLock.release();
		gz.dict.words.clear();
		gz.dict.words_part.clear();
		}
		// Когда нет словаря, но вошли в основной поток
		catch (NullPointerException e){
			
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		// Freezes the countdown while the activity is hidden; onResume restores incr, so a dialog
		// that had cleared it keeps the countdown stopped.
		paused_incr = incr;
		incr = false;
		MusicManager.pause();
	}
	@Override
	public void onResume(){
		super.onResume();
		incr = paused_incr;
		MusicManager.start(this);
	}
	// загрузка словаря в отдельном потоке
	private class DictLoad extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute(){
			// Indeterminate progress dialog that stays up until onPostExecute dismisses it.
			dialog = ProgressDialog.show(InGame.this, "",InGame.this.getResources() .getString(R.string.loading), true);
		}
		@Override
		protected Integer doInBackground(Void...arg0) {
			try {
				
				// Any dict_lang other than 1 falls through to the second raw resource, with 0
				// passed as the mode.
				if(gz.dict_lang ==1) // Русский
					gz.dict = new Dictionary(getResources().openRawResource(R.raw.dictionary_rus),1);
				else		// Английский
					gz.dict = new Dictionary(getResources().openRawResource(R.raw.dictionary_eng),0);
					
		
				} catch (IOException e) {

				// The error is only printed and 1 is still returned, so onPostExecute runs even if
				// gz.dict was never built.
				e.printStackTrace();
			}
				
			return 1 ;
		}
		@Override
		protected void onPostExecute(Integer r){
			// The first word is placed here rather than in onCreate so that it happens after the
			// dictionary exists.
			if(load==0)
				gz.setFirstWord();
			dialog.dismiss();
			setPlayerStats();
			gz.invalidate();
			// The timer only runs for timed games of gametype 1; removing pending callbacks first
			// leaves a single updateTimeTask queued, so the countdown never runs at double speed.
			if(time_game&&gz.gametype==1){
		        handler.removeCallbacks(updateTimeTask);
		        handler.postDelayed(updateTimeTask, 1000);
			}
				
		}
	}

	/*
========================================================
======================T  A  I  M  E====================
========================================================
	 */	
    private Handler handler = new Handler();
    // обновление таймера
    private Runnable updateTimeTask = new Runnable()
    {
	    public void run() {
	    	// Reschedules itself every second from the first post until onDestroy removes it; incr
	    	// decides whether a tick counts.
	    	tick();
            handler.postDelayed(this,1000);
	    }




    };

    /**
     * Decrements time and colours the label by the value after decrementing. With turnTime 60: 59
     * to 31 show white; 30 shows yellow and vibrates 300 ms once; 11 to 29 stay yellow; 10 turns
     * red and vibrates 800 ms.
     */
    public void tick(){
    	
    	if (incr)
    	{
        	time--;
        	if (time <=10){
        		if(time==10)vibrator.vibrate(800);
        		p1_time.setTextColor(Color.RED);
        	}
        	else if(time<=30){
        		if(time==30)vibrator.vibrate(300);
        		p1_time.setTextColor(Color.YELLOW);
        	}
        	else
        		p1_time.setTextColor(Color.WHITE);
    		p1_time.setText(""+time);
    		if (time==0)
    		{
    			// The countdown stops and resets before the dialog appears, so it stays at
    			// turnTime until the dialog is answered.
    			incr=false;
    			time=turnTime;
    			// A player who already skipped or timed out once loses: the opponent is named the
    			// winner, and OK opens Summary. Otherwise the player is marked skipped, and OK
    			// passes the turn and restarts the countdown.
    			if(gz.curPlayer.skipped){
    				Dialog dlg = DialogFactory.makeOkDialog(this, this.getString(R.string.time_is_up) +" "+
    						this.getString(R.string.game_over)+" "+
    						(gz.curPlayer==gz.player1?gz.player2.getPlayerName():gz.player1.getPlayerName())+
    						" "+this.getString(R.string.win),new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						Intent i = new Intent(InGame.this, Summary.class);
        					i.putExtra("p1name", gz.player1.getPlayerName());
        					i.putExtra("p2name", gz.player2.getPlayerName());
        					i.putExtra("p1words", gz.player1.words);
        					i.putExtra("p2words", gz.player2.words);
        					
        					startActivity(i);
        					InGame.this.finish();
        					
    						DialogFactory.dlg.dismiss();
    					}
    				});
    				
    				dlg.show();
        			
    			}else{
    			gz.curPlayer.skipped=true;
    			Dialog dlg = DialogFactory.makeOkDialog(this, this.getString(R.string.time_is_up),new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the turn the same way the Skip button does.
						gz.turn(true);
						incr=true;
						DialogFactory.dlg.dismiss();
					}
				});
				dlg.show();
    			
    			}
    		}
    	}
    }
    // выставление данных очков игроков
    public void setPlayerStats (){
    	// The current player's score is white and the other is pale yellow; the two scores are
    	// padded toward each other with a space.
    	if(gz.curPlayer == gz.player1)
    	{
    		p1_stats.setTextColor(Color.WHITE);
    		p2_stats.setTextColor(Color.argb(255, 255, 235, 136));//Цвет не светится
    	}
    	else
    	{
    		p1_stats.setTextColor(Color.argb(255, 255, 235, 136));
    		p2_stats.setTextColor(Color.WHITE);
    	}
    	p1_stats.setText(gz.player1.getPoints()+" ");
    	p2_stats.setText(" "+gz.player2.getPoints());
    }
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_skip:
			// Yes resets the countdown, marks the player skipped and passes the turn; the timer
			// keeps running while this dialog is open because incr is not cleared.
			Dialog dlg1 = DialogFactory.makeTwoButtonDialog(this, getString(R.string.really_skip), R.drawable.yes, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					time = turnTime;
					gz.curPlayer.skipped=true;
					gz.turn(true);
					DialogFactory.dlg.dismiss();
				}
			},R.drawable.no, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogFactory.dlg.dismiss();
				}
			});
			dlg1.show();
			break;
		case R.id.button_clear:
			gz.clearCurPlayer();
			break;
		case R.id.button_turn:
			// Checks run in order: correctStack fails with the new-letter message, checkRepWord
			// fails with the already-used message, and checkWord fails with the not-found dialog,
			// which can accept the word anyway.
			if(gz.correctStack()){
				if(gz.checkRepWord()){
					if(gz.checkWord()){
						// In gametype 1 the countdown is stopped and reset, and a dialog shows the
						// word and its letter count as points. The message is built before
						// gz.turn(false) runs, and the turn passes without waiting for OK.
						if(gametype == 1){
							this.incr=false;
							time=turnTime;
							
							
							Dialog dlg = DialogFactory.makeOkDialog(this,gz.curPlayer.getPlayerName()+": \n"+gz.curPlayer.playerStack.toString()+" "+gz.curPlayer.playerStack.size()
									+" "+this.getString(R.string.points), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									incr = true;
									DialogFactory.dlg.dismiss();
								}
							});
							dlg.show();
						}

						gz.turn(false);
						setPlayerStats();
						p1_stats.invalidate();
						p2_stats.invalidate();
					}
					else{
						// The second button accepts the word anyway, following the same steps as a
						// word found in the dictionary.
						Dialog dlg = DialogFactory.makeTwoButtonDialog(this, getString(R.string.not_found_dict), R.drawable.ok, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogFactory.dlg.dismiss();
							}
						},R.drawable.addtodict, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogFactory.dlg.dismiss();
								
								if(gametype == 1){
									time = turnTime;
									incr = false;
									
									Dialog dlg = DialogFactory.makeOkDialog(InGame.this,gz.curPlayer.getPlayerName()+": \n"+gz.curPlayer.playerStack.toString()+" "+gz.curPlayer.playerStack.size()
											+" "+InGame.this.getString(R.string.points), new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Unlike the found-word path, OK here resets the
											// countdown a second time before resuming.
											time = turnTime;
											incr = true;
											DialogFactory.dlg.dismiss();
										}
									});
									dlg.show();
								}
								
								gz.turn(false);
								setPlayerStats();
								p1_stats.invalidate();
								p2_stats.invalidate();
								
								
							}
						});
						dlg.show();
					}
				}
				else{
					Dialog dlg = DialogFactory.makeOkDialog(this, getString(R.string.word_already), new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DialogFactory.dlg.dismiss();
						}
					});
					dlg.show();
				}
			}
			else{
				Dialog dlg = DialogFactory.makeOkDialog(this, getString(R.string.cont_new_letter), new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogFactory.dlg.dismiss();
					}
				});
				dlg.show();
			}
			break;
		}
	}

	/**
	 * A tie is checked first; otherwise the higher score wins. OK opens Summary with both word
	 * lists and closes this game.
	 */
	public void onGameOver(){
		incr=false;
		String state = "";
		if(gz.player1.getPoints()== gz.player2.getPoints())
			state = this.getString(R.string.tie);
		else if(gz.player1.getPoints()> gz.player2.getPoints())
			state = gz.player1.getPlayerName()+" "+this.getString(R.string.win);
		else
			state = gz.player2.getPlayerName()+" "+this.getString(R.string.win);
		
		Dialog dlg = DialogFactory.makeOkDialog(this,this.getString(R.string.game_over)+ state, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(InGame.this, Summary.class);
				i.putExtra("p1name", gz.player1.getPlayerName());
				i.putExtra("p2name", gz.player2.getPlayerName());
				i.putExtra("p1words", gz.player1.words);
				i.putExtra("p2words", gz.player2.words);
				
				startActivity(i);
				InGame.this.finish();
				
				DialogFactory.dlg.dismiss();
			}
		});
		dlg.show();
		
	}
	/*
========================================================
======================C  L  I  C  K====================
========================================================
	 */	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only x is shifted by gz.shift, and the result must fall inside the map_size square at
		// gz's left and top. For example, with shift 20 a touch at x 120 is tested as 100.
		float x = event.getX()-gz.shift;
		float y = event.getY();

		if(x>gz.getLeft() && x<gz.getLeft()+gz.map_size && y>gz.getTop() && y<gz.getTop()+gz.map_size){		   
			if(v.getId() == R.id.game_zone_view )
			{
				// A chosen letter of "0" makes a tap pick a cell and open ChooseLetter; any other
				// value makes taps build the word.
				if(gz.curPlayer.getChoosedLetter().equals("0")){
					if(gz.canSetLetter(x,y)){
						Intent i = new Intent(this, ChooseLetter.class);
						i.putExtra("lang", gz.dict_lang);
						// The result comes back in onActivityResult, which ignores the request
						// code.
						startActivityForResult(i, 666);
					}
				}
				else{
					// With an empty word the tap starts it; otherwise it extends the word, and an
					// out-of-range index from ChooseLetter is ignored.
					if(gz.curPlayer.playerStack.isEmpty()){
						gz.ChooseFirstLetter(x,y);
					}
					else{	
						try{
							gz.ChooseLetter(x, y);
						}
						catch(ArrayIndexOutOfBoundsException e){
							
						}
					}
				}
			}
		}

		// Returning false leaves the event unconsumed for gz's own handling.
		return false;
	}
	 @Override
         protected void onActivityResult(int requestCode,int resultCode,Intent data){
		 // Cancelling ChooseLetter gives null data; the caught exception then leaves the player's
		 // letter and map unchanged. Otherwise the letter is stored as the chosen letter and at
		 // the player's cell choosedLetter_I, choosedLetter_J.
		 try{
			 Bundle extras = data.getExtras();
			 gz.curPlayer.setChoosedLetter(extras.getString("letter"));
			 gz.curPlayer.playerMap[gz.curPlayer.choosedLetter_I][gz.curPlayer.choosedLetter_J] = extras.getString("letter");
		 }
		 catch (NullPointerException e){
			 
		 }
	 }
	 public boolean onKeyDown(int keyCode ,KeyEvent event ){
		 // Back is consumed and asks for confirmation before finishing; every other key goes to
		 // the default handling.
		 if(keyCode == KeyEvent.KEYCODE_BACK)
		 {
			 Dialog dlg = DialogFactory.makeTwoButtonDialog(this, this.getString(R.string.really_quit) , R.drawable.yes, new View.OnClickListener() {
					@SuppressWarnings("unused")
					@Override 
					
					public void onClick(View v) {
						
						InGame.this.finish();
							
							
						
						
						DialogFactory.dlg.dismiss();
					}
					
				},R.drawable.no, new View.OnClickListener() {
					@SuppressWarnings("unused")
					@Override
					public void onClick(View v) {
						
						DialogFactory.dlg.dismiss();
							
							
						
					}
					
				});
			 	dlg.show();
			 return true;



		 }
		 else
			 return super.onKeyDown(keyCode, event);
		 
	 }
	 
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.word_list))
					.setIcon(android.R.drawable.ic_menu_view);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			switch (item.getItemId()) {

			case 1:

				// Opens Summary in the middle of the game without finishing, so returning from it
				// resumes play.
				Intent i = new Intent(InGame.this, Summary.class);
				i.putExtra("p1name", gz.player1.getPlayerName());
				i.putExtra("p2name", gz.player2.getPlayerName());
				i.putExtra("p1words", gz.player1.words);
				i.putExtra("p2words", gz.player2.words);
		
				
				startActivity(i);
				break;

			}
			
			return false;
		}

}
