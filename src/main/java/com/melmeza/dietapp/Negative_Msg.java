/*
 * Shows a screen with a random negative message and a random food fact, plays a sound, and offers
 * controls to scan again, open settings or toggle a stored state. onCreate finds the views, starts
 * a Handler loop that switches the fact's colour every half second, reads shared preferences to
 * choose between banner and hidden ad area and to pick the settings icon, then starts the sound
 * and sets the message. onStart schedules a one-shot fullscreen ad ten seconds later unless the
 * stored flag is true; onStop cancels it and onDestroy stops the colour loop and releases the
 * player. Scan again, settings and back all stop the player, open the next screen and finish this
 * one.
 */
package com.melmeza.dietapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.revmob.RevMobAds;
import com.revmob.ads.banner.Banner;

import java.util.Timer;
import java.util.TimerTask;

public class Negative_Msg extends Activity implements OnClickListener {
	private LinearLayout negative_linear_add;
	private TextView negative_text_mood;
	private TextView negative_foodfct_value;
	private TextView negative_txt_banner;
	private Button negative_btnscanagain, negative_btn_setting;
	/**
	 * count drives the colour loop and cycles 1, 2, 1, 2; intFriendState is 1, 2 or 3 once
	 * onCreate has matched a stored value, and stays 0 if none matched.
	 */
	private int count = 1, intFriendState;
	Context con;
	SharedPreferences myPrefs;
	private Runnable r;
	private Handler h = new Handler();
	private Timer timer;
	MediaPlayer mPlayer = new MediaPlayer();
	private static String APPLICATION_ID = "YOUR_REVMOB_APP_ID";
	String MY_KEY = "inappstate";
	String Friend_State = "friendstate";
	/**
	 * Reused for two arrays: onCreate first loads the food facts into it, then replaces them with
	 * the bad messages.
	 */
	String[] msg = null;
	int messageIndex = 0;
	int factIndex = 0;

	@Override
	public void onBackPressed() {
		Intent ip = new Intent(Negative_Msg.this, DietControl.class);
		mPlayer.stop();
		startActivity(ip);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		h.removeCallbacks(r);
		mPlayer.release();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.negative_msg);
		con = this;

		negative_linear_add = (LinearLayout) findViewById(R.id.negative_linear_add);
		negative_text_mood = (TextView) findViewById(R.id.negative_text_mood);
		negative_foodfct_value = (TextView) findViewById(R.id.negative_foodfct_value);
		negative_txt_banner = (TextView) findViewById(R.id.negative_txt_banner);
		negative_btnscanagain = (Button) findViewById(R.id.negative_btnscanagain);
		negative_btn_setting = (Button) findViewById(R.id.negative_btn_setting);

		// Math.random() * 29 truncates to 0 through 28, so the FoodFacts array needs at least 29
		// entries.
		factIndex = (int) (Math.random() * (30 - 1));
		msg = getResources().getStringArray(R.array.FoodFacts);

		negative_foodfct_value.setTypeface(Typeface.createFromAsset(
				getAssets(), "font/Bitter-Bold.ttf"));
		negative_foodfct_value.setTextSize(18);
		negative_foodfct_value.setText(msg[factIndex]);

		// Flashes the food fact between blue and green
		r = new Runnable() {
			public void run() {
				if (count <= 2) {
					// With count 1 the text turns green and count becomes 2; on the next run it
					// turns blue, count becomes 3 and is reset to 1, so the colours alternate
					// every 500 ms until onDestroy removes the callback.
					if (count % 2 == 0) {
						count += 1;
						negative_foodfct_value
								.setTextColor(Color.BLUE);
						h.postDelayed(r, 500);
					} else {
						count += 1;
						negative_foodfct_value
								.setTextColor(Color.GREEN);
						h.postDelayed(r, 500);
					}
					if (count == 3) {
						count = 1;
					}
				}
			}
		};
		h.post(r);

		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// A true value under MY_KEY hides the ad area; a missing key counts as false and shows the
		// banner.
		if (!(myPrefs.getBoolean(MY_KEY, false))) {
			Banner banner = new Banner(APPLICATION_ID, this);
			negative_linear_add.removeAllViews();
			negative_linear_add.addView(banner);
		} else
			negative_linear_add.setVisibility(View.INVISIBLE);

