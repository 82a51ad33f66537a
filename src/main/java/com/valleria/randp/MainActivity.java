/*
 * Routes microphone audio straight to a wired headset as a live loopback, and pauses it during
 * phone calls. A first press of the start button, with a headset plugged in, posts a notification,
 * calls loopback() to start the record-and-play thread, starts the incoming and outgoing call
 * services, and offers to send the app to the background. On each pass the thread calls canPlay(),
 * which reads the number that the call services store in the shared Globel instance and checks the
 * headset state. A second press ends the process. The volume bar sets the system stream, which is
 * the stream the playback track uses.
 */
package com.valleria.randp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends Activity {
	AudioManager am,audio_service;
	Dialog myDialog,myDialoghelp;
	/**
	 * Set true only when loopback() has started both recording and playback; it decides between
	 * launching the audio thread and showing the exit warning.
	 */
	boolean runner = false; 
	Button btnstart, btnstop, btnstarte,btnabt,btnmr,btnhlp;
	RelativeLayout layout; 
	Toast msg; 
	/**
	 * Picks which branch the start button takes; it becomes true only after the headset check
	 * passes.
	 */
	private boolean start = false; 
	Globel glob;
	Vibrator v;
	public final static String outgoing= "android.intent.action.NEW_OUTGOING_CALL"; 
	
	private static final String MY_BANNER_UNIT_ID ="YOUR_AD_UNIT_ID";
	
	/**
	 * Item ids that onOptionsItemSelected matches against; each differs from the others by its
	 * offset from Menu.FIRST.
	 */
	private static final int MENU_ITEM_1 = Menu.FIRST+1;
	private static final int MENU_ITEM_2 = Menu.FIRST+2;
	private static final int MENU_ITEM_3 = Menu.FIRST+3;
	
	SeekBar volume; 
	/**
	 * The same id is used to post the notification in notifyMe() and to cancel it on both exit
	 * paths, so cancel removes exactly that notification.
	 */
	static final int NOTIFY_ME_ID=1987;
	private NotificationManager mgr=null;
	long[] vibrate = {1000,3000,5000,7000};
	String help="   This app is to help the people who have \n   hearing problems. All you do is turn on \n   'Audible' and plug in with a good quality \n   headset. You can set the volume as per \n   your requirement.  ";
	AlertDialog  alertDialog ,alertDialog_2;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//Create the advertise view.
		LinearLayout layoutad = (LinearLayout)findViewById(R.id.linearLayouts);
		AdView adView = new AdView(this, AdSize.BANNER, MY_BANNER_UNIT_ID);
		layoutad.addView(adView);
        AdRequest request = new AdRequest();
        request.setTesting(true);
		adView.loadAd(request);

		
		/* Message for On the App by pressing Home button. */
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    // With no cancel on back or outside taps, the dialog closes only through its two buttons.
	    alertDialogBuilder.setCancelable(false);  
		alertDialogBuilder.setMessage("App will now go to background")
		.setCancelable(false)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// Brings the home screen forward instead of finishing, so this activity and its
				// audio thread keep running behind it.
				Intent setIntent = new Intent(Intent.ACTION_MAIN);
		  	    setIntent.addCategory(Intent.CATEGORY_HOME);
		  	    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  	    startActivity(setIntent);
			}
		  })

		 .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
			  alertDialog_2.cancel(); 	
		  }
		 });
		
		// Built once here and shown after each successful start.
		alertDialog_2 = alertDialogBuilder.create();

	    
		mgr=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		glob = Globel.getInstance();
		audio_service = (AudioManager) getSystemService(AUDIO_SERVICE);
		btnstarte = (Button) findViewById(R.id.btnstare);
		layout = (RelativeLayout) findViewById(R.id.layout);
		volume = (SeekBar) findViewById(R.id.seekvolume);
		btnabt = (Button) findViewById(R.id.btnabt);
		btnhlp = (Button) findViewById(R.id.btnhlp);
		btnmr = (Button) findViewById(R.id.btnmr);
		// Hardware volume keys adjust the music stream while this screen has focus; the bar below
		// adjusts the system stream instead.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		/*Setting the seekbar on specific range. */
	    volume.setMax(audio_service.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
	    volume.setKeyProgressIncrement(1);
	    volume.setProgress(audio_service.getStreamVolume(AudioManager.STREAM_SYSTEM));
	    
	    /* Registering audible start */
		btnstarte.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Stop branch. The audio loop has no exit condition, so ending the process is what
				// stops it; the notification is cancelled first because a posted notification
				// stays after its process ends.
				if (start == true) {
					layout.setBackgroundResource(R.drawable.offscreen);
					start = false;
					mgr.cancel(NOTIFY_ME_ID);
					android.os.Process
							.killProcess(android.os.Process.myPid());
				} else {
					// Nothing starts without a wired headset; start stays false, so the next press
					// tries this branch again.
					if (audio_service.isWiredHeadsetOn()) 
					{
						 layout.setBackgroundResource( R.drawable.onscreen);
						 notifyMe();
						 // loopback() either launches the audio thread or shows the exit warning;
						 // the two services started next keep the shared number that the thread
						 // checks up to date.
						 loopback();
						 //Incoming service starting from here.
						 Intent intent = new Intent(getApplicationContext(),Incoming_access.class);
						 startService(intent);
						 //Outgoing service starting from here.
						 Intent intent1 = new Intent(getApplicationContext(),Outgoing_Access.class);
						 startService(intent1);
						 // From here on, the next press takes the stop branch.
						 start = true;
						 alertDialog_2.show();
					}
					else {
						VB();
						Toast.makeText(getApplicationContext(),"Please Connect Your Headset....!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	    
		/* Seekbar change volume listener */
	    volume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar arg0) {
			}
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			public void onProgressChanged(SeekBar arg0, int progress,boolean arg2) {
				// The bar position is used directly as the volume index; the flags show the system
				// volume panel and play a sound at the new level.
				audio_service.setStreamVolume(AudioManager.STREAM_SYSTEM,progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			}
	    });
	    
	  /* Button about Listener */
	    btnabt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				messagebox();
			}
	    });
	    
	    /* Button help Listener */
	    btnhlp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			messageboxHelp();
			}
       });
       
	   /* Button Moreapps Listener */
	   btnmr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String url2 = "https://play.google.com/store/apps/developer?id=Sample+Developer+Company";
				Intent i2 = new Intent(Intent.ACTION_VIEW);
				i2.setData(Uri.parse(url2));
				startActivity(i2);
		
			}
	   });
	   
	    // Shown only by loopback() when recording or playback fails to start; OK removes the
	    // notification and ends the process.
	    alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Warning");
		alertDialog.setMessage("Sorry, This feature is not available for this device configuration. Press OK to exit.");
		alertDialog.setIcon(R.drawable.hearingaid);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
			 mgr.cancel(NOTIFY_ME_ID);
			 android.os.Process.killProcess(android.os.Process.myPid());
		 } });
	}
	
	/* Create Option menu like menu-> about, help, moreapp. */
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    menu.add(0, MENU_ITEM_1, 0, "About").setIcon(R.drawable.about_48);
	    menu.add(0, MENU_ITEM_2, 0, "Help").setIcon(R.drawable.help_48);
	    menu.add(0, MENU_ITEM_3, 0, "More Apps").setIcon(R.drawable.dot);
	  
	    return super.onCreateOptionsMenu(menu);
	  }

	  /** 
	   * Event Handling for Individual menu item selected
	   * Identify single menu item by it's id
	   * */
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	      // The three menu items do the same things as the about, help and more-apps buttons.
	      switch (item.getItemId()){
	      case MENU_ITEM_1:
	          messagebox();
	          break;

	      case MENU_ITEM_2:
	    	  messageboxHelp();
	          break;
	      case MENU_ITEM_3:
	    	  String url = "https://play.google.com/store/apps/developer?id=Sample+Developer+Company";
			  Intent i = new Intent(Intent.ACTION_VIEW);
			  i.setData(Uri.parse(url));
			  startActivity(i);
	          break;
	      }
	      return super.onOptionsItemSelected(item);
	  }

	/* Create custom Dialog for about */
	@SuppressLint("ParserError")
	public void messagebox() {
		// A new dialog is built on each call; the field keeps the latest one, so every tap
		// listener below cancels the dialog that is showing.
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // layout  set here
		myDialog.setContentView(R.layout.customabout);
		TextView txt1 = (TextView) myDialog.findViewById(R.id.textversion);
		TextView txt2 = (TextView) myDialog.findViewById(R.id.TextView02);
		TextView txt3 = (TextView) myDialog.findViewById(R.id.TextView03);
		TextView txt4 = (TextView) myDialog.findViewById(R.id.TextView04);
		TextView txt5 = (TextView) myDialog.findViewById(R.id.txtabt2);
		ScrollView exitscr = (ScrollView) myDialog.findViewById(R.id.scrollView1abt);
		TableRow tab_img = (TableRow) myDialog.findViewById(R.id.tablimage);
		TableRow tablogo = (TableRow) myDialog.findViewById(R.id.tablogo);
		TableRow tab3 = (TableRow) myDialog.findViewById(R.id.tab3);
		TableRow tab4 = (TableRow) myDialog.findViewById(R.id.tab4);
		LinearLayout exit = (LinearLayout) myDialog.findViewById(R.id.exitlay);
		txt1.setText("Version 1.0");
		txt2.setText("    Sample Developer Company    "); 
		txt3.setText("Web:  www.sampledev.example");
		txt4.setText("Email:  support@sampledev.example");
		txt5.setText("© 2013, All Rights Reserved.");
		
		// Each region of the about layout closes the dialog on tap, so a tap anywhere dismisses
		// it.
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
		
		exitscr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
		
		tab_img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
		
		tablogo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
		
		tab3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
	
		tab4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
		myDialog.show();
	}
	
	//Custom Dialog for help 
	public void messageboxHelp() {
		// Built the same way as the about dialog: a new instance on each call, closed by a tap on
		// any of its three regions.
		myDialoghelp = new Dialog(this);
		myDialoghelp.requestWindowFeature(Window.FEATURE_NO_TITLE); // layout  set here
		myDialoghelp.setContentView(R.layout.helpnote);
		TextView txt = (TextView) myDialoghelp.findViewById(R.id.txthelp);
		LinearLayout exit = (LinearLayout) myDialoghelp.findViewById(R.id.helpexit);
		txt.setText(help);
		RelativeLayout exit2 = (RelativeLayout) myDialoghelp.findViewById(R.id.tabimages);
		
		exit2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialoghelp.cancel();
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myDialoghelp.cancel();
		
			}
		});
	
		txt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myDialoghelp.cancel();
		
			}
		});
		
		myDialoghelp.show();
	}
	
	/* Vibration for 1 sec, when the headset is not connected */
	public void VB() {
		// One continuous 1000 ms vibration, the same feedback temp_service gives when it starts.
		v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		long milliseconds = 1000;
		v.vibrate(milliseconds);
	}
	
	/*Creating notification with vibration*/
	public void notifyMe() {
		// create Notification object
		Notification note = new Notification(R.drawable.hearingaid, "Hearing Aid !", System.currentTimeMillis());
		// Defines the info and action will be made for the expanded status
		// window
		PendingIntent i = PendingIntent.getActivity(this, 0, new Intent(this, NotificationMessage.class), 0);
		// Tapping the expanded entry opens NotificationMessage; FLAG_AUTO_CANCEL removes the entry
		// after that tap.
		note.setLatestEventInfo(this, "Hearing Aid", "This app run to the  Background ", i);
		// Android reads the pattern as off then on: wait 500 ms, vibrate 200 ms, pause 200 ms,
		// vibrate 500 ms.
		note.vibrate = new long[] { 500, 200, 200, 500 };
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		mgr.notify(NOTIFY_ME_ID, note);
	}
	
	/* Buffers for recording and playback using AudioRecord and AudioTrack. */
	private int freq = 8000;
	private AudioRecord audioRecord = null;
	private Thread Rthread = null;
	private AudioTrack audioTrack = null;
	byte[] buffer = new byte[freq];

	@SuppressLint("InlinedApi")
	protected void loopback() {
		// Minimum size in bytes for this rate and format; both the recorder and the track get the
		// same size, so each read fills exactly one write.
		final int bufferSize = AudioRecord.getMinBufferSize(freq,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, freq,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_DEFAULT, bufferSize);

		// Plays on the system stream, the one the volume bar sets.
		audioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM,
				freq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_DEFAULT, bufferSize,
				AudioTrack.MODE_STREAM);
		// Sets the same rate the track was built with, so samples play back at the speed they were
		// recorded.
		audioTrack.setPlaybackRate(freq);

		// This local array, not the field above, is the one the thread reads into and writes from.
		final byte[] buffer = new byte[bufferSize];

		// If the recorder failed to initialize or play() throws, runner stays false and the
		// warning dialog appears instead of the thread.
		try {
			audioRecord.startRecording();
			audioTrack.play();
			runner = true;
		} catch (Exception e) {
			Log.e("Eerror", "Notttt");
			runner = false;
		}
		if (runner) {
			Rthread = new Thread(new Runnable() {
				public void run() {
					// Urgent-audio priority helps the read/write loop keep the track fed without
					// gaps.
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
					// The loop never ends by itself; only the process ending stops it.
					while (true) {
						try {
							// While paused, canPlay() is polled again at once with no wait, and each
							// call starts or stops temp_service.
							if (canPlay()) // In this method checking the incoming number.
							{
								// The read blocks until the recorder has data, and that wait sets
								// the pace of the loop whenever audio is flowing.
								audioRecord.read(buffer, 0, bufferSize);
								audioTrack.write(buffer, 0, buffer.length);
							} else {
								Log.e("HeadSet", " in  UnPlugged");
							}
						}

						catch (Throwable t) {
							Log.e("Error", "Read write failed");
							t.printStackTrace();
						}
					}
				}
			});
			Rthread.start();
		} else {
			alertDialog.show();
		}
	}

	/* Starts temp_service to warn when the headset is unplugged, stops it when plugged in. */
	@SuppressWarnings("deprecation")
	public boolean canPlay() {// true only when no call is active and the headset is plugged in
		// Starts false, so while a call is active (the stored number is not "null") the method
		// returns false and leaves temp_service alone.
		boolean plugged = false;
		// The call services store a ringing or dialled number here and put back "null" once the
		// phone is idle, so playback resumes after the call.
		if ((glob.getnumber().equals("null"))) {
			if (audio_service.isWiredHeadsetOn()) {
				Intent intent1 = new Intent(getApplicationContext(),temp_service.class);
				// Called on every pass while the headset is plugged in; stopping a service that
				// isn't running has no effect.
				stopService(intent1);
				Log.e("HeadSet", "Plugged");
				plugged = true;
			} else {
				Intent intent2 = new Intent(getApplicationContext(),temp_service.class);
				// Called on every pass while the headset is unplugged; a running service is reused
				// rather than created again, so its warning appears once.
				startService(intent2);
				Log.e("HeadSet", "UnPlugged");
				plugged = false;
			}
		} else {
			Log.e("HeadSet", "call cutt");
		}
		return plugged;
	}
	
	/*Handling  key event when back pressed.*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key brings the home screen forward, as the dialog's OK button does, before the
		// default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
	  	    setIntent.addCategory(Intent.CATEGORY_HOME);
	  	    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  	    startActivity(setIntent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
