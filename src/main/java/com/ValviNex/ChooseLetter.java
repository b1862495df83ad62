/*
 * Shows a full-screen grid of 32 letter buttons and returns the letter the user taps to the
 * activity that started it. onCreate reads the int extra "lang", picks Dictionary.alpha_ru when it
 * is 1 and Dictionary.alpha_eng otherwise, and labels buttons cl_1 to cl_32 from that array in
 * order. The trailing buttons are disabled or hidden where the chosen alphabet has no letter for
 * them. onClick places the tapped button's text in the result Intent and finishes. onPause and
 * onResume pause and restart MusicManager along with the activity.
 */
package com.ValviNex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ChooseLetter extends Activity implements View.OnClickListener
{
	/**
	 * Holds all 32 buttons in cl_1 to cl_32 order, so the typeface loop at the end styles every
	 * one of them.
	 */
	ArrayList<Button> button_list;
	LinearLayout linearLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		String[] btn_names;
		super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Only the value 1 selects alpha_ru; any other value, including a missing key, which reads
        // as 0, selects alpha_eng.
        int lang = extras.getInt("lang");
        // Android requires requestWindowFeature to run before setContentView, so this call has to
        // stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chooseletter);
		
		// Both arrays have 32 entries, one for each button, and entry n-1 labels cl_n. A shorter
		// array would throw ArrayIndexOutOfBoundsException in the blocks below.
		if (lang == 1)
			btn_names = Dictionary.alpha_ru;
		else btn_names = Dictionary.alpha_eng;
		
		button_list = new ArrayList<Button>();
		
		// Each block finds a button, makes this activity its click handler, sets its letter and
		// appends it to button_list.
		Button btn = (Button) findViewById(R.id.cl_1);
		btn.setText(btn_names[0]);
		btn.setOnClickListener(this);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_2);
		btn.setText(btn_names[1]);
		btn.setOnClickListener(this);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_3);
		btn.setOnClickListener(this);
		btn.setText(btn_names[2]);
		button_list.add(btn);		
		
		btn = (Button) findViewById(R.id.cl_4);
		btn.setOnClickListener(this);
		btn.setText(btn_names[3]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_5);
		btn.setOnClickListener(this);
		btn.setText(btn_names[4]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_6);
		btn.setOnClickListener(this);
		btn.setText(btn_names[5]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_7);
		btn.setOnClickListener(this);
		btn.setText(btn_names[6]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_8);
		btn.setOnClickListener(this);
		btn.setText(btn_names[7]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_9);
		btn.setOnClickListener(this);
		btn.setText(btn_names[8]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_10);
		btn.setOnClickListener(this);
		btn.setText(btn_names[9]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_11);
		btn.setOnClickListener(this);
		btn.setText(btn_names[10]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_12);
		btn.setOnClickListener(this);
		btn.setText(btn_names[11]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_13);
		btn.setOnClickListener(this);
		btn.setText(btn_names[12]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_14);
		btn.setOnClickListener(this);
		btn.setText(btn_names[13]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_15);
		btn.setOnClickListener(this);
		btn.setText(btn_names[14]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_16);
		btn.setOnClickListener(this);
		btn.setText(btn_names[15]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_17);
		btn.setOnClickListener(this);
		btn.setText(btn_names[16]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_18);
		btn.setOnClickListener(this);
		btn.setText(btn_names[17]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_19);
		btn.setOnClickListener(this);
		btn.setText(btn_names[18]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_20);
		btn.setOnClickListener(this);
		btn.setText(btn_names[19]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_21);
		btn.setOnClickListener(this);
		btn.setText(btn_names[20]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_22);
		btn.setOnClickListener(this);
		btn.setText(btn_names[21]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_23);
		btn.setOnClickListener(this);
		btn.setText(btn_names[22]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_24);
		btn.setOnClickListener(this);
		btn.setText(btn_names[23]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_25);
		btn.setOnClickListener(this);
		btn.setText(btn_names[24]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_26);
		btn.setOnClickListener(this);
		btn.setText(btn_names[25]);
		button_list.add(btn);
		
		btn = (Button) findViewById(R.id.cl_27);
		btn.setOnClickListener(this);
		btn.setText(btn_names[26]);
		button_list.add(btn);
		// In alpha_eng, entries 26 and 27 are empty strings, so cl_27 and cl_28 stay in the layout
		// but are disabled and cannot send back an empty letter. With alpha_ru they hold letters
		// and stay enabled.
		if (btn.getText().toString().equals(""))
			btn.setEnabled(false);
		
		btn = (Button) findViewById(R.id.cl_28);
		btn.setOnClickListener(this);
		btn.setText(btn_names[27]);
		button_list.add(btn);
		if (btn.getText().toString().equals(""))
			btn.setEnabled(false);
		
		btn = (Button) findViewById(R.id.cl_29);
		btn.setOnClickListener(this);
		btn.setText(btn_names[28]);
		button_list.add(btn);
		// cl_29 to cl_31 are hidden for every lang other than 1, whatever their text. INVISIBLE
		// keeps their space, so the grid does not shift.
		if (lang != 1)
			btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.cl_30);
		btn.setOnClickListener(this);
		btn.setText(btn_names[29]);
		button_list.add(btn);
		if (lang != 1)
			btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.cl_31);
		btn.setOnClickListener(this);
		btn.setText(btn_names[30]);
		button_list.add(btn);
		if (lang != 1)
			btn.setVisibility(View.INVISIBLE);
		
		btn = (Button) findViewById(R.id.cl_32);
		btn.setOnClickListener(this);
		btn.setText(btn_names[31]);
		button_list.add(btn);
		// cl_32 is hidden only when its text is empty and lang is not 1. With alpha_eng, entry 31
		// is "", so it is hidden.
		if (btn.getText().toString().equals("") && lang != 1)
			btn.setVisibility(View.INVISIBLE);
		
		// The font is loaded once and shared by all 32 buttons.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
		for (Button b: button_list)
		{
			b.setTypeface(tf);
			// Alpha 255 makes the text colour fully opaque.
			b.setTextColor(Color.argb(255, 165, 55, 0));
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the buttons registered above call this method, so the cast holds. For example,
		// tapping cl_3 with alpha_eng returns "C".
		Button btn = (Button)v;
		String letter = btn.getText().toString();
		Intent i = new Intent();
		i.putExtra("letter", letter);
		// The caller reads the "letter" extra from this RESULT_OK Intent in its activity-result
		// callback.
		setResult(RESULT_OK, i);
		finish();
	}
	
	@Override
    protected void onPause()
	{
		super.onPause();
		// Music follows the activity's lifecycle, paused here and restarted in onResume.
		MusicManager.pause();
	}
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	MusicManager.start(this);
    }
}