		String strState = myPrefs.getString(Friend_State, "normal");

		// Stored values map to states: normal to 2, friend to 3, healthy to 1. Any other string
		// leaves the state 0 and the icon as the layout set it.
		if (strState.equalsIgnoreCase("normal")) {
			intFriendState = 2;
			negative_btn_setting.setBackgroundResource(R.drawable.setting);
		} else if (strState.equalsIgnoreCase("friend")) {
			intFriendState = 3;
			negative_btn_setting
					.setBackgroundResource(R.drawable.setting_active);
		} else if (strState.equalsIgnoreCase("healthy")) {
			intFriendState = 1;
			negative_btn_setting.setBackgroundResource(R.drawable.setting);
		}
		negative_btnscanagain.setOnClickListener(this);
		negative_btn_setting.setOnClickListener(this);
		negative_text_mood.setOnClickListener(this);
		negative_txt_banner.setOnClickListener(this);

		// The fact text was already set from the previous array, so replacing msg does not change
		// it.
		msg = getResources().getStringArray(R.array.BadMessages);

		// An exception from any step, for example a null player when the sound cannot be created,
		// skips the rest, leaving the mood text as the layout had it.
		try {
			mPlayer.release();
			mPlayer = MediaPlayer.create(Negative_Msg.this, R.raw.badmsg);
			mPlayer.start();

			// Gives 0 through 38, so the BadMessages array needs at least 39 entries.
			messageIndex = (int) (Math.random() * (40 - 1));

			negative_text_mood.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/Bitter-Bold.ttf"));
			Animation animFadein = AnimationUtils.loadAnimation(this,
					R.anim.textviewanim);
			negative_text_mood.startAnimation(animFadein);
			negative_text_mood.setText(msg[messageIndex]);
		} catch (Exception e) {
		}
	}

	public void onClick(View v) {

		if (v == negative_btnscanagain) {
			mPlayer.stop();
			Intent ih = new Intent(this, DietControl.class);
			startActivity(ih);

			finish();
		}

		if (v == negative_txt_banner) {
			myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();

			// Toggles between states 2 and 3 and stores the matching string, so the choice
			// outlives this screen; state 1 only resets the icon and stores nothing.
			if (intFriendState == 1) {
				negative_btn_setting.setBackgroundResource(R.drawable.setting);
			} else if (intFriendState == 2) {
				intFriendState = 3;
				prefsEditor.putString(Friend_State, "friend");
				prefsEditor.commit();
				negative_btn_setting
						.setBackgroundResource(R.drawable.setting_active);
			} else if (intFriendState == 3) {
				intFriendState = 2;
				prefsEditor.putString(Friend_State, "normal");
				prefsEditor.commit();
				negative_btn_setting.setBackgroundResource(R.drawable.setting);
			}
		}
		if (v == negative_btn_setting) {
			mPlayer.stop();
			Intent in = new Intent(this, SettingsPage.class);
			startActivity(in);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		int delay = 1000 * 10;
		TimerTask delaytask = new TimerTask() {
			public void run() {
				// This runs on the Timer's background thread 10 seconds after every onStart, unless
				// onStop has cancelled that start's Timer first.
				if (!(myPrefs.getBoolean(MY_KEY, false))) {
					RevMobAds.showFullscreenAd((Activity) con, APPLICATION_ID);
				}
			}
		};
		timer = new Timer();
		timer.schedule(delaytask, delay);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		mPlayer.stop();
		// Cancels the ad scheduled by this start, so an ad due after the screen stops is not
		// shown.
		timer.cancel();
	}
}
