/*
 * Checks that banners show on the four ad screens, and that the splash popup shows only on a
 * DietControl launch whose state extra is true. It also checks that buying the ad removal hides
 * the banners but not that popup. Finally it checks that the scan, negative, settings and help
 * screens each start an analytics session on launch and end it when the device closes them,
 * reading the sessions from messages logged under the FlurryAgent tag.
 */
package com.melmeza.dietapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.revmob.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AdsAndAnalyticsTest extends Device {
	private static int popups() {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			count += texts(dialog.getWindow().getDecorView()).contains("popup") ? 1 : 0;
		}
		return count;
	}

	/** Opens each screen with an ad strip; returns how many showed a banner. */
	@SuppressWarnings("unchecked")
	private int banners() throws Exception {
		Object[][] screens = { { DietControl.class, R.id.main_linear_add },
				{ Positive_Msg.class, R.id.positive_linear_add },
				{ Negative_Msg.class, R.id.negative_linear_add },
				{ Healthy_Msg.class, R.id.healthy_linear_add } };
		int count = 0;
		for (Object[] s : screens) {
			ViewGroup strip = launch((Class<Activity>) s[0]).findViewById((Integer) s[1]);
			// A strip counts only when it is visible and its first child is a Banner, so an
			// invisible strip counts as none.
			if (strip.getVisibility() == View.VISIBLE && strip.getChildAt(0) instanceof Banner) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void bannersAndTheSplashPopupShowUntilTheAdRemovalIsBought() throws Exception {
		assertEquals(4, banners());
		assertEquals("no popup unless opened from the splash", 0, popups());
		launch(new Intent(app, DietControl.class).putExtra("state", true));
		assertEquals(1, popups());

		prefs().edit().putBoolean("inappstate", true).commit();
		assertEquals(0, banners());
		launch(new Intent(app, DietControl.class).putExtra("state", true));
		assertEquals(1, popups());
	}

	private static List<String> sessions() {
		List<String> sessions = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			sessions.add(item.msg);
		}
		return sessions;
	}

	@Test
	public void analyticsSessionsFollowTheScanNegativeSettingsAndHelpScreens() throws Exception {
		String[] screens = { "DietControl", "Negative_Msg", "SettingsPage", "help" };
		for (String screen : screens) {
			launch(new Intent(app, Class.forName("com.melmeza.dietapp." + screen)));
			// The last logged message must be this screen's start, so each launch opens its own
			// session.
			assertEquals("session started: " + screen, sessions().get(sessions().size() - 1));
		}
		stopDevice();
		for (String screen : screens) {
			assertTrue(screen, sessions().contains("session ended: " + screen));
		}
	}
}
