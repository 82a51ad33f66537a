package com.valleria.randp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * This file is used for Storing phone numbers in global values.
 * This file only accessing the Outgoing calls.
 */

public class Outgoing_Access extends Service {
	private static final String TAG = "My";
	public final static String outgoing = "android.intent.action.NEW_OUTGOING_CALL";
	private PhoneStateListener phoneListener;
	private BroadcastReceiver OutGoingCallReceiver;

	// Constructor
	public Outgoing_Access() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.e(TAG, "onCreate outgoing");
	}

	/**
	 * The first start registers a receiver for outgoing-call broadcasts, removed when the service is
	 * destroyed; the dialled number it stores pauses the audio loop in MainActivity.
	 */
	public void onStart(Intent intent, int startid) {
		if (OutGoingCallReceiver != null)
			return;
		phoneListener = new PhoneStateListener();
		TelephonyManager tmn = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		tmn.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		IntentFilter intentFilter = new IntentFilter(outgoing);
		OutGoingCallReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Globel glob = Globel.getInstance();
				Log.v("DialBroadcast Receiver", "sdg");
				String outgoingno = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				// Any number other than "null" pauses the loop; Incoming_access sets it back to
				// "null" when the call state goes idle.
				glob.setnumber(outgoingno); // Get out going mobile number In Globel file
				Log.i("myLog", "RINGING----, number: " + outgoingno);
			}
		};
		registerReceiver(OutGoingCallReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		if (OutGoingCallReceiver != null) {
			unregisterReceiver(OutGoingCallReceiver);
			((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
