package com.melmeza.dietapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device's part around the app under Robolectric, for the tests and the start command:
 * a fresh process, media info for MediaPlayer, the store stand-in bound as the store, and each
 * activity that the app asks for started with its intent. The app's own timers run in real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Device {
	protected Application app;
	protected MarketBillingService store;
	/**
	 * Every launched screen, closed in stopDevice.
	 */
	private final List<ActivityController<?>> launched = new ArrayList<ActivityController<?>>();

	@Before
	public void startDevice() {
		app = RuntimeEnvironment.getApplication();
		// A static flag outlives one test, so it is reset for each test.
		SplashScreen.isClosed = false;
		// Every media source reports as 2000 ms long and ready after 0 ms, so MediaPlayer.create
		// finds something to play.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		store = new MarketBillingService();
		// The app's bindService calls for this component get the store object as their binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(Consts.MARKET_PACKAGE, MarketBillingService.class.getName()), store);
	}

	/** Closes every screen still open, as leaving the app would. */
	@After
	public void stopDevice() {
		for (ActivityController<?> controller : launched) {
			// The steps follow the lifecycle order, so each screen's onStop runs. Sessions end
			// there, and Positive_Msg's ad timer is cancelled.
			controller.pause().stop().destroy();
		}
		launched.clear();
	}

	/** Starts the activity that the intent names, as Android does. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		// The intent must name a component.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the screen through create, start and resume until it is visible.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		launched.add(controller);
		return controller.get();
	}

	protected <T extends Activity> T launch(Class<T> type) throws ClassNotFoundException {
		return launch(new Intent(app, type));
	}

	/** Waits up to the given time for the app to ask for the next screen; null when it doesn't. */
	protected Intent next(long timeoutMillis) throws InterruptedException {
		// The wait uses wall-clock time, because the app's timers run in real time. Each 20 ms
		// pass first runs whatever the main looper has queued.
		long end = System.currentTimeMillis() + timeoutMillis;
		do {
			idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("myPrefs", Activity.MODE_PRIVATE);
	}

	/** The texts of the visible text views under the view, one a line. */
	protected static String texts(View view) {
		// An invisible view adds nothing, and neither do its children.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
