package com.melmeza.dietapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class SettingsPageTest extends Device {
	private String nextScreen() throws Exception {
		return next(0).getComponent().getClassName();
	}

	@Test
	public void settingsSaveTheModeAndLeadToEachPlace() throws Exception {
		prefs().edit().putString("friendstate", "friend").commit();
		SettingsPage screen = launch(SettingsPage.class);
		assertTrue(((RadioButton) screen.findViewById(R.id.radiobutton3)).isChecked());
		int[] buttons = { R.id.radiobutton1, R.id.radiobutton2, R.id.radiobutton3 };
		String[] modes = { "healthy", "normal", "friend" };
		for (int i = 0; i < 3; i++) {
			screen.findViewById(buttons[i]).performClick();
			assertEquals(modes[i], prefs().getString("friendstate", null));
		}

		screen.findViewById(R.id.btndone).performClick();
		assertEquals(DietControl.class.getName(), nextScreen());
		screen.findViewById(R.id.txthelp).performClick();
		assertEquals(help.class.getName(), nextScreen());
		screen.findViewById(R.id.txttellfrnd).performClick();
		Intent chooser = next(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		screen.findViewById(R.id.txtreview).performClick();
		assertTrue(next(0).getDataString().startsWith("market://details?id="));
		screen.findViewById(R.id.txtmoreapps).performClick();
		assertTrue(next(0).getDataString().startsWith("market://search?q="));
		screen.onBackPressed();
		assertEquals(DietControl.class.getName(), nextScreen());
	}

	@Test
	public void helpShowsTheHelpTextAndBackLeadsToSettings() throws Exception {
		help screen = launch(help.class);
		assertEquals(app.getString(R.string.help),
				((TextView) screen.findViewById(R.id.txthelp)).getText().toString());
		screen.onBackPressed();
		assertEquals(SettingsPage.class.getName(), nextScreen());
	}

	private static int storeRequests(String method) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MarketBillingService")) {
			count += item.msg.startsWith(method) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void removeAdsKeepsTheAdsUntilTheStoreAnswersPaid() throws Exception {
		launch(SettingsPage.class);
		idle();
		SettingsPage screen = launch(SettingsPage.class);
		idle();
		assertTrue(screen.getPreferences(SettingsPage.MODE_PRIVATE).getBoolean("db_initialized", false));
		assertEquals("restored once", 1, storeRequests("RESTORE_TRANSACTIONS"));
		View favour = screen.findViewById(R.id.lay_dofavour);

		screen.findViewById(R.id.txtremoveadd).performClick();
		idle();
		assertEquals(1, storeRequests("REQUEST_PURCHASE"));
		assertFalse(prefs().contains("inappstate"));
		assertEquals(View.VISIBLE, favour.getVisibility());
		assertTrue("a sent request shows no dialog", ShadowDialog.getShownDialogs().isEmpty());

		store.setPaid(true);
		screen.findViewById(R.id.txtremoveadd).performClick();
		idle();
		assertTrue(prefs().getBoolean("inappstate", false));
		assertEquals(View.GONE, favour.getVisibility());
		Cursor owned = new PurchaseDatabase(app).queryAllPurchasedItems();
		assertTrue(owned.moveToNext());
		assertEquals("com.melmeza.dietcontrolapp1", owned.getString(owned.getColumnIndexOrThrow("_id")));

		SettingsPage after = launch(SettingsPage.class);
		idle();
		assertEquals(View.GONE, after.findViewById(R.id.lay_dofavour).getVisibility());
		assertEquals("no billing once paid", 2, storeRequests("REQUEST_PURCHASE"));
		assertEquals(View.INVISIBLE, launch(DietControl.class).findViewById(R.id.main_linear_add).getVisibility());
	}

	private static List<String> dialogTitles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			titles.add(shadowOf((AlertDialog) dialog).getTitle().toString());
		}
		return titles;
	}

	@Test
	public void billingProblemsShowTheirDialogs() throws Exception {
		store.setBillingSupported(false);
		launch(SettingsPage.class);
		idle();
		assertEquals(List.of(app.getString(R.string.billing_not_supported_title)), dialogTitles());

		shadowOf(app).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
		launch(SettingsPage.class);
		idle();
		assertTrue(dialogTitles().contains(app.getString(R.string.cannot_connect_title)));
		assertTrue(dialogTitles().contains(app.getString(R.string.subscriptions_not_supported_title)));
	}
}
