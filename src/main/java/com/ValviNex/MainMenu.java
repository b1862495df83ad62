package com.ValviNex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The main menu: a new game goes through Preferences, Load game resumes the saved game in InGame,
 * and Help and About show their layouts in a dialog. The music stops when the menu closes.
 */
public class MainMenu extends Activity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_menu);
		findViewById(R.id.new_game_button).setOnClickListener(this);
		findViewById(R.id.load_game_button).setOnClickListener(this);
		findViewById(R.id.help_button).setOnClickListener(this);
		findViewById(R.id.about_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.new_game_button:
			startActivity(new Intent(this, Preferences.class));
			break;
		case R.id.load_game_button:
			Intent i = new Intent(this, InGame.class);
			i.putExtra("load", 1);
			startActivity(i);
			break;
		case R.id.help_button:
			show(R.layout.help);
			break;
		case R.id.about_button:
			show(R.layout.about);
			break;
		}
	}

	void show(int layout)
	{
		Dialog dlg = new Dialog(this, R.style.Dialog);
		dlg.setContentView(layout);
		dlg.show();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MusicManager.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MusicManager.start(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MusicManager.stop();
	}
}
