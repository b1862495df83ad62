/*
 * Builds the new-game setup screen, restores the last choices from the default SharedPreferences,
 * and starts InGame with them. Four spinners (game type, difficulty, dictionary, turn time) each
 * use an ArrayAdapter subclass that styles the closed view with a bundled font and draws drop-down
 * rows from a shared layout. Picking game type 0 locks player two to "Android" and enables
 * difficulty while hiding the time controls; the other type reverses this. The start button first
 * checks the optional first word, then saves every choice, finishes this activity and launches
 * InGame with the same values as extras. Background music is paused and restarted with the
 * activity lifecycle.
 */
package com.ValviNex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Preferences extends Activity implements OnItemSelectedListener,OnClickListener,OnFocusChangeListener
{
	Spinner gametype,difficulty,dict,time;  
	EditText p1name,p2name,first_word;
	LinearLayout time_layout;
	/**
	 * Localized labels in the same order as the items added to each adapter; the drop-down rows
	 * read their text from these arrays by position, so each order must match its adapter.
	 */
	java.lang.String[] diff_array,lang_array,time_array,gt_array;
	TextView diff_label;
	/**
	 * Keys written in onClick and read back in onCreate: p1name, p2name, gametype, dif,
	 * dictionary, time_game, to_turn.
	 */
	SharedPreferences save;
	CheckBox check_time; 
	Dialog dlg;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so these two
		// calls must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setContentView(R.layout.preferences);
		
		gametype = (Spinner) findViewById(R.id.spinner_gametype);
		// Only this spinner registers the item listener; the others are read directly in onClick.
		gametype.setOnItemSelectedListener(this);
		MyArrayAdapterGameType<java.lang.String> adapter_gametype = new MyArrayAdapterGameType<java.lang.String>(this, android.R.layout.simple_spinner_item);
		
		gt_array=new java.lang.String[]{getString(R.string.with_android_label),getString(R.string.with_human_label)};
	
		adapter_gametype.add(gt_array[0]);
		adapter_gametype.add(gt_array[1]);
		adapter_gametype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gametype.setAdapter(adapter_gametype);
		
		diff_label=(TextView) findViewById(R.id.label_difficulty);
		difficulty = (Spinner) findViewById(R.id.spinner_difficulty);
		MyArrayAdapterDiff<java.lang.String> adapter_difficulty = new MyArrayAdapterDiff<java.lang.String>(this, android.R.layout.simple_spinner_item);
		adapter_difficulty.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		diff_array=new java.lang.String[]{getString(R.string.easy_label),getString(R.string.medium_label),getString(R.string.hard_label),getString(R.string.very_hard_label)};
		adapter_difficulty.add(diff_array[0]);
		adapter_difficulty.add(diff_array[1]);
		adapter_difficulty.add(diff_array[2]);
		adapter_difficulty.add(diff_array[3]);
		difficulty.setAdapter(adapter_difficulty);
		// Difficulty stays disabled until onItemSelected sees game type 0.
		difficulty.setEnabled(false);
		
		dict = (Spinner) findViewById(R.id.spinner_dictonary);
		MyArrayAdapter<java.lang.String> adapter_dict = new MyArrayAdapter<java.lang.String>
		(this, android.R.layout.simple_spinner_item);
		
		lang_array=new java.lang.String[]{getString(R.string.english_label),getString(R.string.russian_label)};
		adapter_dict.add(lang_array[0]);
		adapter_dict.add(lang_array[1]);
		adapter_dict.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dict.setAdapter(adapter_dict);
		dict.setEnabled(true);
		
		time = (Spinner) findViewById(R.id.spinner_to_turn);
		MyArrayAdapterTime<java.lang.String> adapter_time = new MyArrayAdapterTime<java.lang.String>(this, android.R.layout.simple_spinner_item);
		
		// Five entries; onClick turns their positions into 30, 60, 120, 180 and 300 seconds, so
		// the list and that switch must change together.
		time_array=new java.lang.String[]{getString(R.string.sec30),getString(R.string.min1),getString(R.string.min2),getString(R.string.min3),getString(R.string.min5)};
		adapter_time.add(time_array[0]);
		adapter_time.add(time_array[1]);
		adapter_time.add(time_array[2]);
		adapter_time.add(time_array[3]);
		adapter_time.add(time_array[4]);
		adapter_time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		time.setAdapter(adapter_time);
		time.setEnabled(true);

		check_time=(CheckBox) findViewById(R.id.ckeck_time);
		time_layout=(LinearLayout) findViewById(R.id.time_layout);
		
		Button start_game = (Button) findViewById(R.id.start_game);
		start_game.setOnClickListener(this);

		p1name=(EditText) findViewById(R.id.edit_player1);
		p2name=(EditText) findViewById(R.id.edit_player2);
		first_word=(EditText) findViewById(R.id.edit_first_word);
		first_word.setOnFocusChangeListener(this);
		
		// Spinner positions fall back to 0 and names to the resource defaults when nothing is
		// saved. The restored player-two name can be replaced by "Android" once the game-type
		// listener runs for position 0.
		save = PreferenceManager.getDefaultSharedPreferences(this);
		p1name.setText(save.getString("p1name",getString(R.string.player1)));
		p2name.setText(save.getString("p2name",getString(R.string.player2)));
		gametype.setSelection(save.getInt("gametype", 0));
		difficulty.setSelection(save.getInt("dif", 0));
		dict.setSelection(save.getInt("dictionary", 0));
		time.setSelection(save.getInt("to_turn", 0));
		check_time.setChecked(save.getBoolean("time_game", false));
		
		// The same font asset is loaded again inside every adapter view call below.
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
		TextView tv=(TextView) findViewById(R.id.txtDictionary);
		tv.setTypeface(tf);
		tv.setTextSize(16);
		TextView tv1=(TextView) findViewById(R.id.txtFirstWord);
		tv1.setTypeface(tf);
		tv1.setTextSize(16);
		TextView tv2=(TextView) findViewById(R.id.txtGametype);
		tv2.setTypeface(tf);
		tv2.setTextSize(16);
		TextView tv3=(TextView) findViewById(R.id.txtPlayer1);
		tv3.setTypeface(tf);
		tv3.setTextSize(16);
		TextView tv4=(TextView) findViewById(R.id.txtPlayer2);
		tv4.setTypeface(tf);
		tv4.setTextSize(16);
		TextView tv5=(TextView) findViewById(R.id.txtTimeGame);
		tv5.setTypeface(tf);
		tv5.setTextSize(16);
		TextView tv6=(TextView) findViewById(R.id.txtTurntime);
		tv6.setTypeface(tf);
		tv6.setTextSize(16);
		TextView tv7=(TextView) findViewById(R.id.label_difficulty);
		tv7.setTypeface(tf);
		tv7.setTextSize(16);

		p1name.setTypeface(tf);
		p2name.setTypeface(tf);
		first_word.setTypeface(tf);
		// Keeps the soft keyboard closed when the screen opens, even though an EditText may take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
	{
	  difficulty = (Spinner) findViewById(R.id.spinner_difficulty);
	  // The id check limits the enabling and hiding logic to the game-type spinner.
	  if (parent.getId() == R.id.spinner_gametype) 
	  {
		  // Position 0 is gt_array[0], the game against Android: player two is fixed and not
		  // editable, and the turn-time controls are disabled and hidden.
		  if(position==0){
			  difficulty.setVisibility(1);
			  diff_label.setVisibility(1);
			  difficulty.setEnabled(true);
			  p2name.setText("Android");
			  p2name.setEnabled(false);
			  time.setEnabled(false);
			  check_time.setEnabled(false);
			  time_layout.setVisibility(View.GONE);
		    } else{
		     difficulty.setVisibility(View.GONE);
		     diff_label.setVisibility(View.GONE);
		     difficulty.setEnabled(false);
		     p2name.setEnabled(true); 
		     p2name.setText(save.getString("p2name",getString(R.string.player2)));
		     check_time.setEnabled(true);
		     time_layout.setVisibility(1);
		     time.setEnabled(true);
		     }
	  }
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{	
	}

		@Override
		public void onClick(View v)
	    {
			switch (v.getId()) 
		    {
			case R.id.start_game: 

				// An empty first word is allowed; any other length than 5 shows a dialog. For
				// example, "CAT" has length 3, so the break leaves onClick without saving or
				// launching.
				if(first_word.getText().toString().length()!=5 && first_word.getText().toString().length()!=0){
					Dialog dlg=DialogFactory.makeOkDialog(this, getString(R.string.five_char), new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DialogFactory.dlg.dismiss();
						}
					});
					dlg.show();
					break;
				}
				if(first_word.getText().toString().length()!=0){
					// With dictionary 0, the word is rejected if its uppercase form contains any
					// entry of Dictionary.alpha_ru.
					if(dict.getSelectedItemPosition()==0){
						for(java.lang.String s:Dictionary.alpha_ru){
							if(first_word.getText().toString().toUpperCase().contains(s)&&s!=""){
								Dialog dlg=DialogFactory.makeOkDialog(this, getString(R.string.invalid_firstword), new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										DialogFactory.dlg.dismiss();
									}
								});
								dlg.show();
								// return ends onClick here, just as break does in the other
								// failure cases, so nothing is saved.
								return;
							}
						}
					}
						
					// With dictionary 1, the same check runs against Dictionary.alpha_eng.
					if(dict.getSelectedItemPosition()==1){
						for(java.lang.String s:Dictionary.alpha_eng){
							if(first_word.getText().toString().toUpperCase().contains(s)&&s!="")
							{
								Dialog dlg=DialogFactory.makeOkDialog(this, getString(R.string.invalid_firstword), new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										DialogFactory.dlg.dismiss();
									}
								});
								dlg.show();
								return;
							}
						}
					}
					
					// Last check: the uppercased word is looked up in the chosen dictionary by its
					// spinner position; false shows a not-found dialog and stops the start.
					boolean correctWord=Dictionary.correctWordNoLoad(this,first_word.getText().toString().toUpperCase(),dict.getSelectedItemPosition());
					if(!correctWord){
						Dialog dlg=DialogFactory.makeOkDialog(this, getString(R.string.not_found_dict), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogFactory.dlg.dismiss();
							}
						});
						dlg.show();
						break;
					}
				}
				
				// Reached only when the first word is empty or has passed all three checks.
				SharedPreferences.Editor editor = save.edit();
				editor.putString("p1name", p1name.getText().toString());
				// Skipping "Android" keeps the human player-two name saved for later two-player
				// games.
				if(!p2name.getText().toString().equals("Android"))editor.putString("p2name", p2name.getText().toString());
		        editor.putInt("gametype", gametype.getSelectedItemPosition());
		        editor.putInt("dif", difficulty.getSelectedItemPosition());
		        editor.putInt("dictionary", dict.getSelectedItemPosition());
		        editor.putBoolean("time_game", check_time.isChecked());
		        editor.putInt("to_turn", time.getSelectedItemPosition());

			    // commit writes synchronously, so the choices are on disk before the activity
			    // closes.
			    editor.commit();
		    	// finish() removes this screen once InGame starts, so Back from the game does not
		    	// return here.
		    	finish();		    	
			    
			    Intent i = new Intent(this, InGame.class);
				i.putExtra("load",0);
				i.putExtra("p1name", p1name.getText().toString());
				i.putExtra("p2name", p2name.getText().toString());
				i.putExtra("gametype", gametype.getSelectedItemPosition());
				i.putExtra("dif", difficulty.getSelectedItemPosition());
				i.putExtra("dictionary", dict.getSelectedItemPosition());
				i.putExtra("time_game", check_time.isChecked());
				// Sent uppercased, the same form that was validated; an empty field sends an empty
				// string.
				i.putExtra("first_word", first_word.getText().toString().toUpperCase());
				// Maps the time spinner position to seconds; for example, position 2 gives t=120.
				// Any position outside 0 to 4 leaves t at 0.
				int t=0;
				switch (time.getSelectedItemPosition()) {
				case 0:
					t=30;
					break;
				case 1:
					t=60;
					break;
				case 2:
					t=120;
					break;
				case 3:
					t=180;
					break;
				case 4:
					t=300;
					break;

				default:
					break;
				}
				// The turn time is sent in every case, even when the timed-game box is unchecked
				// or the game is against Android.
				i.putExtra("to_turn", t);
				this.startActivity(i); 
				break;
			
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// The hint toast shows only when the first-word field gains focus, not when it loses
			// it.
			if(v.getId() == R.id.edit_first_word){
				if(hasFocus){
					Toast toast = Toast.makeText(this, getText(R.string.toast_first_word), Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}

		/**
		 * Dictionary spinner adapter. The closed view uses the bundled font in blue, while each
		 * drop-down row is a newly inflated dropdownlayout whose text comes from lang_array by
		 * position, not from the adapter's own items.
		 */
		class MyArrayAdapter<T> extends ArrayAdapter
		{
			public MyArrayAdapter(Context context, int textViewResourceId)
			{
				super(context, textViewResourceId);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView v = (TextView) super.getView(position, convertView, parent);
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				v.setTypeface(tf); 
				v.setTextColor(Color.argb(255, 52, 168, 241));
				return v;
			}		
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				return getCustomView(position, convertView, parent);
			}
			public View getCustomView(int position, View convertView, ViewGroup parent)
			{
				// convertView is ignored, so a new row is inflated on every call.
				View row=getLayoutInflater().inflate(R.layout.dropdownlayout, parent, false);
				TextView label=(TextView)row.findViewById(R.id.dropdownText);
				try{
				label.setText(lang_array[position]);
				}catch(NullPointerException e){
					label.setText(lang_array[0]);
				}
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				label.setTextColor(Color.argb(255, 52, 168, 241));
				label.setTypeface(tf);
				ImageView icon=(ImageView)row.findViewById(R.id.dropdownIcon);
				// The row matching the spinner's current selection gets the touched icon and all
				// others the plain one, which marks the chosen entry in the open list.
				if(position==dict.getSelectedItemPosition()){
					icon.setImageResource(R.drawable.romashkatouch);
				}else{
					icon.setImageResource(R.drawable.romashka);
				}
				return row;
			}
		}
		
		/**
		 * Same row-building pattern as MyArrayAdapter, but its labels come from diff_array and its
		 * icon follows the difficulty spinner's selection.
		 */
		class MyArrayAdapterDiff<T> extends ArrayAdapter
		{
			public MyArrayAdapterDiff(Context context, int textViewResourceId)
			{
				super(context, textViewResourceId);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView v = (TextView) super.getView(position, convertView, parent);
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				v.setTypeface(tf); 
				v.setTextColor(Color.argb(255, 52, 168, 241));
				return v;
			}		
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				return getCustomView(position, convertView, parent);
			}
			public View getCustomView(int position, View convertView, ViewGroup parent)
			{
				View row=getLayoutInflater().inflate(R.layout.dropdownlayout, parent, false);
				TextView label=(TextView)row.findViewById(R.id.dropdownText);
				try{
				label.setText(diff_array[position]);
				}catch(NullPointerException e){
					label.setText(diff_array[0]);
				}
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				label.setTextColor(Color.argb(255, 52, 168, 241));
				label.setTypeface(tf);
				ImageView icon=(ImageView)row.findViewById(R.id.dropdownIcon);
				if(position==difficulty.getSelectedItemPosition()){
					icon.setImageResource(R.drawable.romashkatouch);
				}else{
					icon.setImageResource(R.drawable.romashka);
				}
				return row;
			}
		}
		
		/**
		 * Same pattern, with labels from gt_array and the icon following the game-type spinner.
		 */
		class MyArrayAdapterGameType<T> extends ArrayAdapter
		{
			public MyArrayAdapterGameType(Context context, int textViewResourceId)
			{
				super(context, textViewResourceId);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView v = (TextView) super.getView(position, convertView, parent);
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				v.setTypeface(tf); 
				v.setTextColor(Color.argb(255, 52, 168, 241));
				return v;
			}		
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				return getCustomView(position, convertView, parent);
			}
			public View getCustomView(int position, View convertView, ViewGroup parent)
			{
				View row=getLayoutInflater().inflate(R.layout.dropdownlayout, parent, false);
				TextView label=(TextView)row.findViewById(R.id.dropdownText);
				try{
				label.setText(gt_array[position]);
				}catch(NullPointerException e){
					label.setText(gt_array[0]);
				}
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				label.setTextColor(Color.argb(255, 52, 168, 241));
				label.setTypeface(tf);
				ImageView icon=(ImageView)row.findViewById(R.id.dropdownIcon);
				if(position==gametype.getSelectedItemPosition()){
					icon.setImageResource(R.drawable.romashkatouch);
				}else{
					icon.setImageResource(R.drawable.romashka);
				}
				return row;
			}
		}
		
		/**
		 * Same pattern, with labels from time_array and the icon following the turn-time spinner.
		 */
		class MyArrayAdapterTime<T> extends ArrayAdapter
		{
			public MyArrayAdapterTime(Context context, int textViewResourceId)
			{
				super(context, textViewResourceId);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView v = (TextView) super.getView(position, convertView, parent);
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				v.setTypeface(tf); 
				v.setTextColor(Color.argb(255, 52, 168, 241));
				return v;
			}		
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				return getCustomView(position, convertView, parent);
			}
			public View getCustomView(int position, View convertView, ViewGroup parent)
			{
				View row=getLayoutInflater().inflate(R.layout.dropdownlayout, parent, false);
				TextView label=(TextView)row.findViewById(R.id.dropdownText);
				try{
				label.setText(time_array[position]);
				}catch(NullPointerException e){
					label.setText(time_array[0]);
				}
				Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
				label.setTextColor(Color.argb(255, 52, 168, 241));
				label.setTypeface(tf);
				ImageView icon=(ImageView)row.findViewById(R.id.dropdownIcon);
				if(position==time.getSelectedItemPosition()){
					icon.setImageResource(R.drawable.romashkatouch);
				}else{
					icon.setImageResource(R.drawable.romashka);
				}
				return row;
			}
		}
		@Override
		protected void onPause()
		{
			super.onPause();
			// Pairs with MusicManager.start in onResume, so music stops while this screen is in
			// the background.
			MusicManager.pause();
		}
		
		
		@Override
		protected void onResume()
		{
			super.onResume();
			// Restarts music each time the screen comes back to the foreground, including the
			// first show after onCreate.
			MusicManager.start(this);
		}
}
