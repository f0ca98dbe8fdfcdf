package com.melmeza.dietapp;

import android.content.Context;

import com.melmeza.dietapp.BillingService.RequestPurchase;
import com.melmeza.dietapp.BillingService.RestoreTransactions;
import com.melmeza.dietapp.Consts.PurchaseState;
import com.melmeza.dietapp.Consts.ResponseCode;

/**
 * Hands the store's answers from BillingService to the registered PurchaseObserver, on that
 * observer's handler. With no observer registered (null included) the answers are dropped, but a
 * purchase is still recorded in PurchaseDatabase.
 */
public class ResponseHandler {
	/**
	 * There is one observer for the whole process, and registering replaces the previous one.
	 */
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// Only the current observer is cleared. A screen leaving after another one registered
		// therefore keeps the newer one in place.
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	private interface Callback {
		void call(PurchaseObserver observer);
	}

	/** Runs the callback on the registered observer's handler; nothing without an observer. */
	private static void post(final Callback callback) {
		// The observer is read once. The callback goes to that observer even if it unregisters
		// before its handler runs the callback.
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(() -> callback.call(observer));
		}
	}

	static void checkBillingSupportedResponse(boolean supported, String type) {
		post(observer -> observer.onBillingSupported(supported, type));
	}

	static void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
		post(observer -> observer.onRequestPurchaseResponse(request, responseCode));
	}

	static void responseCodeReceived(RestoreTransactions request, ResponseCode responseCode) {
		post(observer -> observer.onRestoreTransactionsResponse(request, responseCode));
	}

	/** Records an item the store reports as purchased, then tells the observer. */
	static void purchaseResponse(Context context, String productId, long purchaseTime,
			String developerPayload) {
		// The item is recorded before any observer is told, and whether or not one is registered.
		// The database is opened and closed for each item.
		PurchaseDatabase db = new PurchaseDatabase(context);
		db.insertPurchasedItem(productId);
		db.close();
		post(observer -> observer.onPurchaseStateChange(PurchaseState.PURCHASED, productId, 1,
				purchaseTime, developerPayload));
	}
}
