package com.melmeza.dietapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the ids of the items the store reported as purchased, one row per item, so that they
 * stay known without asking the store again.
 */
public class PurchaseDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "purchase.db";
	private static final int DATABASE_VERSION = 1;
	private static final String PURCHASED_ITEMS_TABLE_NAME = "purchased";
	/** The product id. */
	private static final String PURCHASED_PRODUCT_ID_COL = "_id";

	public PurchaseDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + PURCHASED_ITEMS_TABLE_NAME + "("
				+ PURCHASED_PRODUCT_ID_COL + " TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Records a purchased item; an item already recorded stays as it is. */
	public void insertPurchasedItem(String productId) {
		ContentValues values = new ContentValues();
		values.put(PURCHASED_PRODUCT_ID_COL, productId);
		// Inserting an id that is already recorded returns -1 and changes nothing.
		getWritableDatabase().insertWithOnConflict(PURCHASED_ITEMS_TABLE_NAME, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Every purchased item, with its product id in the column "_id". */
	public Cursor queryAllPurchasedItems() {
		// The caller closes the returned cursor.
		return getReadableDatabase().query(PURCHASED_ITEMS_TABLE_NAME, null, null, null, null,
				null, null);
	}
}
