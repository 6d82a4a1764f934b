/*
 * Writes every media player info event, its what and extra codes, to the info log and leaves the
 * event unhandled.
 */
package com.evvevo.krishnasarfm.Activity;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs info events reported by the media player
 */
class InfoUpdate implements MediaPlayer.OnInfoListener {

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.i(getClass().getName(), "onInfo : " + what + "," + extra);
        // Returning false tells MediaPlayer the info was not handled here.
        return false;
    }
}
