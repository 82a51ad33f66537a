/*
 * Robolectric tests for the two call-watching services. Each test creates and starts a service,
 * drives it with simulated phone events, and then reads the number held by Globel's shared
 * instance. For an incoming call, ringing stores the caller's number, off-hook keeps it, and idle
 * puts back the string "null". For an outgoing call, the dialled number comes from a
 * new-outgoing-call broadcast.
 */
package com.valleria.randp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class CallServicesTest {
	@Before
	public void setUp() {
		// The Globel instance outlives each test, so every test starts from "null", the value an
		// idle call leaves behind.
		Globel.getInstance().setnumber("null");
	}

	private static <T extends Service> T start(Class<T> service) {
		// create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
		// start id 1, so listeners set up in either one are live.
		return Robolectric.buildService(service).create().startCommand(0, 1).get();
	}

	@Test
	public void incomingCallKeepsNumberUntilIdle() {
		Incoming_access service = start(Incoming_access.class);
		// Setting the call state on this shadow notifies the listeners that the service registered
		// with the telephony manager.
		ShadowTelephonyManager phone = shadowOf(service.getSystemService(TelephonyManager.class));

		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
		assertEquals("5550123", Globel.getInstance().getnumber());
		// Off-hook arrives with an empty number, and the stored number must not be overwritten by
		// it.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
		assertEquals("5550123", Globel.getInstance().getnumber());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		assertEquals("null", Globel.getInstance().getnumber());
	}

	@Test
	public void outgoingCallStoresDialledNumber() {
		Outgoing_Access service = start(Outgoing_Access.class);
		service.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199"));
		// The broadcast is queued on the main looper; idling it delivers the broadcast to the
		// service's receiver before the number is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5550199", Globel.getInstance().getnumber());
	}
}
