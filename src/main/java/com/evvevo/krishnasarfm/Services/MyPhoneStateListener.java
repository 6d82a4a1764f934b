/*
 * Mutes the music stream while a call rings or is active and restores the earlier volume once the
 * phone is idle. It also publishes a static phoneRinging flag for other code. Each instance keeps
 * its own saved volume, and the mute flag makes sure only the first ringing or off-hook event of a
 * call saves it.
 */
package com.evvevo.krishnasarfm.Services;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MyPhoneStateListener extends PhoneStateListener {

    /**
     * Static and shared by every instance: true only between a RINGING event and the next IDLE or
     * OFFHOOK.
     */
    public static Boolean phoneRinging = false;

    /**
     * True while a call has muted the music; mVolume is the music volume from before that call.
     */
    Boolean mMutedByCall = false;
    int mVolume;
    Context mContext;

    MyPhoneStateListener(Context context) {
        mContext = context;
    }
    /**
     * Off-hook and ringing set STREAM_MUSIC to volume 0; idle gives it back the volume it had before
     * the call. Flag 0 shows no volume UI and plays no sound.
     */
    public void onCallStateChanged(int state,String incomingNumber){
        switch(state){
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("DEBUG", "IDLE");
                phoneRinging = false;
                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Restores only if this listener did the muting, so an IDLE with no call before it
                // leaves the volume alone.
                if (mMutedByCall) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
                    mMutedByCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("DEBUG", "OFFHOOK");
                phoneRinging = false;
                AudioManager offHookAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Saving only when not yet muted keeps the pre-call volume: at volume 7, RINGING
                // saves 7 and sets 0, then OFFHOOK sees the flag and does not overwrite 7 with 0,
                // and IDLE restores 7.
                if (!mMutedByCall) {
                    mVolume = offHookAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mMutedByCall = true;
                }
                offHookAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                Log.d("DEBUG", "RINGING");
                phoneRinging = true;
                AudioManager ringingAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                if (!mMutedByCall) {
                    mVolume = ringingAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mMutedByCall = true;
                }
                ringingAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }

}
