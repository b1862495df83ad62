/*
 * Shows an end-of-game summary screen with two players' names and up to thirteen words for each,
 * all drawn in one custom font. onCreate reads the names and word lists from the launching
 * Intent's extras and fills fixed label slots. Player one's words go to the odd-numbered slots and
 * player two's to the even-numbered ones. The OK button closes the screen, and onPause and
 * onResume hand control of MusicManager back and forth as the activity leaves and returns to the
 * foreground.
 */
package com.ValviNex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class Summary extends Activity implements OnClickListener
{
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView further down, or the platform
        // throws, so title removal and the fullscreen flag come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Intent i = getIntent();
		Bundle b = i.getExtras();
		
		// These keys must match the ones the launching activity put into the Intent extras.
		String p1name = b.getString("p1name");
		String p2name = b.getString("p2name");
		ArrayList<String> p1words = b.getStringArrayList("p1words");
		ArrayList<String> p2words = b.getStringArrayList("p2words");
		
        setContentView(R.layout.summary);
        
        Button ok = (Button) findViewById(R.id.sumOk);
        ok.setOnClickListener(this);
        
        // The font is loaded once from assets and reused for every label below.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/RotonBol.ttf");
        
        TextView t = (TextView)findViewById(R.id.sum_p1name);
        t.setText(p1name);
        t.setTypeface(font);
        
        t = (TextView)findViewById(R.id.sum_p2name);
        t.setText(p2name);
        t.setTypeface(font);
        
        // Player one's words fill sum_1, sum_3, up to sum_25 in list order, and words past index
        // 12 are never shown. If the list is shorter, get throws at the first missing index and
        // every later slot keeps its layout text. For example, with three words, sum_1, sum_3 and
        // sum_5 are filled, then get(3) throws before sum_7 is set.
        try
        {
            t = (TextView)findViewById(R.id.sum_1);
            t.setText(p1words.get(0)); 
            t.setTypeface(font);         
            t = (TextView)findViewById(R.id.sum_3);
            t.setText(p1words.get(1)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_5);
            t.setText(p1words.get(2)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_7);
            t.setText(p1words.get(3)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_9);
            t.setText(p1words.get(4)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_11);
            t.setText(p1words.get(5)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_13);
            t.setText(p1words.get(6)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_15);
            t.setText(p1words.get(7)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_17);
            t.setText(p1words.get(8)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_19);
            t.setText(p1words.get(9)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_21);
            t.setText(p1words.get(10)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_23);
            t.setText(p1words.get(11)); 
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_25);
            t.setText(p1words.get(12)); 
            t.setTypeface(font);
        }
        catch (IndexOutOfBoundsException e)
        {
        	// fewer words than slots
        }
        
        // This block has its own try, so a short list for player one does not stop player two's
        // words from filling the even slots sum_2 to sum_26 the same way.
        try
        {
            t = (TextView)findViewById(R.id.sum_2);
            t.setText(p2words.get(0));
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_4);
            t.setText(p2words.get(1));
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_6);
            t.setText(p2words.get(2));
            t.setTypeface(font);
            t= (TextView)findViewById(R.id.sum_8);
            t.setText(p2words.get(3));  
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_10);
            t.setText(p2words.get(4));
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_12);
            t.setText(p2words.get(5));
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_14);
            t.setText(p2words.get(6));
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_16);
            t.setText(p2words.get(7));
            t.setTypeface(font);
            t= (TextView)findViewById(R.id.sum_18);
            t.setText(p2words.get(8));  
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_20);
            t.setText(p2words.get(9));
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_22);
            t.setText(p2words.get(10));
            t.setTypeface(font);
            t = (TextView)findViewById(R.id.sum_24);
            t.setText(p2words.get(11));
            t.setTypeface(font);
            t= (TextView)findViewById(R.id.sum_26);
            t.setText(p2words.get(12));  
            t.setTypeface(font);
        }
        catch (IndexOutOfBoundsException e)
        {
        	// fewer words than slots
        }
        
    }

	@Override
	public void onClick(View v) 
	{
		// Only the OK button is wired to this listener, and it closes this activity.
		switch (v.getId())
		{
		case R.id.sumOk:
			finish();
			break;
		}
	}
    @Override
	protected void onPause() {
		super.onPause();
		// MusicManager is paused whenever this screen leaves the foreground and started again in
		// onResume with this activity as the argument, so the two calls alternate over the
		// activity's lifecycle.
		MusicManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MusicManager.start(this);
	}
   
}
