/*
 * Runs as a started service that asks to be in the foreground and listens for screen on and off
 * broadcasts through an inner receiver. When destroyed, it schedules its own restart 100 ms later
 * on the main thread. The receiver's branches for the two actions are empty.
 */
package pedometer.steptracker.stepcounter.makemoney.alive;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class MyService extends Service {


	@Override
	public void onCreate() {
		super.onCreate();
		// A failure from startForeground is caught and printed, so onCreate goes on to register
		// the receiver regardless.
		try {
			Notification notification = new Notification();
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			startForeground(0, notification);
		} catch (Throwable t) {
			t.printStackTrace();
		}

        screenReceiver = new ScreenStateReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        IntentFilter offFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        //注册BroadcastReceiver
        registerReceiver(screenReceiver, filter);
        // The same receiver is registered a second time for screen off. The single
        // unregisterReceiver call in onDestroy removes both registrations.
        registerReceiver(screenReceiver, offFilter);

	}



	public ScreenStateReceiver screenReceiver;
	@Override
    public void onDestroy() {
        if(screenReceiver!=null){
            unregisterReceiver(screenReceiver);
        }

        // restart this service shortly after it is destroyed
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable runs on the main looper after onDestroy has returned; a failing
        // startService is caught and printed rather than thrown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(MyService.this, MyService.class);
                    startService(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },100L);
        super.onDestroy();
    }

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent,Service.START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public class ScreenStateReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if(action.equals(Intent.ACTION_SCREEN_ON)){
	        }
	        else if(action.equals(Intent.ACTION_SCREEN_OFF)){
	        }

	    }

	}
}
