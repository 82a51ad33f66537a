/*
 * Robolectric tests of MainActivity's screen, audible mode and menus. setUp scripts the microphone
 * so that it hands out one 4000-byte chunk of 7s and then parks the reading thread for good. The
 * activity's endless audio loop therefore makes exactly one read-and-play pass, and the test waits
 * on the secondRead latch until that pass is over. launch() sets the system volume to 5 and the
 * wired-headset state before setup, so onCreate sees them. Tests then click views, press dialog
 * buttons through the main looper, and inspect what was started through shadows: activities,
 * services, notifications, toasts, vibration and the process kill.
 */
package com.valleria.randp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.ads.AdView;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is the data URI expected on the view intent from More Apps, whether it is opened by the
	 * button or by the menu item.
	 */
	private static final String STORE_URL = "https://play.google.com/store/apps/developer?id=Sample+Developer+Company";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every byte is set to 7 so that the chunk the activity plays can be compared byte for byte.
	 */
	private final byte[] spoken = new byte[4000];
	/** Counted down when the audio thread comes back for a second chunk, which it never gets. */
	private final CountDownLatch secondRead = new CountDownLatch(1);
	/**
	 * launch() sets this field, so each test calls launch directly or through optionsMenu before
	 * it uses the activity.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		// The "null" string is the no-call value that canPlay accepts in
		// pauseRuleFollowsCallAndHeadset.
		Globel.getInstance().setnumber("null");
		Arrays.fill(spoken, (byte) 7);
		// The microphone gives one chunk, then blocks for good: the endless audio thread parks
		// there instead of spinning after the test.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// setUp runs before every test, so each test gets a fresh source that serves exactly
			// one chunk.
			boolean served;

			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				if (served) {
					secondRead.countDown();
					// The thread goes back to sleep after an interrupt, so the audio thread never
					// returns from this read.
					while (true) {
						try {
							Thread.sleep(Long.MAX_VALUE);
						} catch (InterruptedException ignored) {
						}
					}
				}
				served = true;
				// The full size is reported as read, but only the first min(size, 4000) bytes come
				// from spoken.
				System.arraycopy(spoken, 0, data, offset, Math.min(size, spoken.length));
				return size;
			}
		});
	}

	/** Starts MainActivity as the launcher does, with the system volume and headset set first. */
	private void launch(boolean headset) {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
		// The audio settings are changed on the controller's activity before setup(), so that
		// onCreate reads a volume of 5 and the chosen headset state.
		AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
		audio.setWiredHeadsetOn(headset);
		activity = controller.setup().get();
	}

	/** Presses Audible and waits until the audio thread has played one chunk and parked. */
	private void turnOnAndWaitForLoop() throws InterruptedException {
		activity.btnstarte.performClick();
		// The latch falls only when the audio thread asks for a second chunk, which happens after
		// the first chunk has been played. The 10-second bound makes the test fail instead of
		// hanging.
		assertTrue(secondRead.await(10, TimeUnit.SECONDS));
	}

	private Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void assertBackground(int drawable) {
		// The check compares the resource the background drawable was created from, which is the
		// on or off image.
		assertEquals(drawable, shadowOf(activity.layout.getBackground()).getCreatedFromResId());
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Presses a dialog button; the dialog hands the press on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A click posts the button's message to the main looper; idling it runs the dialog's
		// listener before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertHome(Intent intent) {
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void launchShowsMainScreenWithAdAndSystemVolume() {
		launch(false);
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.linearLayouts);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		// The bar's range matches the system stream's maximum, and its progress equals the volume
		// of 5 set in launch.
		assertEquals(activity.audio_service.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), activity.volume.getMax());
		assertEquals(5, activity.volume.getProgress());
		assertEquals("Audible", activity.btnstarte.getText().toString());
		assertBackground(R.drawable.offscreen);
	}

	@Test
	public void volumeBarSetsVolumeOfPlaybackStream() throws Exception {
		final AudioTrack[] track = new AudioTrack[1];
		// The listener captures the AudioTrack that played, so the test can read the stream the
		// volume bar should control from that track.
		ShadowAudioTrack.addAudioDataListener((played, data, format) -> track[0] = played);
		launch(true);
		turnOnAndWaitForLoop();
		activity.volume.setProgress(3);
		// The stream is taken from the track's attributes, not assumed, so the check follows
		// whichever stream the activity plays on.
		int stream = track[0].getAudioAttributes().getVolumeControlStream();
		assertEquals(3, activity.audio_service.getStreamVolume(stream));
	}

	@Test
	public void audibleWithHeadsetLoopsMicrophoneToHeadset() throws Exception {
		final byte[][] played = new byte[1][];
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] = data);
		launch(true);
		turnOnAndWaitForLoop();
		// Because the source serves only one chunk, the last data played must be exactly the 4000
		// bytes of 7s.
		assertArrayEquals(spoken, played[0]);
		assertBackground(R.drawable.onscreen);
		// The two call services must be started, Incoming_access first and then Outgoing_Access.
		assertEquals(Incoming_access.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(Outgoing_Access.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The notification opens NotificationMessage, which brings this screen back and closes.
		PendingIntent tap = shadowOf(notifications()).getNotification(MainActivity.NOTIFY_ME_ID).contentIntent;
		// The saved intent is what a tap on the notification would launch, so building
		// NotificationMessage from it repeats the tap.
		Intent opened = shadowOf(tap).getSavedIntent();
		NotificationMessage message = Robolectric.buildActivity(NotificationMessage.class, opened).setup().get();
		Intent back = nextActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(message.isFinishing());
	}

	@Test
	public void backgroundDialogOkGoesHomeAndCancelCloses() throws Exception {
		launch(true);
		turnOnAndWaitForLoop();
		AlertDialog dialog = activity.alertDialog_2;
		assertTrue(dialog.isShowing());
		// The negative button only dismisses the dialog and starts no activity.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(nextActivity());

		// The same dialog is shown again so that the positive path is tested on it.
		dialog.show();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertHome(nextActivity());
	}

	@Test
	public void audibleWithoutHeadsetVibratesWarnsAndStaysOff() {
		launch(false);
		// The two presses show that the warning repeats on every press: the toast count goes 1 and
		// then 2. The vibrator is reset in between so that the second check can't pass on the
		// first vibration.
		for (int press = 1; press <= 2; press++) {
			activity.btnstarte.performClick();
			assertEquals(press, ShadowToast.shownToastCount());
			assertEquals("Please Connect Your Headset....!", ShadowToast.getTextOfLatestToast());
			assertTrue(shadowOf(activity.v).isVibrating());
			assertEquals(1000, shadowOf(activity.v).getMilliseconds());
			ShadowVibrator.reset();
		}
		assertBackground(R.drawable.offscreen);
		assertNull(shadowOf(notifications()).getNotification(MainActivity.NOTIFY_ME_ID));
		// No service was started, which shows audible mode never began.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void audibleOffCancelsNotificationAndEndsProcess() throws Exception {
		launch(true);
		turnOnAndWaitForLoop();
		assertNotNull(shadowOf(notifications()).getNotification(MainActivity.NOTIFY_ME_ID));

		activity.btnstarte.performClick();
		assertBackground(R.drawable.offscreen);
		assertNull(shadowOf(notifications()).getNotification(MainActivity.NOTIFY_ME_ID));
		// Turning audible mode off also kills the app's own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void playbackFailureWarnsAndOkEndsProcess() {
		// Calling play() now throws IllegalStateException, and the activity answers with
		// alertDialog titled Warning.
		ShadowAudioTrack.enableIllegalStateOnPlay(true);
		launch(true);
		activity.btnstarte.performClick();
		AlertDialog warning = activity.alertDialog;
		assertTrue(warning.isShowing());
		assertEquals("Warning", shadowOf(warning).getTitle().toString());

		// Pressing OK cancels the notification and kills the process.
		press(warning, DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(notifications()).getNotification(MainActivity.NOTIFY_ME_ID));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** A recorder that fails to initialize, as on a device without this configuration. */
	@Implements(AudioRecord.class)
	public static class ShadowFailingAudioRecord {
		/**
		 * The buffer-size query answers normally, so the error comes only from native_setup.
		 */
		@Implementation
		protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
			return 640;
		}

		@Implementation
		protected int native_setup(Object record, Object attributes, int[] rate, int channelMask, int indexMask, int format,
				int size, int[] session, Parcel source, long nativeRecord, int historyMs, int halFlags) {
			return -20;
		}
	}

	@Test
	@Config(shadows = ShadowFailingAudioRecord.class)
	public void recorderFailureShowsWarning() {
		launch(true);
		activity.btnstarte.performClick();
		// A recorder failure shows the same alertDialog as a playback failure.
		assertTrue(activity.alertDialog.isShowing());
	}

	@Test
	public void pauseRuleFollowsCallAndHeadset() {
		launch(true);
		Intent tempService = new Intent(app, temp_service.class);

		// Any stored number other than "null" counts as a call in progress. canPlay then returns
		// false and neither starts nor stops temp_service.
		Globel.getInstance().setnumber("5550100");
		assertFalse(activity.canPlay());
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(app).getNextStoppedService());

		Globel.getInstance().setnumber("null");
		// With no call and the headset plugged in, canPlay is true and temp_service is stopped.
		assertTrue(activity.canPlay());
		assertEquals(tempService.getComponent(), shadowOf(app).getNextStoppedService().getComponent());

		// With the headset unplugged, canPlay is false and temp_service is started.
		activity.audio_service.setWiredHeadsetOn(false);
		assertFalse(activity.canPlay());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(tempService.getComponent(), started.getComponent());
		// temp_service, as Android creates it, warns once with a toast and a one-second vibration.
		Robolectric.buildService(temp_service.class, started).create();
		assertEquals("Please Connect Your Headset....!", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds());
	}

	private Menu optionsMenu() {
		launch(false);
		// The menu exists only if onCreateOptionsMenu ran during setup.
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNotNull(menu);
		return menu;
	}

	@Test
	public void optionsMenuOffersAboutHelpAndMoreApps() {
		Menu menu = optionsMenu();
		// The items are in the order About, Help, More Apps, and onOptionsItemSelected below uses
		// the indices 0 to 2.
		assertEquals(3, menu.size());
		assertEquals("About", menu.getItem(0).getTitle().toString());
		assertEquals("Help", menu.getItem(1).getTitle().toString());
		assertEquals("More Apps", menu.getItem(2).getTitle().toString());
	}

	@Test
	public void aboutDialogShowsCompanyAndAnyTapClosesIt() {
		Menu menu = optionsMenu();
		// Each pass opens a new about dialog with btnabt and checks that a click on this one view
		// closes it.
		int[] parts = {R.id.exitlay, R.id.scrollView1abt, R.id.tablimage, R.id.tablogo, R.id.tab3, R.id.tab4};
		for (int part : parts) {
			activity.btnabt.performClick();
			Dialog about = ShadowDialog.getLatestDialog();
			assertTrue(about.isShowing());
			about.findViewById(part).performClick();
			assertFalse(about.isShowing());
		}
		Dialog about = ShadowDialog.getLatestDialog();
		// These checks read the last dialog, which has been dismissed but still holds its texts.
		assertEquals("Version 1.0", text(about, R.id.textversion));
		assertEquals("Sample Developer Company", text(about, R.id.TextView02).trim());
		assertEquals("Web:  www.sampledev.example", text(about, R.id.TextView03));
		assertEquals("Email:  support@sampledev.example", text(about, R.id.TextView04));
		assertEquals("© 2013, All Rights Reserved.", text(about, R.id.txtabt2));

		activity.onOptionsItemSelected(menu.getItem(0));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The menu item builds a new dialog instead of showing the old one again.
		assertTrue(ShadowDialog.getLatestDialog() != about);
	}

	@Test
	public void helpDialogShowsHelpTextAndTapClosesIt() {
		Menu menu = optionsMenu();
		// A click on the help text, its exit view or its image each closes the help dialog.
		for (int part : new int[] {R.id.txthelp, R.id.helpexit, R.id.tabimages}) {
			activity.btnhlp.performClick();
			Dialog help = ShadowDialog.getLatestDialog();
			assertTrue(text(help, R.id.txthelp).contains("hearing problems"));
			help.findViewById(part).performClick();
			assertFalse(help.isShowing());
		}
		activity.onOptionsItemSelected(menu.getItem(1));
		// The help opened from the menu also explains the 'Audible' button.
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.txthelp).contains("'Audible'"));
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void moreAppsOpensStorePage() {
		Menu menu = optionsMenu();
		activity.btnmr.performClick();
		Intent byButton = nextActivity();
		assertEquals(Intent.ACTION_VIEW, byButton.getAction());
		assertEquals(STORE_URL, byButton.getDataString());

		activity.onOptionsItemSelected(menu.getItem(2));
		// The menu path opens the same store page as the button.
		assertEquals(STORE_URL, nextActivity().getDataString());
	}

	@Test
	public void backKeyOpensHomeScreen() {
		launch(false);
		// A back key press makes the activity start the home screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertHome(nextActivity());
	}
}
