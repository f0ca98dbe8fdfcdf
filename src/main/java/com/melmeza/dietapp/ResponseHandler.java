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
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static void checkBillingSupportedResponse(final boolean supported, final String type) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(supported, type);
				}
			});
		}
	}

	static void responseCodeReceived(final RequestPurchase request, final ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	static void responseCodeReceived(final RestoreTransactions request,
			final ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRestoreTransactionsResponse(request, responseCode);
				}
			});
		}
	}

	/** Records an item the store reports as purchased, then tells the observer. */
	static void purchaseResponse(Context context, final String productId,
			final long purchaseTime, final String developerPayload) {
		PurchaseDatabase db = new PurchaseDatabase(context);
		db.insertPurchasedItem(productId);
		db.close();
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onPurchaseStateChange(PurchaseState.PURCHASED, productId, 1,
							purchaseTime, developerPayload);
				}
			});
		}
	}
}
