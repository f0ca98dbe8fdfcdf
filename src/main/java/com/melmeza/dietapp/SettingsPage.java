/*
 * Settings screen that stores the user's mode choice ("healthy", "normal" or "friend") in the
 * "myPrefs" preferences, links to help, sharing and store pages, and offers a single in-app
 * purchase that hides the lay_dofavour section. onCreate reads the purchase flag under MY_KEY, and
 * only when it is not true does it build the billing objects in inApppurchaseSetup, so
 * mBillingService and mDungeonsPurchaseObserver stay null otherwise. Billing results arrive
 * through ResponseHandler on DungeonsPurchaseObserver, which writes the purchase flag and a
 * separate restore flag. The observer is registered during setup and again in each onStart, and
 * unregistered in onStop.
 */
package com.melmeza.dietapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.HashSet;
import java.util.Set;

public class SettingsPage extends Activity implements View.OnClickListener{
     private TextView txthelp,txttellfrnd,txtreview,txtremoveadd;
     private LinearLayout lay_dofavour; 
     private RadioGroup setting_radio_group;
	 private RadioButton radiobutton1,radiobutton2,radiobutton3;
	 private Button btndone;
	 /**
	  * Preference key for the mode picked with the radio buttons; the stored values are "healthy",
	  * "normal" and "friend".
	  */
	 String Friend_State="friendstate";
	 /**
	  * Set only in onCreate from the saved mode: 1 for healthy, 2 for normal, 3 for friend.
	  */
	 private int intFriendState;
	 private static final String TAG = "DietControlInApp";
     SharedPreferences myPrefs;
     /**
      * Key in "myPrefs" whose true value makes onCreate hide the favour layout and skip billing
      * setup.
      */
     String MY_KEY="inappstate";
     /**
      * Key in the activity's own getPreferences store, not "myPrefs", marking transactions as
      * already restored.
      */
     private static final String DB_INITIALIZED = "db_initialized";
     /**
      * Dialog ids passed to showDialog and matched in onCreateDialog.
      */
     private static final int DIALOG_CANNOT_CONNECT_ID = 1;
     private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
     private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;
     private BillingService mBillingService;
     private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
     private Handler mHandler;
     private String mItemName;
     private String mSku;
     private Managed mManagedType;
     private PurchaseDatabase mPurchaseDatabase;
     /**
      * Sent as the developer payload with each purchase request; it is left null here.
      */
     private String mPayloadContents = null;
     TextView txtmoreapps;
     
     /**
      * The item name and the SKU share one product id. The observer is registered with
      * ResponseHandler before the support checks, so their callbacks can reach it. Each failed
      * check opens its own dialog, so both dialogs can appear.
      */
     private void inApppurchaseSetup()
     {
    	 mItemName="com.melmeza.dietcontrolapp1";
		 mManagedType=Managed.MANAGED;
		 mSku="com.melmeza.dietcontrolapp1";
		 mHandler=new Handler();
		 mDungeonsPurchaseObserver=new DungeonsPurchaseObserver(mHandler);
		 mBillingService=new BillingService();
		 mBillingService.setContext(this);
		 mPurchaseDatabase=new PurchaseDatabase(this);
		 ResponseHandler.register(mDungeonsPurchaseObserver);
		 if(!mBillingService.checkBillingSupported())
		 {
			 showDialog(DIALOG_CANNOT_CONNECT_ID);
		 }
		 if(!mBillingService.checkBillingSupported("subs")) {
	            showDialog(DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID);
	        }
		 
     }
     /**
      * performeBuy sends "subs" for SUBSCRIPTION and "inapp" for the other two kinds.
      */
     private enum Managed { MANAGED, UNMANAGED, SUBSCRIPTION };
     private static class CatalogEntry {
         public String sku;
         public int nameId;
         public Managed managed;

