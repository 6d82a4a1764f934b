/*
 * A started service that only keeps two registrations alive while it exists: AlarmReceiver gets
 * every minute tick plus clock and time-zone changes, and MyPhoneStateListener gets call-state
 * changes. Both are set up in onCreate and removed in onDestroy, so they last exactly as long as
 * the service.
 */
package com.evvevo.krishnasarfm.Services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps AlarmReceiver registered for clock ticks and MyPhoneStateListener for call states.
 */
public class AlarmService extends Service {

    private AlarmReceiver mAlarmReceiver;
    private MyPhoneStateListener mPhoneStateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_TIME_TICK is delivered only to receivers registered in code, so a running service
        // is needed to hear it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mAlarmReceiver = new AlarmReceiver();
        registerReceiver(mAlarmReceiver, filter);
        mPhoneStateListener = new MyPhoneStateListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and registers both listeners anew.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mAlarmReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
