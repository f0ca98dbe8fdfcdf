/*
 * Help screen that shows the R.string.help text in a TextView and records a FlurryAgent session
 * between onStart and onStop. SettingsPage finishes itself when it opens help, so pressing back
 * here starts a new SettingsPage to bring the settings screen back.
 */
package com.melmeza.dietapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class help extends Activity{
    TextView txthelp;
 
    @Override
    public void onBackPressed()
    {
    	Intent ip= new Intent(this,SettingsPage.class);
	    startActivity(ip);
	    finish();
    	super.onBackPressed();
    }
    @Override
	 protected void onDestroy() {
		 
		 super.onDestroy();
		 finish();
	  }
    
    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.help);
	        txthelp=(TextView)findViewById(R.id.txthelp);
	        txthelp.setText(R.string.help);
	    }
    @Override
	    protected void onStart() {
	        // The activity is starting, let's start a new flurry session
	        super.onStart();
	        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	      }

	    @Override
	    protected void onStop() {
	        // The activity is stoping, let's stop the flurry session
	        super.onStop();
	        FlurryAgent.onEndSession(this);
	    }
}
