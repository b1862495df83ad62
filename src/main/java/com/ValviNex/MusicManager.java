/*
 * Holds one looping music player shared by every activity: start creates it from R.raw.music the
 * first time and resumes it after that, pause keeps it for later, and stop releases it so the next
 * start builds a new one.
 */
package com.ValviNex;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicManager {
	public static MediaPlayer mp;
	public static void start(Context context){
		if(mp!=null){
			mp.start();
		}
		else{
			mp = MediaPlayer.create(context, R.raw.music);
			mp.setLooping(true);
			mp.start();
		}
	}
	public static void pause(){
		if(mp!=null)
			mp.pause();
	}
	public static void stop(){
		if(mp!=null){
		mp.stop();
		mp.release();
		mp = null;
		}
	}
}
