/*
 * Backs the player screen: a station name plus Play/Stop, Record/Stop recording and set-reminder
 * buttons. Station details sit in public static fields shared with Player and other screens.
 * Unless the screen was opened from an alarm, they are reloaded from preferences each time the
 * view is created, and Player.AUDIO_STREAM_URL is set from them. The play button's state follows
 * the static radioService. Recording opens its own HTTP connection to the stream on a background
 * thread, apart from playback, and a picked time is stored as an alarm row through DBManager.
 */
package com.evvevo.krishnasarfm.Activity;

import android.app.TimePickerDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.database.DBManager;
import com.evvevo.krishnasarfm.utils.AppConstant;
import com.evvevo.krishnasarfm.utils.PreferenceConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * The Player screen, a Fragment despite its name: listen live, record the stream and set a
 * reminder for the station.
 */
public class PlayerActivity extends Fragment implements PlayerListener {

    public static MediaPlayer radioService;
    public static Player player;
    public static String STATION_id, STATION_countryname, STATION_name, STATION_logo,
            STATION_address, STATION_clienturl, STATION_streamingurl;
    public static boolean isFromFav, isComeFrombackground;

    private Button mPlay, mRecord;
    /**
     * volatile because the recording thread reads it in its loop while click handlers on the main
     * thread write it.
     */
    private volatile boolean mRecording;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.player_fragment, container, false);
        // When the activity's intent has flag "alarm", the station fields and stream address are
        // left as they are instead of being reloaded.
        boolean fromAlarm = "alarm".equals(getActivity().getIntent().getStringExtra("flag"));
        if (!fromAlarm) {
            STATION_name = PreferenceConnector.readString(getActivity(), "RadioName", "");
            STATION_id = PreferenceConnector.readString(getActivity(), "radio_station_id", "");
            STATION_streamingurl = PreferenceConnector.readString(getActivity(), "streaming_url", "");
            // Only name, id and stream address come from preferences; the other station fields are
            // blanked, so a reminder saved from here stores empty strings for them.
            STATION_countryname = STATION_logo = STATION_address = STATION_clienturl = "";
            Player.AUDIO_STREAM_URL = STATION_streamingurl;
        }
        // The static player is replaced each time the view is created, with this fragment as
        // listener, so stream errors reset this screen's button.
        player = new Player(getActivity(), this);
        ((TextView) mView.findViewById(R.id.station_name)).setText(STATION_name);
        mPlay = (Button) mView.findViewById(R.id.play);
        mRecord = (Button) mView.findViewById(R.id.record);
        // The label follows the static radioService, so a view created again while an earlier
        // stream plays still shows Stop.
        mPlay.setText(radioService == null ? R.string.play : R.string.stop);
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radioService == null) {
                    mPlay.setText(R.string.stop);
                    player.play();
                } else {
                    player.stop();
                    mPlay.setText(R.string.play);
                }
            }
        });
        mRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before record() starts so the new thread sees true; the next tap
                // sets it false and the copy loop ends at its next check.
                mRecording = !mRecording;
                mRecord.setText(mRecording ? R.string.stop_recording : R.string.record);
                if (mRecording) {
                    record();
                }
            }
        });
        mView.findViewById(R.id.set_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                // The picker opens on the current hour and minute; false selects 12-hour mode.
                new TimePickerDialog(getActivity(), mOnTimeSetListener, now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE), false).show();
            }
        });
        // Coming from an alarm, playback starts by itself unless a stream already runs;
        // performClick goes through the same listener as a user tap.
        if (fromAlarm && radioService == null) {
            mPlay.performClick();
        }
        return mView;
    }

    @Override
    public void onError(int error) {
        // Releasing the failed player sets radioService back to null, so the next tap plays rather
        // than stops.
        player.stop();
        mPlay.setText(R.string.play);
        Toast.makeText(getActivity(), getString(R.string.stream_error, error), Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the stream's bytes into a new file under record_dir until recording is turned off.
     */
    private void record() {
        // Read on the main thread and captured for the thread, so the recording uses the address
        // current when it began.
        final String url = Player.AUDIO_STREAM_URL;
        final String userAgent = PreferenceConnector.readString(getActivity(), "user_agent", "");
        final File dir = new File(Environment.getExternalStorageDirectory() + AppConstant.record_dir);
        new Thread() {
            public void run() {
                try {
                    dir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestProperty("User-Agent", userAgent);
                    InputStream in = connection.getInputStream();
                    // Each file is named with the current milliseconds, e.g. Record_<millis>.mp3,
                    // so a new recording never reuses an earlier name.
                    OutputStream out = new FileOutputStream(new File(dir, "Record_" + System.currentTimeMillis() + ".mp3"));
                    byte[] buffer = new byte[4096];
                    int read;
                    // mRecording is checked before each read, so turning recording off takes
                    // effect once the current read returns; end of stream (-1) also ends the loop.
                    while (mRecording && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    connection.disconnect();
                } catch (Exception ex) {
                    // An exception from connecting, reading or writing ends the thread and is only
                    // printed.
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Stores the current static station fields with the picked hour and minute; country_id
            // comes from the activity's intent, and getStringExtra gives null when it is absent.
            DBManager.getInstance().addOneAlarm(STATION_id, STATION_countryname, STATION_name, STATION_address,
                    STATION_clienturl, STATION_streamingurl, STATION_logo, hourOfDay, minute,
                    getActivity().getIntent().getStringExtra("country_id"));
            Toast.makeText(getActivity(), R.string.reminder_added, Toast.LENGTH_LONG).show();
        }
    };
}
