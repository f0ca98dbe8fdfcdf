package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the store's billing service (the store app is a host that can't be had here),
 * bound as the app binds the store. It answers unpaid: billing is supported, a purchase comes
 * back cancelled by the user and a restore finds nothing owned. Only a test's own call to
 * setPaid or setBillingSupported changes that; a paid purchase is owned from then on.
 */
public class MarketBillingService extends IMarketBillingService.Stub {
	private static final String TAG = "MarketBillingService";
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;

	private final Set<String> mOwned = new LinkedHashSet<String>();
	private boolean mPaid = false;
	private boolean mSupported = true;

	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public void setBillingSupported(boolean supported) {
		mSupported = supported;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		int code = RESULT_OK;
		if (!mSupported) {
			code = RESULT_BILLING_UNAVAILABLE;
		} else if ("REQUEST_PURCHASE".equals(method)) {
			if (mPaid) {
				String item = request.getString("ITEM_ID");
				mOwned.add(item);
				response.putStringArray("PURCHASED_ITEMS", new String[] { item });
			} else {
				code = RESULT_USER_CANCELED;
			}
		} else if ("RESTORE_TRANSACTIONS".equals(method)) {
			response.putStringArray("PURCHASED_ITEMS", mOwned.toArray(new String[0]));
		}
		response.putInt("RESPONSE_CODE", code);
		Log.i(TAG, method + " answered " + code);
		return response;
	}
}
