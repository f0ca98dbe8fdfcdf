/*
 * Splash screen that shows its layout for two seconds and then opens DietControl, passing the
 * static ad_State flag as the "state" extra. The TimerTask runs on the timer's own thread.
 * Pressing back cancels the task and sets the static isClosed flag, which the task checks before
 * it launches anything.
 */
package com.melmeza.dietapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity{
  private long delay = 2000; // ms
  public static boolean isClosed = false;
  public static Boolean ad_State=true;
  
  @Override
  public void onBackPressed()
  {
	 delaytask.cancel();	
  	 finish();
  	 isClosed = true;
  	super.onBackPressed();
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
    // The flag is static and can still be true from an earlier back press, so it is reset on each
    // creation.
    isClosed = false;
    delaytask=new TimerTask() {
      @Override
      public void run() {
    	  if(isClosed == false)
    	  {
	    	  finish();
	    	    // Create an Intent that will start DietControl.
	         	Intent ireg = new Intent().setClass(SplashScreen.this,DietControl.class);
	        	             
	        	ireg.putExtra("state", ad_State);
	           	startActivity(ireg);
	           	finish();
    	  }
      }
    };
    Timer timer = new Timer();
    timer.schedule(delaytask, delay);
  }
  TimerTask delaytask;
}
