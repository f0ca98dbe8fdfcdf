package com.melmeza.dietapp;

import android.app.Activity;
import android.os.Handler;

import com.melmeza.dietapp.BillingService.RequestPurchase;
import com.melmeza.dietapp.BillingService.RestoreTransactions;
import com.melmeza.dietapp.Consts.PurchaseState;
import com.melmeza.dietapp.Consts.ResponseCode;

/**
 * Receives the store's answers for one screen. ResponseHandler calls each callback on the
 * handler given here, so the callbacks may change the screen's views.
 */
public abstract class PurchaseObserver {
	/**
	 * Every callback is posted here, so callbacks run in the order posted, on that handler's
	 * thread.
	 */
	private final Handler mHandler;

	/**
	 * @param activity the screen whose views the callbacks change
	 * @param handler the handler of that screen's thread
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		// The activity itself is not kept.
		mHandler = handler;
	}

	/** Whether the store supports billing for the type ("subs", or null for in-app items). */
	public abstract void onBillingSupported(boolean supported, String type);

	/** The store reported a new state for an item. */
	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	/** The store's answer to a purchase request. */
	public abstract void onRequestPurchaseResponse(RequestPurchase request,
			ResponseCode responseCode);

	/** The store's answer to a restore of the earlier transactions. */
	public abstract void onRestoreTransactionsResponse(RestoreTransactions request,
			ResponseCode responseCode);

	/**
	 * Package-private: ResponseHandler posts through this, and the callback runs later, not during
	 * the store's answer.
	 */
	void post(Runnable callback) {
		mHandler.post(callback);
	}
}
