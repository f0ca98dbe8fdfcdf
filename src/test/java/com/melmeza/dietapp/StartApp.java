package com.melmeza.dietapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): launches the app from its launcher activity, starts each
 * screen it asks for, and prints every screen with its visible texts. It stops when no new
 * screen comes within the wait, in seconds (-Dwait=, 5 by default).
 */
public class StartApp extends Device {
	@Test
	public void start() throws Exception {
		long wait = 1000L * Integer.getInteger("wait", 5);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Activity screen = launch(intent);
			System.out.println("== " + screen.getClass().getSimpleName() + " ==");
			System.out.print(texts(screen.getWindow().getDecorView()));
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					System.out.print("[window] " + texts(dialog.getWindow().getDecorView()));
				}
			}
			intent = next(wait);
		}
	}
}
