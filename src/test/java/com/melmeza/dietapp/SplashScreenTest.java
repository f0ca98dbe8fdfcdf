package com.melmeza.dietapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class SplashScreenTest extends Device {
	@Test
	public void opensTheScanScreenAfterItsDelayUnlessBackWasPressed() throws Exception {
		SplashScreen left = launch(SplashScreen.class);
		left.onBackPressed();

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreen splash = launch(launcher);
		assertNull(next(1500));
		Intent next = next(1500);

		assertEquals(DietControl.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("state", false));
		assertTrue(splash.isFinishing());
		assertNull("back on the splash cancels its timer", next(500));
	}
}
