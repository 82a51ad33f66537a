package com.valleria.randp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

/**
 * Started by MainActivity.canPlay() while the headset is unplugged and stopped once it is plugged
 * in. Repeated starts reuse the running service, so the warning below shows once per unplug.
 */
public class temp_service extends Service {

	private static final String TAG = "My";
	public final static String outgoing = "android.intent.action.NEW_OUTGOING_CALL";
	Vibrator v;

	// vibration pattern (not used)
	long[] vibrate = { 1000, 3000, 5000, 7000 };

	// Constructor 
	public temp_service() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Toast.makeText(this, "Please Connect Your Headset....!",Toast.LENGTH_LONG).show();
		VB(); // calling the vibrator
	}
	
	public void onStart(Intent intent, int startid) {}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
	
	public void VB() {
		v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		long milliseconds = 1000;
		v.vibrate(milliseconds);
	}

}
