/*
 * Builds the game's modal dialogs from layouts, with the RotonBol font on the message and buttons.
 * Each factory method creates a new Dialog, stores it in the shared static dlg and returns it. The
 * two- and three-button variants show caller-chosen drawables as button backgrounds.
 * makeDemoDialog instead uses a platform AlertDialog with fixed text.
 */
package com.ValviNex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialogFactory
{
	/**
	 * Holds the most recently built dialog. Every factory method overwrites it, so an earlier
	 * dialog stays reachable only through the reference its caller kept.
	 */
	static Dialog dlg;
	
	public static Dialog makeOkDialog(Context ctx, String message, View.OnClickListener listener)
	{
		dlg = new Dialog(ctx, R.style.Dialog);
		dlg.setContentView(R.layout.okdlg);
		// A non-cancelable dialog is not closed by the back key, so it closes only when a button's
		// listener dismisses it.
		dlg.setCancelable(false);
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/RotonBol.ttf");
		TextView t = (TextView) dlg.findViewById(R.id.dlg_message);
		t.setTypeface(tf);
		t.setText(message);
		Button b = (Button) dlg.findViewById(R.id.dlg_ok);
		b.setTypeface(tf);
		b.setOnClickListener(listener);
		return dlg;
	}
	
	public static Dialog makeTwoButtonDialog(Context ctx, String message, 
			int img1, View.OnClickListener listener1, int img2, View.OnClickListener listener2)
	{
		dlg = new Dialog(ctx, R.style.Dialog);
		dlg.setContentView(R.layout.tbdlg);
		dlg.setCancelable(false);
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/RotonBol.ttf");
		TextView t = (TextView) dlg.findViewById(R.id.dlg_message);
		t.setTypeface(tf);
		t.setText(message);
		Button b = (Button) dlg.findViewById(R.id.dlg_btn1);
		b.setTypeface(tf);
		b.setOnClickListener(listener1);
		b.setBackgroundResource(img1);
		// The label follows from the picture, for example R.drawable.no gives R.string.no.
		b.setText(word(img1));
		b = (Button) dlg.findViewById(R.id.dlg_btn2);
		b.setTypeface(tf);
		b.setOnClickListener(listener2);
		b.setBackgroundResource(img2);
		b.setText(word(img2));
		return dlg;
	}
	
	/** The word for a button picture: yes, no, add to dictionary, or else OK. */
	static int word(int img)
	{
		// Any drawable other than the three listed falls through to the platform's
		// android.R.string.ok.
		return img == R.drawable.yes ? R.string.yes : img == R.drawable.no ? R.string.no
				: img == R.drawable.addtodict ? R.string.add_to_dict : android.R.string.ok;
	}
	
	public static Dialog makeThreeButtonDialog(Context ctx, String message, 
			int img1, View.OnClickListener listener1, int img2, View.OnClickListener listener2, 
			int img3, View.OnClickListener listener3)
	{
		dlg = new Dialog(ctx, R.style.Dialog);
		// This layout uses its own view ids, and its three buttons get backgrounds but no text.
		dlg.setContentView(R.layout.andrturndlg);
		dlg.setCancelable(false);
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/RotonBol.ttf");
		TextView t = (TextView) dlg.findViewById(R.id.message);
		t.setTypeface(tf);
		t.setText(message);
		Button b = (Button) dlg.findViewById(R.id.dlg_ok);
		b.setTypeface(tf);
		b.setOnClickListener(listener1);
		b.setBackgroundResource(img1);
		b = (Button) dlg.findViewById(R.id.dlg_bad_word);
		b.setTypeface(tf);
		b.setOnClickListener(listener2);
		b.setBackgroundResource(img2);
		b = (Button) dlg.findViewById(R.id.dlg_internet);
		b.setTypeface(tf);
		b.setOnClickListener(listener3);
		b.setBackgroundResource(img3);
		return dlg;
	}
	
	public static Dialog makeDemoDialog(Context ctx, View.OnClickListener listener1, View.OnClickListener listener2)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// The listeners are cast to DialogInterface.OnClickListener. Objects passed in must
		// implement that interface too, or the cast throws ClassCastException here.
		builder.setPositiveButton("Buy Full Version", (DialogInterface.OnClickListener) listener1);
		builder.setNegativeButton("Exit to Main menu", (DialogInterface.OnClickListener) listener2);
		builder.setMessage("Demo message.");
		dlg = builder.create();
		// Set on the built AlertDialog, so the back key does not close it either.
		dlg.setCancelable(false);
		return dlg;
	}
}
