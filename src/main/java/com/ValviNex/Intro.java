/*
 * Shows the intro screen in the saved language and plays background music. On any user interaction
 * it offers a language picker. The choice is saved under "iLang", applied as the default locale
 * and resource configuration, and MainMenu then replaces Intro. onCreate applies the saved locale
 * before setContentView, so the layout's strings load in that language.
 */
package com.ValviNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class Intro extends Activity {
	SharedPreferences save;
	String language;
	String[] lang_array;
	/**
	 * A new row is inflated on every call, ignoring convertView, for both the closed and the
	 * dropdown views.
	 */
	class MyArrayAdapter<T> extends ArrayAdapter{
		public MyArrayAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}
		@Override
		public View getView (int position, View convertView, ViewGroup parent){
			return getCustomView(position,convertView,parent);
		}
		@Override
		public View getDropDownView (int position, View convertView, ViewGroup parent){
			return getCustomView(position,convertView,parent);
		}
		public View getCustomView(int position, View convertView, ViewGroup parent){
			LayoutInflater i = getLayoutInflater();
            View row = i.inflate(R.layout.dropdownlayout, parent, false);
            TextView label = (TextView)row.findViewById(R.id.dropdownText);
            try{
            label.setText(lang_array[position]);
            }catch (NullPointerException e){
            	// If lang_array is null, this falls back to the first label.
            	label.setText(lang_array[0]);
            }
            Typeface tf = Typeface.createFromAsset(Intro.this.getAssets(), "fonts/RotonBol.ttf");
            label.setTextColor(Color.argb(255, 52, 168, 241));
            label.setTypeface(tf);
            ImageView icon=(ImageView)row.findViewById(R.id.dropdownIcon);
            // language holds "English" or "Русский" while rows hold the resource labels, so a row
            // is marked with the touched icon only when its label matches one of those names
            // exactly.
            if(lang_array[position].equals(language)){
            	icon.setImageResource(R.drawable.romashkatouch);
            }
            else
            	icon.setImageResource(R.drawable.romashka);
            return row;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Проверка настроек
        
        save = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved choice, the locale defaults to "en".
        Locale locale = new Locale(save.getString("iLang", "en")); 
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, 
          getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.intro);
        MusicManager.start(this);
    }
	@Override
	protected void onPause(){
		super.onPause();
		MusicManager.pause();
	}
	@Override
	protected void onResume(){
		super.onResume();
		MusicManager.start(this);
		
	}

	@Override
	public void onUserInteraction() {
		language = PreferenceManager.getDefaultSharedPreferences(this).getString("iLang", "en");
		// Any saved code other than "en" maps to "Русский".
		language = language.equals("en")?"English":"Русский";
		
		MyArrayAdapter<String> adapter_lang = new MyArrayAdapter<String>(Intro.this, android.R.layout.simple_spinner_item);
		lang_array = new String[]{this.getString(R.string.lang_english_label),this.getString(R.string.lang_russian_label)};
		adapter_lang.add(lang_array[0]);
		adapter_lang.add(lang_array[1]);
		adapter_lang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(Intro.this);
		builder.setTitle(this.getString(R.string.select_language))
		.setAdapter(adapter_lang, null);
		
		builder.setItems(lang_array, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	// Only a label equal to "English" gives "en"; any other label gives "ru", both for
		    	// the locale and for the saved value.
		    	language=lang_array[item];
		    	String loc;
		    	if(language.equals("English")) loc = "en"; else loc = "ru";
				SharedPreferences.Editor e = save.edit();
		    	e.putString("iLang", language.equals("English")?"en":"ru");
		    	e.commit();
		    	
		    	Locale locale = new Locale(loc); 
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, 
				  getBaseContext().getResources().getDisplayMetrics());
		    	// Intro finishes before MainMenu starts, so Back from the menu does not come back
		    	// here.
		    	Intro.this.finish();
				Intent i = new Intent(Intro.this, MainMenu.class);
				startActivity(i); 
		    }
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

}
