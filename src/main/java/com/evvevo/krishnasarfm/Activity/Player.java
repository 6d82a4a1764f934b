/*
 * Each play() call makes a new MediaPlayer for the address held in the static AUDIO_STREAM_URL. It
 * publishes that player in the static PlayerActivity.radioService, where null means stopped, and
 * stop() releases the player and clears the field. Errors reach the PlayerListener given at
 * construction, whether the MediaPlayer reports them later or setDataSource throws at once.
 */
package com.evvevo.krishnasarfm.Activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.evvevo.krishnasarfm.utils.PreferenceConnector;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays AUDIO_STREAM_URL through PlayerActivity.radioService and reports errors to its listener.
 */
public class Player {

    /**
     * Static and mutable; it is read only when play() runs, so a change affects the next play and
     * not a stream already running.
     */
    public static String AUDIO_STREAM_URL = "";

    private final Context mContext;
    private final PlayerListener mListener;

    Player(Context context, PlayerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void play() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Published before preparing, so radioService is non-null while the stream still buffers
        // and a second tap already takes the stop path.
        PlayerActivity.radioService = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnInfoListener(new InfoUpdate());
        // prepareAsync returns at once; playback begins only here, once the stream is prepared.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mListener.onError(what);
                // Returning true marks the error as handled, so the MediaPlayer does not go on to
                // call a completion listener.
                return true;
            }
        });
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", PreferenceConnector.readString(mContext, "user_agent", ""));
        try {
            mediaPlayer.setDataSource(mContext, Uri.parse(AUDIO_STREAM_URL), headers);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A failure while setting the source is reported as MEDIA_ERROR_IO, so the listener
            // handles it like a playback error.
            mListener.onError(MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * Releases the playing MediaPlayer, which stops the sound.
     */
    public void stop() {
        // The check lets stop() run when nothing plays; clearing the field afterwards keeps it
        // from pointing at a released player.
        if (PlayerActivity.radioService != null) {
            PlayerActivity.radioService.release();
            PlayerActivity.radioService = null;
        }
    }
}
