package com.melmeza.dietapp;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.melmeza.dietapp.Consts.ResponseCode;

import java.util.LinkedList;

/**
 * Sends the in-app billing requests to the store's billing service, binding to it first when
 * needed, and hands each answer through ResponseHandler to the registered PurchaseObserver.
 */
public class BillingService extends Service implements ServiceConnection {
	private static final String TAG = "BillingService";

	private IMarketBillingService mService;

	/** Requests waiting for the connection to the store. */
	private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

	/**
	 * One call to the store. Subclasses fill the request bundle in run(), and requests made before
	 * the store is connected wait in mPendingRequests.
	 */
	abstract class BillingRequest {
		/**
		 * Sends the request now when the store is bound, else binds and sends it once connected.
		 * Returns false when the store cannot be bound.
		 */
		boolean runRequest() {
			if (mService != null) {
				runIfConnected();
				return true;
			}
			// A request is queued only when bindService accepted the binding. Otherwise it is
			// dropped and the caller gets false.
			if (bindToMarketBillingService()) {
				mPendingRequests.add(this);
				return true;
			}
			return false;
		}

		void runIfConnected() {
			try {
				run();
			} catch (RemoteException e) {
				Log.w(TAG, "billing service failed", e);
				// Clearing mService makes the next request bind again, and it also ends the drain
				// loop in onServiceConnected. The failed request is not retried, and the observer
				// gets no answer for it.
				mService = null;
			}
		}

		Bundle makeRequestBundle(String method) {
			Bundle request = new Bundle();
			request.putString(Consts.BILLING_REQUEST_METHOD, method);
			return request;
		}

		/** Reports each item that the answer lists as purchased; returns the answer's code. */
		ResponseCode handleResponse(Bundle response, String developerPayload) {
			String[] purchased = response.getStringArray(Consts.BILLING_RESPONSE_PURCHASED_ITEMS);
			if (purchased != null) {
				// Each listed id is recorded with this device's clock at the moment the answer
				// arrives. Every id in one answer gets the same developer payload.
				for (String productId : purchased) {
					ResponseHandler.purchaseResponse(BillingService.this, productId,
							System.currentTimeMillis(), developerPayload);
				}
			}
			// A missing code reads as RESULT_ERROR's ordinal, 6. Codes outside 0..6 also become
			// RESULT_ERROR.
			return ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE,
					ResponseCode.RESULT_ERROR.ordinal()));
		}

		abstract void run() throws RemoteException;
	}

	class CheckBillingSupported extends BillingRequest {
		final String mProductType;

		CheckBillingSupported(String productType) {
			mProductType = productType;
		}

		@Override
		void run() throws RemoteException {
			Bundle request = makeRequestBundle(Consts.METHOD_CHECK_BILLING_SUPPORTED);
			if (mProductType != null) {
				request.putString(Consts.BILLING_REQUEST_ITEM_TYPE, mProductType);
			}
			// A support check passes no payload, yet any purchased items its answer lists are
			// still recorded.
			ResponseCode responseCode = handleResponse(mService.sendBillingRequest(request), null);
			ResponseHandler.checkBillingSupportedResponse(responseCode == ResponseCode.RESULT_OK,
					mProductType);
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mProductType;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String productType, String developerPayload) {
			mProductId = productId;
			mProductType = productType;
			mDeveloperPayload = developerPayload;
		}

		@Override
		void run() throws RemoteException {
			Bundle request = makeRequestBundle(Consts.METHOD_REQUEST_PURCHASE);
			request.putString(Consts.BILLING_REQUEST_ITEM_ID, mProductId);
			request.putString(Consts.BILLING_REQUEST_ITEM_TYPE, mProductType);
			if (mDeveloperPayload != null) {
				request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, mDeveloperPayload);
			}
			// The items the answer lists are reported before the response code itself.
			ResponseHandler.responseCodeReceived(this,
					handleResponse(mService.sendBillingRequest(request), mDeveloperPayload));
		}
	}

	public class RestoreTransactions extends BillingRequest {
		@Override
		void run() throws RemoteException {
			Bundle request = makeRequestBundle(Consts.METHOD_RESTORE_TRANSACTIONS);
			ResponseHandler.responseCodeReceived(this,
					handleResponse(mService.sendBillingRequest(request), null));
		}
	}

	/** Lets a screen use this service directly, binding through that screen's context. */
	public void setContext(Context context) {
		// Must run before any request. A BillingService made with new has no base context, and
		// bindService and unbindService go through this one. ContextWrapper accepts a base context
		// only once.
		attachBaseContext(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding to this service yields no binder, so it is used only in-process through
		// setContext.
		return null;
	}

	private boolean bindToMarketBillingService() {
		Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION)
				.setPackage(Consts.MARKET_PACKAGE);
		return bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	/** Asks whether the store supports in-app items; false when the store cannot be reached. */
	public boolean checkBillingSupported() {
		return new CheckBillingSupported(null).runRequest();
	}

	/** Asks whether the store supports the product type; false when it cannot be reached. */
	public boolean checkBillingSupported(String productType) {
		return new CheckBillingSupported(productType).runRequest();
	}

	/** Asks the store to buy an item; true when the request was sent. */
	public boolean requestPurchase(String productId, String productType, String developerPayload) {
		return new RequestPurchase(productId, productType, developerPayload).runRequest();
	}

	/** Asks the store for every item bought earlier; true when the request was sent. */
	public boolean restoreTransactions() {
		return new RestoreTransactions().runRequest();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mService = IMarketBillingService.Stub.asInterface(service);
		BillingRequest request;
		// Runs the queue in order. A RemoteException clears mService and ends the loop, so the
		// remaining requests wait for the next connection.
		while (mService != null && (request = mPendingRequests.poll()) != null) {
			request.runIfConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mService = null;
	}

	public void unbind() {
		try {
			unbindService(this);
		} catch (IllegalArgumentException e) {
			// Never bound: nothing to unbind.
		}
	}
}
