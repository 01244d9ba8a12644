/*
 * Schedules local notifications from a background thread: a start intent supplies a count, an
 * array of millisecond offsets measured from that start, and matching title and description
 * arrays. The thread sleeps until each offset in turn and posts a notification only if
 * AppActivity.isBackGround is true at that moment. The arrays, the running total in
 * curSleepTotalTime and the thread are shared between onStart and the thread, so each start stops
 * the old thread before replacing them, and onDestroy interrupts it. Binding is not offered, since
 * onBind returns null.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.galletro.reaper.R;

public class NotifyServer extends Service {
	/**
	 * Offsets in milliseconds from the start of the schedule, read in index order; the first
	 * notifyCount entries of this array and of both string arrays must exist.
	 */
	private int[] notifyTimeArray;
	private int notifyCount;
	/**
	 * Milliseconds already slept since the current schedule began; reset by onStart and advanced
	 * by the running thread.
	 */
	private int curSleepTotalTime;
    private String[] notifyTitleArray;
    private String[] notifyDescArray;
	
	private BroadcastReceiver mBR;
	private IntentFilter mIF;
	
	private Thread notifyThread;
	
	private NotificationManager mNotificationManager;
	/**
	 * Kept so the Runnable inside onStart can pass the service as a Context, where this would
	 * refer to the Runnable.
	 */
	private Service _instance;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		curSleepTotalTime = 0;
		_instance = this;
		mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		
		// A sticky restart after the process was killed passes no intent, and so no schedule.
		if (intent == null) {
			return;
		}
		
		// The thread of an earlier start is stopped before the fields that it reads are replaced.
		if (notifyThread != null) {
			notifyThread.interrupt();
			try {
				notifyThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Without the extra a count of one is used.
		notifyCount = intent.getIntExtra("NOTIFY_COUNT", 1);
		notifyTimeArray = intent.getIntArrayExtra ("NOTIFY_TIME_ARRAY");
        notifyTitleArray = intent.getStringArrayExtra("TITLE_ARRAY");
        notifyDescArray = intent.getStringArrayExtra("INFO_ARRAY");
        
        curSleepTotalTime = 0;
        
        // Each start clears earlier notifications and resets the schedule; the thread of an
        // earlier start was stopped above.
        mNotificationManager.cancelAll();
        
		notifyThread = new Thread(new Runnable(){
			public void run(){
				try {					
                    for(int i = 0;i<notifyCount;i++)
                    {
                        // Offsets are absolute, so each sleep is the gap from the total already
                        // slept: for offsets {1000, 3000, 2000} the thread sleeps 1000 then 2000
                        // ms, and the third gives -1000 and is skipped without a notification.
                        int curSleepTime = notifyTimeArray[i]-curSleepTotalTime;
                        
                        if(curSleepTime >= 0)
                        {
                            Log.i("将要推送的",notifyTitleArray[i]);

                            curSleepTotalTime += curSleepTime;
                            Log.i("休眠时间",""+curSleepTime);

                            // An interrupt here lands in the outer catch, which ends the loop, so
                            // the remaining entries of this schedule are dropped.
                            Thread.sleep(curSleepTime);
                            
                            // The check happens after waking, so a notification due while the app
                            // is in the foreground is dropped rather than delayed.
                            if (AppActivity.isBackGround)
                            {
                                long when = System.currentTimeMillis();
                                Notification notification = new Notification(R.drawable.icon, notifyTitleArray[i], when);
                                notification.defaults = Notification.DEFAULT_ALL;

                                Intent notificationIntent = new Intent(_instance, AppActivity.class);
                                // Tapping any of these notifications opens AppActivity; all of
                                // them use request code 0 and the same intent.
                                PendingIntent contentIntent = PendingIntent.getActivity(_instance, 0, notificationIntent, 0);

                                // On Honeycomb and below no notification is built, so nothing is
                                // posted there.
                                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB)
                                {
                                    notification = null;
                                }
                                else if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN)
                                {
                                    Notification.Builder notificationBuilder = new Notification.Builder(_instance);
                                    notificationBuilder.setAutoCancel(true)
                                            .setContentTitle(notifyTitleArray[i])
                                            .setContentText(notifyDescArray[i])
                                            .setContentIntent(contentIntent)
                                            .setSmallIcon(R.drawable.icon)
                                            .setWhen(when)
                                            .setOngoing(true);
                                    // Up to Jelly Bean the older builder call getNotification is
                                    // used, and the notification is also marked ongoing.
                                    notification = notificationBuilder.getNotification();
                                }
                                else
                                {
                                    Notification.Builder notificationBuilder = new Notification.Builder(_instance);
                                    notificationBuilder.setAutoCancel(true)
                                            .setContentTitle(notifyTitleArray[i])
                                            .setContentText(notifyDescArray[i])
                                            .setContentIntent(contentIntent)
                                            .setSmallIcon(R.drawable.icon)
                                            .setWhen(when);

                                    notification = notificationBuilder.build();
                                }

                                if(notification!=null)
                                {
                                    Log.i("推送",notifyTitleArray[i]);
                                    // The entry index serves as the notification id, so ids run
                                    // from 0 to notifyCount - 1 and are removed by cancelAll on
                                    // the next start.
                                    mNotificationManager.notify(i, notification);
                                }
                            }
                        }
                    }

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		notifyThread.start();
		
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Thread.stop() is unsupported on Android; interrupting ends the sleep loop
		if (notifyThread != null) {
			notifyThread.interrupt();
		}
		Log.i("push_service", "push_service destroy");
	}
}
