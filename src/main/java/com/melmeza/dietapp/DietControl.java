/*
 * Runs the finger-scan screen, where holding the thumb area starts a five-second scan with
 * vibration, a looping sound and an animated view. Lifting the finger before then cancels the
 * scan. If the hold lasts, the screen switches to a beep and "Analyzing...", and three seconds
 * later it opens one of three result screens. Which screen opens depends on the mode string stored
 * under "friendstate" in the "myPrefs" preferences. Tapping the banner switches that mode between
 * "normal" and "friend", and the "inappstate" flag decides whether the ad area is shown.
 */
package com.melmeza.dietapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.revmob.RevMobAds;
import com.revmob.ads.banner.Banner;

import java.util.Timer;
import java.util.TimerTask;

public class DietControl extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	/**
	 * Scanning-sound player. It and the beep player below are built up front, so the fields are
	 * never null when they are released or stopped.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	MediaPlayer mPlayer1 = new MediaPlayer();
	Bitmap btmold, btmNewLine;
	/**
	 * Timer of the scan in progress. A new one is made on each press, and lifting the finger
	 * cancels it.
	 */
	Timer tm;
	/**
	 * Created on the main thread with the activity, so runnables posted from the Timer thread run
	 * on the UI thread.
	 */
	Handler myHandler = new Handler();
	Context con;
	private LinearLayout main_linear_thumb, main_linear_freq, main_linear_add,
			main_linear_banner;
	DrawFinger fig;
	private TextView main_txt_scanmsg;
	private Button main_btn_setting;
	private ImageView main_image_scanbar, main_imgview_fruit;

	/**
	 * Static, so the frames built here outlive this activity and are shared by every later
	 * instance.
	 */
	public static ImageArray imgArry;
	/**
	 * Counts onCreate calls for the life of the process, so the ImageArray is built only on the
	 * first creation, when num becomes 1.
	 */
	public static int num = 0;

	/**
	 * Taken from the intent's "state" extra, and it alone decides whether the popup ad is
	 * requested.
	 */
	public static boolean ad_State = false;

	String MY_KEY = "inappstate";

	String Friend_State = "friendstate";

	SharedPreferences myPrefs;

	private int intFriendState = 0; // 2 ==> Positive, 3 ==> Negative, 1 ==> Healthy

	/**
	 * Set once the five-second scan finishes, so that a later release keeps "Analyzing..." instead
	 * of restoring the prompt text.
	 */
	boolean flgComplite = false;

	@Override
	public void onBackPressed() {
		// A raised flag makes the pending three-second task skip opening a result screen after the
		// user has left.
		SplashScreen.isClosed = true;

		finish();
		ad_State = false;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		main_linear_add = (LinearLayout) findViewById(R.id.main_linear_add);
		main_linear_banner = (LinearLayout) findViewById(R.id.main_linear_banner);
		main_linear_freq = (LinearLayout) findViewById(R.id.main_linear_freq);
		main_txt_scanmsg = (TextView) findViewById(R.id.main_txt_scanmsg);
		main_imgview_fruit = (ImageView) findViewById(R.id.main_imgview_fruit);
		main_image_scanbar = (ImageView) findViewById(R.id.main_image_scanbar);
		main_btn_setting = (Button) findViewById(R.id.main_btn_setting);

		ad_State = getIntent().getBooleanExtra("state", false);

		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// A true "inappstate" only hides the ad container; otherwise a banner replaces its
		// contents.
		if (myPrefs.getBoolean(MY_KEY, false)) {
			main_linear_add.setVisibility(View.INVISIBLE);
		} else {

			if (ad_State) {
				RevMobAds.showPopup(this, APPLICATION_ID);
			}
			Banner banner = new Banner(APPLICATION_ID, this);
			main_linear_add.removeAllViews();
			main_linear_add.addView(banner);
		}

		main_btn_setting.setOnClickListener(this);

		con = this;

		num = num + 1;
		if (num == 1) {
			imgArry = new ImageArray(con, num);
		}

		main_linear_thumb = (LinearLayout) findViewById(R.id.main_linear_thumb);
		main_linear_thumb.setOnTouchListener(this);

		main_txt_scanmsg = (TextView) findViewById(R.id.main_txt_scanmsg);
		main_txt_scanmsg.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/Bitter-Bold.ttf"));

		main_imgview_fruit = (ImageView) findViewById(R.id.main_imgview_fruit);
		main_imgview_fruit.setImageResource(R.drawable.fruit);

		main_image_scanbar.setVisibility(View.INVISIBLE);

		main_linear_freq.setBackgroundResource(R.drawable.thought_reader_bg);

		// "normal" maps to 2, "friend" to 3 and "healthy" to 1. Any other string leaves 0, so the
		// later task opens no result screen.
		String strState = myPrefs.getString(Friend_State, "normal");
		if (strState.equalsIgnoreCase("normal")) {
			intFriendState = 2; // Positive
			main_btn_setting.setBackgroundResource(R.drawable.setting);
		} else if (strState.equalsIgnoreCase("friend")) {
			intFriendState = 3; // Negative
			main_btn_setting.setBackgroundResource(R.drawable.setting_active);
		} else if (strState.equalsIgnoreCase("healthy")) {
			intFriendState = 1; // Healthy
			main_btn_setting.setBackgroundResource(R.drawable.setting);
		}

		// The tap swaps 2 and 3 and writes "friend" or "normal" back, while healthy mode (1) only
		// resets the icon. commit() writes synchronously before the icon changes.
		main_linear_banner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();

				if (intFriendState == 1) {
					// healthy
					main_btn_setting.setBackgroundResource(R.drawable.setting);
				} else if (intFriendState == 2) {
					// Positive
					intFriendState = 3;
					prefsEditor.putString(Friend_State, "friend");
					prefsEditor.commit();
					main_btn_setting
							.setBackgroundResource(R.drawable.setting_active);
				} else if (intFriendState == 3) {
					// Negative
					intFriendState = 2;
					prefsEditor.putString(Friend_State, "normal");
					prefsEditor.commit();
					main_btn_setting.setBackgroundResource(R.drawable.setting);
				}

			}
		});

		// Idle pulse animation: "beet" not clicked, which DrawFinger advances every 20 ms.
		DrawFinger myFig = new DrawFinger(con, "beet", false);
		main_linear_freq.addView(myFig);

		btmold = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.scaninglight);
		Display d = getWindowManager().getDefaultDisplay();
		// The scan-light bitmap is stretched to the full display width and 25 px high, so the
		// moving bar spans the screen.
		btmNewLine = Bitmap.createScaledBitmap(btmold, d.getWidth(), 25, true);
		main_image_scanbar.setImageBitmap(btmNewLine);

	}

	public boolean onTouch(View v, MotionEvent event) {
		// A press starts the scan: it swaps the pulse for the clicked animation, shows the moving
		// bar and loops the scanning sound.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)) {

			getApplicationContext();
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(300);

			main_linear_freq.removeAllViews();

			DrawFinger myFig = new DrawFinger(con, "beet", true);
			main_linear_freq.addView(myFig);

			main_image_scanbar.setVisibility(View.VISIBLE);
			main_txt_scanmsg.setGravity(Gravity.CENTER);
			main_txt_scanmsg.setText("Scanning...");
			main_image_scanbar.startAnimation(AnimationUtils.loadAnimation(
					DietControl.this, R.anim.move));

			// The previous player is released before a new one is created, so repeated presses do
			// not pile up players.
			mPlayer.release();
			mPlayer = MediaPlayer.create(DietControl.this, R.raw.scanning);
			mPlayer.setLooping(true);
			mPlayer.start();
			tm = new Timer();
			// The callback runs on the Timer's own thread, so all view changes are posted through
			// myHandler.
			tm.schedule(new TimerTask() {

				@Override
				public void run() {
					myHandler.post(new Runnable() {

						@Override
						public void run() {

							mPlayer.stop();

							mPlayer1.release();
							mPlayer1 = MediaPlayer.create(DietControl.this,
									R.raw.beep);
							mPlayer1.setLooping(true);
							mPlayer1.start();

							flgComplite = true;

							main_image_scanbar.clearAnimation();
							main_image_scanbar.setVisibility(View.INVISIBLE);
							main_linear_thumb.clearAnimation();

							main_txt_scanmsg.setGravity(Gravity.CENTER);
							main_txt_scanmsg.setText("Analyzing...");

							// After this, releasing the finger no longer reaches onTouch, so the
							// result step below cannot be cancelled by lifting.
							main_linear_thumb.setOnTouchListener(null);

							// This is already on the UI thread, so the runnable runs at once.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									main_imgview_fruit
											.setImageResource(R.drawable.fruit);

									fig = new DrawFinger(con, "finger");
									main_linear_thumb.addView(fig);
								}
							});

							// A local timer that is never cancelled. Only the isClosed check stops
							// it from opening a screen.
							Timer tm1 = new Timer();
							tm1.schedule(new TimerTask() {

								@Override
								public void run() {

									// onBackPressed sets this flag, so leaving during the
									// three-second wait suppresses the result screen.
									if (!SplashScreen.isClosed) {

										// The branch picks the screen from the mode: 2 opens
										// Positive_Msg, 3 opens Negative_Msg and 1 opens
										// Healthy_Msg, and this activity then finishes.
										if (intFriendState == 2) {
											// Positive
											mPlayer.stop();
											mPlayer1.stop();

											Intent inn = new Intent(con,
													Positive_Msg.class);

											startActivity(inn);
											finish();

										} else if (intFriendState == 3) {
											// Negative
											mPlayer.stop();
											mPlayer1.stop();

											Intent inp = new Intent(con,
													Negative_Msg.class);

											startActivity(inp);
											finish();
										} else if (intFriendState == 1) {
											// Healthy
											mPlayer.stop();
											mPlayer1.stop();

											Intent inh = new Intent(con,
													Healthy_Msg.class);

											startActivity(inh);
											finish();
										}

									}

								}
							}, 3000);

						}
					});
				}
			}, 5000);

		}

		// A release before five seconds cancels the pending step, stops both sounds and restores
		// the idle pulse.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tm.cancel();
			mPlayer.stop();
			mPlayer1.stop();
			main_linear_freq.removeAllViews();

			DrawFinger myFig = new DrawFinger(con, "beet", false);
			main_linear_freq.addView(myFig);

			if (!flgComplite) {
				main_txt_scanmsg.setGravity(Gravity.CENTER);
				main_txt_scanmsg
						.setText("To make a better choice, think of a unhealthy food and scan your finger");
			}

			main_image_scanbar.clearAnimation();
			main_image_scanbar.setVisibility(View.INVISIBLE);
			main_linear_thumb.clearAnimation();

		}
		return true;
	}

	@Override
	public void onClick(View v) {

		// Stops both sounds before leaving, since this activity finishes on the way to settings.
		if (v == main_btn_setting) {

			mPlayer.stop();
			mPlayer1.stop();

			Intent in = new Intent(DietControl.this, SettingsPage.class);
			startActivity(in);
			finish();

		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Flurry Analytics initiate
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sounds are stopped when the screen is hidden, so the looping scan or beep does not
		// continue in the background.
		mPlayer.stop();
		mPlayer1.stop();
		// Flurry Analytics Disable
		FlurryAgent.onEndSession(this);
	}

	/**
	 * * Ad Popup Creation *
	 */
	private static String APPLICATION_ID = "YOUR_REVMOB_APP_ID";
}
