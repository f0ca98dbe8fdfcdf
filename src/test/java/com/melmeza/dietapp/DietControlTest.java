/*
 * Drives the scan screen by sending touch events to its thumb area, then reads back its prompt,
 * frames, players and started intents. The saved friendstate chooses the result: normal opens
 * Positive_Msg, friend opens Negative_Msg and healthy opens Healthy_Msg. A held thumb must run the
 * whole scan and hand over to the result. A thumb lifted after one second must bring back the idle
 * screen. On each of the four screens, a tap on the banner strip must flip between normal and
 * friend, both in the preference and in the settings button image, and must leave healthy
 * unchanged.
 */
package com.melmeza.dietapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.Arrays;

public class DietControlTest extends Device {
	private DietControl scanScreen(String mode) throws Exception {
		prefs().edit().putString("friendstate", mode).commit();
		return launch(new Intent(app, DietControl.class));
	}

	private static void touch(DietControl screen, int action) {
		// Sends one event with the given action at time 0 and point (0, 0).
		screen.findViewById(R.id.main_linear_thumb).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static String prompt(Activity screen) {
		return ((TextView) screen.findViewById(R.id.main_txt_scanmsg)).getText().toString();
	}

	private static DrawFinger lastFrames(Activity screen, int id) {
		ViewGroup group = screen.findViewById(id);
		// Casts the group's last child to DrawFinger; the cast fails if that child is another kind
		// of view.
		return (DrawFinger) group.getChildAt(group.getChildCount() - 1);
	}

	@Test
	public void holdingTheThumbScansThenOpensTheResultOfTheSavedMode() throws Exception {
		// Each scanScreen call saves its mode before launching, so each screen reads a different
		// friendstate in onCreate.
		DietControl[] screens = { scanScreen("normal"), scanScreen("friend"), scanScreen("healthy") };
		for (DietControl screen : screens) {
			// One second apart, so the results come in this order.
			touch(screen, MotionEvent.ACTION_DOWN);
			Thread.sleep(1000);
		}
		DietControl first = screens[0];
		// Vibration, the prompt, the pressed frames, the animated scan bar and the looping
		// scanning sound are checked on the first screen only.
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Activity.VIBRATOR_SERVICE))
				.getMilliseconds());
		assertEquals("Scanning...", prompt(first));
		assertTrue("pressed frames", lastFrames(first, R.id.main_linear_freq).onclick);
		assertEquals(View.VISIBLE, first.findViewById(R.id.main_image_scanbar).getVisibility());
		assertTrue(first.findViewById(R.id.main_image_scanbar).getAnimation() != null);
		assertEquals(R.raw.scanning, shadowOf(first.mPlayer).getSourceResId());
		assertTrue(first.mPlayer.isLooping());

		String[] results = { "Positive_Msg", "Negative_Msg", "Healthy_Msg" };
		for (int i = 0; i < 3; i++) {
			// Waits up to 10 s for each started intent; next returns them in the order they were
			// started, so the i-th belongs to screens[i].
			Intent result = next(10000);
			// For a class in the app package, getShortClassName gives a leading dot, as in
			// .Positive_Msg; substring(1) drops it.
			assertEquals(results[i], result.getComponent().getShortClassName().substring(1));
			assertEquals("Analyzing...", prompt(screens[i]));
			assertEquals("finger", lastFrames(screens[i], R.id.main_linear_thumb).MyName);
			assertEquals(R.raw.beep, shadowOf(screens[i].mPlayer1).getSourceResId());
			assertEquals(State.STOPPED, shadowOf(screens[i].mPlayer1).getState());
			assertNull("touch is off", shadowOf((View) screens[i].findViewById(R.id.main_linear_thumb))
					.getOnTouchListener());
			assertTrue(screens[i].isFinishing());
			if (i == 0) {
				// Opening the positive result checks that its mood text comes from GoodMessages,
				// not FoodFacts, after onCreate reuses msg.
				Activity positive = launch(result);
				String mood = ((TextView) positive.findViewById(R.id.positive_text_mood)).getText().toString();
				assertTrue(mood, Arrays.asList(app.getResources().getStringArray(R.array.GoodMessages)).contains(mood));
			}
		}
	}

	@Test
	public void liftingTheThumbEarlyCancelsTheScan() throws Exception {
		DietControl screen = scanScreen("normal");
		String idle = prompt(screen);
		touch(screen, MotionEvent.ACTION_DOWN);
		Thread.sleep(1000);
		touch(screen, MotionEvent.ACTION_UP);

		assertEquals(idle, prompt(screen));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.main_image_scanbar).getVisibility());
		assertEquals(State.STOPPED, shadowOf(screen.mPlayer).getState());
		// next waits the full 5 s and must see no started screen, so no result follows the lift.
		assertNull("nothing opens", next(5000));
		assertFalse(screen.isFinishing());
	}

	private static int image(Drawable drawable) {
		// The resource id the drawable was loaded from, which tells setting apart from
		// setting_active.
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void tappingTheBannerStripTogglesFriendsModeOnEveryScreen() throws Exception {
		Object[][] screens = { { DietControl.class, R.id.main_linear_banner, R.id.main_btn_setting },
				{ Positive_Msg.class, R.id.positive_txt_banner, R.id.positive_btn_setting },
				{ Negative_Msg.class, R.id.negative_txt_banner, R.id.negative_btn_setting },
				{ Healthy_Msg.class, R.id.healthy_txt_banner, R.id.healthy_btn_setting } };
		for (Object[] s : screens) {
			// Each screen starts in normal mode, so the first tap must give friend.
			prefs().edit().putString("friendstate", "normal").commit();
			@SuppressWarnings("unchecked")
			Activity screen = launch((Class<Activity>) s[0]);
			View banner = screen.findViewById((Integer) s[1]);
			View setting = screen.findViewById((Integer) s[2]);
			assertEquals(R.drawable.setting, image(setting.getBackground()));

			banner.performClick();
			assertEquals("friend", prefs().getString("friendstate", null));
			assertEquals(R.drawable.setting_active, image(setting.getBackground()));
			banner.performClick();
			assertEquals("normal", prefs().getString("friendstate", null));
			assertEquals(R.drawable.setting, image(setting.getBackground()));

			prefs().edit().putString("friendstate", "healthy").commit();
			// Relaunching makes onCreate read healthy, and a tap there must leave the preference
			// unchanged.
			screen = launch((Class<Activity>) s[0]);
			screen.findViewById((Integer) s[1]).performClick();
			assertEquals(s[0] + " keeps healthy", "healthy", prefs().getString("friendstate", null));
		}
	}
}
