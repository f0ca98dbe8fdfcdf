package com.melmeza.dietapp;

/**
 * Names and codes of the store's in-app billing protocol, shared by BillingService and the
 * screens that act on its answers.
 */
public class Consts {
	/** The store's answer to a request. The code it sends is the ordinal. */
	public enum ResponseCode {
		/**
		 * The ordinal is the code sent by the store, so the order must not change: 0 is RESULT_OK
		 * and 6 is RESULT_ERROR.
		 */
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

		/** An unknown code counts as RESULT_ERROR. */
		public static ResponseCode valueOf(int code) {
			ResponseCode[] values = ResponseCode.values();
			// With seven constants, anything below 0 or above 6 ends up here.
			if (code < 0 || code >= values.length) {
				return RESULT_ERROR;
			}
			return values[code];
		}
	}

	/** The state of an item as the store reports it. */
	public enum PurchaseState {
		/**
		 * ResponseHandler reports only PURCHASED.
		 */
		PURCHASED, CANCELED, REFUNDED
	}

	/** The intent that binds the store's billing service. */
	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	/**
	 * The binding intent is restricted to this package.
	 */
	public static final String MARKET_PACKAGE = "com.android.vending";

	// Request keys and methods
	public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
	public static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
	public static final String BILLING_REQUEST_ITEM_TYPE = "ITEM_TYPE";
	public static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
	public static final String METHOD_CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
	public static final String METHOD_REQUEST_PURCHASE = "REQUEST_PURCHASE";
	public static final String METHOD_RESTORE_TRANSACTIONS = "RESTORE_TRANSACTIONS";

	// Response keys: the answer's code, and the ids of the items the answer reports as purchased.
	public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";
	public static final String BILLING_RESPONSE_PURCHASED_ITEMS = "PURCHASED_ITEMS";
}
