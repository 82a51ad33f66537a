package com.valleria.randp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * This file is used for Storing phone numbers in global values.
 * This file only accessing the incoming calls.
 */

public class Incoming_access extends Service {
	private static final String TAG = "My";
	private IncomingCallListener phoneStateListener;

	// Constructor
	public Incoming_access() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.e(TAG, "onCreate incomming");
	}

	/**
	 * Registers a call-state listener on the first start; it sets the number that the audio loop in
	 * MainActivity checks, and is removed when the service is destroyed.
	 */
	public void onStart(Intent intent, int startid) {
		if (phoneStateListener != null)
			return;
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new IncomingCallListener();
		telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		if (phoneStateListener != null)
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	public class IncomingCallListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			Globel glob = Globel.getInstance();
			switch (state) {
			// A ringing call stores its number, which pauses the microphone loop until the state
			// returns to idle.
			case TelephonyManager.CALL_STATE_RINGING:
				glob.setnumber(incomingNumber); // Get in coming mobile number
												// In Globel file
				super.onCallStateChanged(state, incomingNumber);
				break;
			// Off-hook keeps the stored number, so an answered or dialled call keeps the loop
			// paused.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			default:
				glob.setnumber("null"); // Reset the stored number in Globel file
										// (no call active)
				break;
			}
		}
	}

}
