package com.melmeza.dietapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.Arrays;
import java.util.List;

public class ResultScreensTest extends Device {
	private List<String> array(int id) {
		return Arrays.asList(app.getResources().getStringArray(id));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void assertPlays(int sound, MediaPlayer player) {
		assertEquals(sound, shadowOf(player).getSourceResId());
		assertEquals(State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void positiveShowsABlinkingFoodFactAndAGoodMessageAndLeadsOn() throws Exception {
		Positive_Msg screen = launch(Positive_Msg.class);
		TextView fact = screen.findViewById(R.id.positive_foodfct_value);
		assertTrue(array(R.array.FoodFacts).contains(fact.getText().toString()));
		assertTrue(array(R.array.GoodMessages).contains(text(screen, R.id.positive_text_mood)));
		assertPlays(R.raw.goodmsg, screen.mPlayer);
		assertEquals(Color.GREEN, fact.getCurrentTextColor());
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(Color.BLUE, fact.getCurrentTextColor());
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(Color.GREEN, fact.getCurrentTextColor());

		screen.findViewById(R.id.positive_btnscanagain).performClick();
		assertEquals(DietControl.class.getName(), next(0).getComponent().getClassName());
		assertEquals(State.STOPPED, shadowOf(screen.mPlayer).getState());
		screen.findViewById(R.id.positive_btn_setting).performClick();
		assertEquals(SettingsPage.class.getName(), next(0).getComponent().getClassName());
		screen.onBackPressed();
		assertEquals(DietControl.class.getName(), next(0).getComponent().getClassName());
	}

	private boolean showsFullscreenAd(Activity screen) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen
					&& texts(dialog.getWindow().getDecorView()).contains("full screen")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void negativeShowsABadMessageAndAFullscreenAdTenSecondsLaterUnlessPaidOrLeft() throws Exception {
		Negative_Msg screen = launch(Negative_Msg.class);
		assertTrue(array(R.array.FoodFacts).contains(text(screen, R.id.negative_foodfct_value)));
		assertTrue(array(R.array.BadMessages).contains(text(screen, R.id.negative_text_mood)));
		assertPlays(R.raw.badmsg, screen.mPlayer);
		ActivityController<Negative_Msg> left = Robolectric.buildActivity(Negative_Msg.class);
		MediaPlayer replaced = left.get().mPlayer;
		left.setup().pause().stop();
		assertEquals(State.END, shadowOf(replaced).getState());
		next(9000);
		assertFalse(showsFullscreenAd(screen));
		next(2000);
		assertTrue(showsFullscreenAd(screen));
		assertFalse("left before the ad", showsFullscreenAd(left.get()));
		left.destroy();
		assertEquals(State.END, shadowOf(left.get().mPlayer).getState());

		prefs().edit().putBoolean("inappstate", true).commit();
		Negative_Msg paid = launch(Negative_Msg.class);
		next(11000);
		assertFalse(showsFullscreenAd(paid));
	}

	@Test
	public void healthyShowsAGoodOrBadMessageWithItsSound() throws Exception {
		Healthy_Msg screen = launch(Healthy_Msg.class);
		assertTrue(array(R.array.FoodFacts).contains(text(screen, R.id.healthy_foodfct_value)));
		String mood = text(screen, R.id.healthy_text_mood);
		boolean good = array(R.array.GoodMessages).contains(mood);
		assertTrue(mood, good || array(R.array.BadMessages).contains(mood));
		assertPlays(good ? R.raw.goodmsg : R.raw.badmsg, screen.mPlayer);
	}

	private <T extends Activity> void assertStopsBlinkingWhenClosed(Class<T> type, int fact) {
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		TextView view = controller.get().findViewById(fact);
		controller.pause().stop().destroy();
		int color = view.getCurrentTextColor();
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(type.getSimpleName(), color, view.getCurrentTextColor());
	}

	@Test
	public void closedResultScreensStopBlinking() {
		assertStopsBlinkingWhenClosed(Positive_Msg.class, R.id.positive_foodfct_value);
		assertStopsBlinkingWhenClosed(Negative_Msg.class, R.id.negative_foodfct_value);
		assertStopsBlinkingWhenClosed(Healthy_Msg.class, R.id.healthy_foodfct_value);
	}
}