         public CatalogEntry(String sku, int nameId, Managed managed) {
             this.sku = sku;
             this.nameId = nameId;
             this.managed = managed;
         }
     }
     /**
      * Static product list that onPurchaseStateChange searches by SKU with equals.
      */
     private static final CatalogEntry[] CATALOG = new CatalogEntry[] {
         new CatalogEntry("sword_001", R.string.two_handed_sword, Managed.MANAGED),
         new CatalogEntry("potion_001", R.string.potions, Managed.UNMANAGED),
         new CatalogEntry("subscription_monthly", R.string.subscription_monthly,
                 Managed.SUBSCRIPTION),
         new CatalogEntry("subscription_yearly", R.string.subscription_yearly,
                 Managed.SUBSCRIPTION),
         new CatalogEntry("android.test.purchased", R.string.android_test_purchased,
                 Managed.UNMANAGED),
         new CatalogEntry("android.test.canceled", R.string.android_test_canceled,
                 Managed.UNMANAGED),
         new CatalogEntry("android.test.refunded", R.string.android_test_refunded,
                 Managed.UNMANAGED),
         new CatalogEntry("android.test.item_unavailable",
                 R.string.android_test_item_unavailable, Managed.UNMANAGED), };
     /**
      * Callbacks are delivered through the handler made in inApppurchaseSetup, which runs from
      * onCreate on the main thread, so the callbacks can show dialogs and change views.
      */
     private class DungeonsPurchaseObserver extends PurchaseObserver {
         public DungeonsPurchaseObserver(Handler handler) {
             super(SettingsPage.this, handler);
         }

         @Override
         public void onBillingSupported(boolean supported, String type) {
             // A null type is handled like "inapp": if supported it starts the one-time restore,
             // otherwise it opens the billing dialog.
             if (type == null || type.equals("inapp")) {
                 if (supported) {
                    restoreDatabase();
                 } else {
                     showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
                 }
             } else if (type.equals("subs")) {
                 // subscriptions supported, nothing to do
             } else {
                 // Any type other than null, "inapp" or "subs" is reported as subscriptions not
                 // supported.
                 showDialog(DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID);
             }
         }

         @Override
         public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                 int quantity, long purchaseTime, String developerPayload) {
             // When a payload is present it goes on a tab-indented second log line, for example
             // "PURCHASED\n\tabc".
             if (developerPayload == null) {
                 logProductActivity(itemId, purchaseState.toString());
             } else {
                 logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
             }

             if (purchaseState == Consts.PurchaseState.PURCHASED) {
               
                 for (int i = 0; i < CATALOG.length; i++) {
                     CatalogEntry e = CATALOG[i];
                     if (e.sku.equals(itemId)) {
                         if (e.managed.equals(Managed.SUBSCRIPTION)) {
                            
                         }
                     }
                 }
             }
         }

         private void logProductActivity(String product, String activity) {
             SpannableStringBuilder contents = new SpannableStringBuilder();
             // The id is wrapped in bold HTML, but Log gets only the plain text from toString, for
             // example "sku_x: PURCHASED".
             contents.append(Html.fromHtml("<b>" + product + "</b>: "));
             contents.append(activity);
             Log.v(TAG, contents.toString());
         }

