package com.evvevo.krishnasarfm.Services;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Reacts to call-state changes and records whether the phone is ringing.
 */
public class MyPhoneStateListener extends PhoneStateListener {

    /**
     * This is static, so every listener instance shares one ringing flag.
     */
    public static Boolean phoneRinging = false;

    Boolean mFlag = false;
    Context mContext;

    MyPhoneStateListener(Context context) {
        mContext = context;
    }
    /**
     * Idle, off-hook and ringing all set STREAM_MUSIC to volume 0. Flag 0 shows no volume UI and
     * plays no sound.
     */
    public void onCallStateChanged(int state,String incomingNumber){
        switch(state){
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("DEBUG", "IDLE");
                phoneRinging = false;
                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("DEBUG", "OFFHOOK");
                phoneRinging = false;
                AudioManager audioManager1 = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                Log.d("DEBUG", "RINGING");
                // This is true only while ringing; idle and off-hook both clear it.
                phoneRinging = true;
                AudioManager audioManager11 = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                audioManager11.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }

}
