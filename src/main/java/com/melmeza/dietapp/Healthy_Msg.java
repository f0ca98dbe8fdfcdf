/*
 * Shows the result for healthy mode: a random food fact that blinks between green and blue every
 * 500 ms, and a random mood message with its sound. A roll from 0 to 9 picks the message set, with
 * 0 to 7 (eight chances in ten) choosing the good messages and sound and 8 or 9 choosing the bad
 * ones. Tapping the banner text switches the stored mode between "normal" and "friend", as on the
 * scan screen. Scan again and back both return to DietControl.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.revmob.ads.banner.Banner;

public class Healthy_Msg extends Activity implements View.OnClickListener {
	private Runnable r;
	/**
	 * Blink phase, which stays 1 or 2 between runs.
	 */
	private int count = 1;
	private Handler h = new Handler();
	Context con;
	MediaPlayer mPlayer = new MediaPlayer();
	private TextView healthy_text_mood, healthy_foodfct_value, healthy_txt_banner;

	private Button healthy_btnscanagain, healthy_btn_setting;
	private LinearLayout healthy_linear_add;

	String MY_KEY = "inappstate";

	SharedPreferences myPrefs;

	String Friend_State = "friendstate";

	private int intFriendState;

	String[] msg = null;
	/**
	 * ratio picks good or bad messages, and messageIndex picks the message within the chosen set.
	 */
	int messageIndex = 0, ratio = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthy_msg);
		con = this;

		healthy_txt_banner = (TextView) findViewById(R.id.healthy_txt_banner);
		healthy_text_mood = (TextView) findViewById(R.id.healthy_text_mood);
		healthy_foodfct_value = (TextView) findViewById(R.id.healthy_foodfct_value);
		healthy_btnscanagain = (Button) findViewById(R.id.healthy_btnscanagain);
		healthy_btn_setting = (Button) findViewById(R.id.healthy_btn_setting);
		healthy_linear_add = (LinearLayout) findViewById(R.id.healthy_linear_add);

		// Math.random() gives [0,1), so this yields 0 to 9. For example, 0.83 gives 8, which
		// selects the bad messages. The % 10 leaves it unchanged.
		ratio = (int) (Math.random() * 10);
		ratio = ratio % 10;

		// Gives 0 to 28, so only the first 29 FoodFacts entries can appear. For example, 0.5 gives
		// 14.
		factIndex = (int) (Math.random() * 29);

		// msg holds the food facts only until it is reassigned to a message set below.
		msg = getResources().getStringArray(R.array.FoodFacts);

		healthy_foodfct_value.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/Bitter-Bold.ttf"));
		healthy_foodfct_value.setTextSize(18);

		healthy_foodfct_value.setText(msg[factIndex]);

		// Blinks the food fact between green and blue
		r = new Runnable() {
			public void run() {
				// count alternates between 1 and 2, so the color flips every 500 ms until onDestroy.
				// Green is shown when count is odd and blue when it is even.
				if (count <= 2) {
					if (count % 2 == 0) {
						count = count + 1;
						healthy_foodfct_value.setTextColor(Color.BLUE);
						h.postDelayed(r, 500);
					} else {
						count = count + 1;
						healthy_foodfct_value.setTextColor(Color.GREEN);
						h.postDelayed(r, 500);
					}
					if (count == 3) {
						count = 1;
					}
				}
			}
		};

		// The first blink runs at once, and each run posts the next one 500 ms later.
		h.post(r);

		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);

		// The same mapping as the scan screen is used, so the banner toggle starts from the stored
		// mode.
		String strState = myPrefs.getString(Friend_State, "normal");
		if (strState.equalsIgnoreCase("normal")) {
			intFriendState = 2; // Positive
			healthy_btn_setting.setBackgroundResource(R.drawable.setting);
		} else if (strState.equalsIgnoreCase("friend")) {
			intFriendState = 3; // Negative
			healthy_btn_setting
					.setBackgroundResource(R.drawable.setting_active);
		} else if (strState.equalsIgnoreCase("healthy")) {
			intFriendState = 1; // Healthy
			healthy_btn_setting.setBackgroundResource(R.drawable.setting);
		}

		healthy_text_mood.setOnClickListener(this);
		healthy_btn_setting.setOnClickListener(this);
		healthy_txt_banner.setOnClickListener(this);

		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		if (myPrefs.getBoolean(MY_KEY, false)) {
			healthy_linear_add.setVisibility(View.INVISIBLE);
		} else {
			Banner banner = new Banner(APPLICATION_ID, this);
			healthy_linear_add.removeAllViews();
			healthy_linear_add.addView(banner);
		}

		healthy_btnscanagain.setOnClickListener(this);

		if (ratio < 8) {
			msg = getResources().getStringArray(R.array.GoodMessages);
		} else {
			msg = getResources().getStringArray(R.array.BadMessages);
		}

		// Any exception during sound or message setup is caught and ignored, leaving the mood text
		// unset.
		try {

			// The placeholder player is released before create() replaces it.
			mPlayer.release();
			if (ratio < 8) {
				mPlayer = MediaPlayer.create(Healthy_Msg.this, R.raw.goodmsg);
				mPlayer.start();
			} else {
				mPlayer = MediaPlayer.create(Healthy_Msg.this, R.raw.badmsg);
				mPlayer.start();
			}

			// Yields 0 to 60 within whichever message set ratio chose.
			messageIndex = (int) (Math.random() * 61);
			healthy_text_mood.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/Bitter-Bold.ttf"));
			healthy_text_mood.startAnimation(AnimationUtils.loadAnimation(
					Healthy_Msg.this, R.anim.textviewanim));
			healthy_text_mood.setText(msg[messageIndex]);

		} catch (Exception e) {

		}

	}

	/**
	 * An instance field assigned in onCreate, so its place after the method does not matter.
	 */
	private int factIndex = 0;

	@Override
	public void onBackPressed() {
		// Back reopens the scan screen instead of returning to whatever lies beneath it.
		Intent ip = new Intent(Healthy_Msg.this, DietControl.class);
		startActivity(ip);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable ends the blink loop, which would otherwise keep posting
		// itself after the activity is gone.
		h.removeCallbacks(r);
		mPlayer.release();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == healthy_btnscanagain) {
			mPlayer.stop();
			Intent ip = new Intent(Healthy_Msg.this, DietControl.class);
			startActivity(ip);
			finish();

		}

		if (v == healthy_txt_banner) {

			// Healthy mode (1) only resets the icon, while 2 and 3 swap and commit "friend" or
			// "normal".
			myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();

			if (intFriendState == 1) {
				// Healthy
				healthy_btn_setting.setBackgroundResource(R.drawable.setting);
			} else if (intFriendState == 2) {
				// Positive
				intFriendState = 3;
				prefsEditor.putString(Friend_State, "friend");
				prefsEditor.commit();
				healthy_btn_setting
						.setBackgroundResource(R.drawable.setting_active);
			} else if (intFriendState == 3) {
				// Negative
				intFriendState = 2;
				prefsEditor.putString(Friend_State, "normal");
				prefsEditor.commit();
				healthy_btn_setting.setBackgroundResource(R.drawable.setting);
			}
		}

		if (v == healthy_btn_setting) {
			mPlayer.stop();

			Intent in = new Intent(Healthy_Msg.this, SettingsPage.class);
			startActivity(in);
			finish();
		}

	}

	/**
	 * * Ad Popup Creation *
	 */
	private static String APPLICATION_ID = "YOUR_REVMOB_APP_ID";
}