         @Override
         public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
             // RESULT_OK is logged as the request being sent. The flag is written at once and the
             // section hidden, so the next onCreate skips inApppurchaseSetup.
             if (responseCode == Consts.ResponseCode.RESULT_OK) {
                 logProductActivity(request.mProductId, "sending purchase request");
                 
                 SharedPreferences.Editor prefsEditor = myPrefs.edit();
                 prefsEditor.putBoolean(MY_KEY, true);
                 prefsEditor.commit();
                 lay_dofavour.setVisibility(View.GONE);
             } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                 logProductActivity(request.mProductId, "dismissed purchase dialog");
             } else {
                 logProductActivity(request.mProductId, "request purchase returned " + responseCode);
             }
         }

         @Override
         public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                 Consts.ResponseCode responseCode) {
             if (responseCode == Consts.ResponseCode.RESULT_OK) {
                 // Update the shared preferences so that we don't perform
                 // a RestoreTransactions again.
                 SharedPreferences prefs = SettingsPage.this.getPreferences(Context.MODE_PRIVATE);
                 SharedPreferences.Editor edit = prefs.edit();
                 edit.putBoolean(DB_INITIALIZED, true);
                 edit.commit();
             }
         }

        
     }
     /**
      * Requests the configured SKU with the type that matches mManagedType. A false return from
      * requestPurchase opens the dialog for that type. Needs mBillingService from
      * inApppurchaseSetup.
      */
     private void performeBuy()
     {
    	if(mManagedType != Managed.SUBSCRIPTION){ 
            if (!mBillingService.requestPurchase(mSku, "inapp", mPayloadContents)) {
                showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
            }
        } else {
            if (!mBillingService.requestPurchase(mSku, "subs", mPayloadContents)) {
                showDialog(DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID);
            }
        }
     }
     @Override
     protected Dialog onCreateDialog(int id) {
         switch (id) {
         case DIALOG_CANNOT_CONNECT_ID:
             return createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
         case DIALOG_BILLING_NOT_SUPPORTED_ID:
             return createDialog(R.string.billing_not_supported_title,
                     R.string.billing_not_supported_message);
         case DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID:
             return createDialog(R.string.subscriptions_not_supported_title,
                     R.string.subscriptions_not_supported_message);
         default:
             return null;
         }
     }
     /**
      * The OK button has a null listener, so pressing it only dismisses the dialog.
      */
     private Dialog createDialog(int titleId, int messageId) {
         return new AlertDialog.Builder(this).setTitle(titleId).setMessage(messageId)
                 .setPositiveButton(android.R.string.ok, null).create();
     }
     /**
      * Restores transactions only while DB_INITIALIZED is false. Only
      * onRestoreTransactionsResponse with RESULT_OK sets it, so a failed restore is tried again on
      * the next supported-billing callback.
      */
     private void restoreDatabase() {
         SharedPreferences prefs = getPreferences(MODE_PRIVATE);
         boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
         if (!initialized) {
             mBillingService.restoreTransactions();
         }
     }
     @Override
     public void onBackPressed()
     {
     	// Opens DietControl and finishes this screen before the default back handling runs.
     	Intent ip= new Intent(this,DietControl.class);	    	 
 	    startActivity(ip);
 	    finish();
 	    super.onBackPressed();
     }
     @Override
 	 protected void onDestroy() 
     {
 		
 		 // The field stays null when setup was skipped because the purchase flag was already set;
 		 // it is cleared after unbinding.
 		 if(mBillingService!=null)
 		 {
 			mBillingService.stopSelf();
 	            mBillingService.unbind();
 	            mBillingService = null;
 		 }
         
 		super.onDestroy();
 	 }
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.settings);
         
         setting_radio_group=(RadioGroup)findViewById(R.id.setting_radio_group);
	     radiobutton1=(RadioButton)findViewById(R.id.radiobutton1);
	     radiobutton2=(RadioButton)findViewById(R.id.radiobutton2);
	     radiobutton3=(RadioButton)findViewById(R.id.radiobutton3);
	   	     
	     btndone=(Button)findViewById(R.id.btndone);
	     
	     txthelp=(TextView)findViewById(R.id.txthelp);
	     lay_dofavour=(LinearLayout)findViewById(R.id.lay_dofavour);
	     txtremoveadd=(TextView)findViewById(R.id.txtremoveadd);
	     txttellfrnd=(TextView)findViewById(R.id.txttellfrnd);
	     txtreview=(TextView)findViewById(R.id.txtreview);
	     txtmoreapps=(TextView)findViewById(R.id.txtmoreapps);
	     
	     // The purchase flag and the mode choice share this file, unlike DB_INITIALIZED.
	     myPrefs = getSharedPreferences("myPrefs",  MODE_PRIVATE);
	     // Billing is set up only while the flag is absent or false.
	     if(myPrefs.contains(MY_KEY)  && myPrefs.getBoolean(MY_KEY, false) == true)
  	     { 
  	    	 lay_dofavour.setVisibility(View.GONE);
  	     }
 	   else
 	   {
	      inApppurchaseSetup();
 	   }
 	   
	  // A missing value defaults to "normal" and matching ignores case. Any other value leaves no
	  // button checked and intFriendState at 0.
	  String strState=myPrefs.getString(Friend_State, "normal");
  	  if(strState.equalsIgnoreCase("normal"))
  	  {
  		 intFriendState=2;
 		radiobutton2.setChecked(true);
 	  }
 	  else if(strState.equalsIgnoreCase("friend"))
 	  {
  		 intFriendState=3;
 		radiobutton3.setChecked(true); 
 	  }
 	  else if(strState.equalsIgnoreCase("healthy"))
 	  {
  		 intFriendState=1;
  		radiobutton1.setChecked(true);
 	  }
	  btndone.setOnClickListener(this);
	  txtreview.setOnClickListener(this);
  	  txthelp.setOnClickListener(this);
  	  txtremoveadd.setOnClickListener(this);
  	  txttellfrnd.setOnClickListener(this);
  	  txtmoreapps.setOnClickListener(this);
  	 // The listener is attached after the initial setChecked calls, so loading the saved mode does
  	 // not write it back. Each later selection is committed to "myPrefs" immediately.
  	 setting_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
          	myPrefs = getSharedPreferences("myPrefs",
				      MODE_PRIVATE);
			 
			 SharedPreferences.Editor prefsEditor = myPrefs.edit();

         	if(checkedId==R.id.radiobutton1)
         	{
             	radiobutton1.setChecked(true);
             	prefsEditor.putString(Friend_State, "healthy");
			    prefsEditor.commit();
         	}
         	else if(checkedId==R.id.radiobutton2)
         	{
              	radiobutton2.setChecked(true);
              	prefsEditor.putString(Friend_State, "normal");
    		    prefsEditor.commit();
         	}
         	else if(checkedId==R.id.radiobutton3)
         	{
              	radiobutton3.setChecked(true);
              	prefsEditor.putString(Friend_State, "friend");
			    prefsEditor.commit();
         	}
         	
          }

     });
	
  	}
     @Override
     public void onClick(View v) 
     { 
	      // Each branch compares the clicked view by identity with one stored field, so at most
	      // one branch runs per click.
	      if(v==txttellfrnd)
	      {
	          // The recipient list is empty, so the user fills in the address in the chosen mail
	          // app.
	          Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	          emailIntent.setType("plain/text");
	          emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[0]);
	          emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this cool app");
	          emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nCheck out this cool app which is going to help you to control your diet and encourages you\n"+"healthy living. It also has friends mode where you can fool your friends and make them fat by\n"+"encouraging them to eat junk food.\n\nBEST PART, IT IS A FREE APP\n\n"+"!!! Check out this most impressive diet control app on the market. You won't be disappointed\n"+"and you have to thank your friend!!!\n\nGoogle Play Link:");
	          startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	      }
	      if(v==btndone)
	      {
	    	  // Same route as onBackPressed: open DietControl and finish this screen.
	    	  Intent ip= new Intent(this,DietControl.class);	    	 
		      startActivity(ip);
		      finish();
	      }
	      if(v==txtmoreapps)

	      {
	    	  // The market: scheme opens a store search by publisher in whatever app handles it.
	    	  Uri marketUri= Uri.parse("market://search?q=pub:ExampleDev");
	    	  Intent intent = new Intent(Intent.ACTION_VIEW);
	          intent.setData(marketUri);
	          startActivity(intent);
	      }
	      if(v==txthelp)
	      {

	    	  // This screen finishes here, and help's back press starts a new SettingsPage in its
	    	  // place.
	    	  Intent ip= new Intent(this,help.class);
		      startActivity(ip);
		      finish();
	      }
	      if(v==txtreview)
	      {
	    	  Uri marketUri= Uri.parse("market://details?id=com.exampledev.personalityscanfree");
	    	  Intent intent = new Intent(Intent.ACTION_VIEW);
	          intent.setData(marketUri);
	          startActivity(intent);
	      }
	      if(v==txtremoveadd)
	      {
	    	  performeBuy(); 
	      }


     }
     /**
      * Runs the cursor scan on a new thread so the database query stays off the caller's thread.
      */
     private void initializeOwnedItems() {
         new Thread(new Runnable() {
             public void run() {
                 doInitializeOwnedItems();
             }
         }).start();
     }

     /**
      * Reads every product id from the "_id" column into a local set. A null cursor returns at
      * once, and finally closes the cursor even when the column lookup throws.
      */
     private void doInitializeOwnedItems() {
         Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
         if (cursor == null) {
             return;
         } else {
             Set<String> ownedItems = new HashSet<String>();
             try {
                 int productIdCol = cursor.getColumnIndexOrThrow("_id");
                 while (cursor.moveToNext()) {
                     // get the product ID
                     String productId = cursor.getString(productIdCol);
                     ownedItems.add(productId);
                 }
             } finally {
                 cursor.close();
             }
         }
     }

     @Override
     protected void onStart() {
         // The activity is starting, let's start a new flurry session
         super.onStart();
         // Registering here pairs with the unregister in onStop, so billing callbacks reach the
         // observer only while the activity is started.
         FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
         ResponseHandler.register(mDungeonsPurchaseObserver);
         
     }

     @Override
     protected void onStop() {
         // The activity is stoping, let's stop the flurry session
         super.onStop();
         FlurryAgent.onEndSession(this);

         ResponseHandler.unregister(mDungeonsPurchaseObserver);
     }
}
