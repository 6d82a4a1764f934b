/*
 * Robolectric tests of the player screen, the recordings list and reminders, each started through
 * startMain from RadioAppTestBase with its sample data. MediaPlayer is Robolectric's shadow, so
 * playback is simulated: tests check the shadow's state and data source. Every player built,
 * including those made inside the app, is collected by a create listener. Background work is
 * awaited with waitUntil, and main-looper time is advanced by hand where a callback is scheduled.
 */
package com.evvevo.krishnasarfm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Activity.MainActivity;
import com.evvevo.krishnasarfm.Activity.PlayerActivity;
import com.evvevo.krishnasarfm.Model.ModelRecroding;
import com.evvevo.krishnasarfm.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class PlayerTest extends RadioAppTestBase {

    /**
     * The station's expected stream address, compared with what Player passed to setDataSource.
     */
    private static final String STREAM = "http://stream.radio-backend.example/live.mp3";
    /**
     * Filled by the create listener in construction order, so the last element is the newest
     * MediaPlayer.
     */
    private final List<MediaPlayer> created = new ArrayList<>();

    @Before
    public void recordCreatedPlayers() {
        // Set before each test so players made during startMain and during clicks are both
        // recorded.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                created.add(player);
            }
        });
    }

    private View playerScreen(MainActivity activity) {
        // The player fragment is found by the tag Home_fragment, under which the activity holds
        // it.
        return activity.getSupportFragmentManager().findFragmentByTag("Home_fragment").getView();
    }

    @Test
    public void playStartsTheStationStreamAndStopReleasesIt() throws Exception {
        MainActivity activity = startMain(new Intent());
        View screen = playerScreen(activity);
        assertEquals("Sample FM", ((TextView) screen.findViewById(R.id.station_name)).getText().toString());
        Button play = (Button) screen.findViewById(R.id.play);

        MediaPlayer radio = play(activity);
        // STARTED proves the prepared callback ran, since Player calls start() only there.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(radio).getState());
        // The expected source carries the stored user agent as its only header, matching the map
        // Player builds from the user_agent preference.
        assertEquals(DataSource.toDataSource(activity, Uri.parse(STREAM), Collections.singletonMap("User-Agent", "SampleRadio/1.0")),
                shadowOf(radio).getDataSource());
        assertEquals("Stop", play.getText().toString());

        // A second click finds radioService set and takes the stop branch: release moves the
        // shadow to END and the static field is cleared.
        play.performClick();
        assertNull(PlayerActivity.radioService);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(radio).getState());
        assertEquals("Play", play.getText().toString());
    }

    @Test
    public void aFailingStreamReachesOnError() throws Exception {
        // Schedules error 100 (server died) 10 ms into playback; Player forwards the what code, so
        // the toast reads Stream error 100.
        mediaInfo.scheduleErrorAtOffset(10, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        MainActivity activity = startMain(new Intent());
        Button play = (Button) playerScreen(activity).findViewById(R.id.play);

        play.performClick();
        // Advancing the main looper lets the simulated prepare and the scheduled error fire, so
        // onError can stop the player and reset the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Stream error 100", ShadowToast.getTextOfLatestToast());
        assertEquals("Play", play.getText().toString());
        // onError's player.stop() has cleared the static field.
        assertNull(PlayerActivity.radioService);
    }

    @Test
    public void recordSavesTheStreamUnderTheRecordingFolder() throws Exception {
        MainActivity activity = startMain(new Intent());
        Button record = (Button) playerScreen(activity).findViewById(R.id.record);
        final File dir = new File(Environment.getExternalStorageDirectory() + AppConstant.record_dir);
        // data is the base class's sample folder; the recording thread must write exactly this
        // file's bytes.
        final byte[] stream = Files.readAllBytes(new File(data, "live.mp3").toPath());

        record.performClick();
        assertEquals("Stop recording", record.getText().toString());
        // record() copies on its own thread, so the test polls for the file rather than checking
        // right after the click.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                File[] files = dir.listFiles();
                // A length equal to the source shows the copy loop reached end of stream, not
                // merely that the file exists.
                return files != null && files.length == 1 && files[0].length() == stream.length;
            }
        });
        assertArrayEquals(stream, Files.readAllBytes(dir.listFiles()[0].toPath()));
        // The stream has already ended by now, so turning recording off only changes the label
        // back.
        record.performClick();
        assertEquals("Record", record.getText().toString());
    }

    @Test
    public void myRecordingListsNewestFirstAndPlaysTheTappedOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + AppConstant.record_dir);
        dir.mkdirs();
        File older = new File(dir, "Record_1.mp3");
        File newer = new File(dir, "Record_2.mp3");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2});
        // Explicit modification times fix the order: 1100000000000 is larger, so Record_2 must be
        // row 0.
        older.setLastModified(1000000000000L);
        newer.setLastModified(1100000000000L);
        MainActivity activity = startMain(new Intent());

        // Drawer position 1 is expected to open My Recording, whose list reuses the alram_list id.
        ListView list = (ListView) openDrawerEntry(activity, 1).getView().findViewById(R.id.alram_list);
        assertEquals("My Recording", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, list.getCount());
        assertEquals("Record_2.mp3", ((ModelRecroding) list.getItemAtPosition(0)).fileName);
        assertEquals(1100000000000L, ((ModelRecroding) list.getItemAtPosition(0)).recordTime);

        // After the descending sort, row 1 is the older file, so the newest player must point at
        // Record_1.mp3.
        shadowOf(list).performItemClick(1);
        MediaPlayer player = created.get(created.size() - 1);
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void setReminderAddsARowThatMyReminderLists() throws Exception {
        MainActivity activity = startMain(new Intent());
        playerScreen(activity).findViewById(R.id.set_reminder).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(7, 5) followed by the positive button calls onTimeSet with hour 7 and minute
        // 5.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Reminder added", ShadowToast.getTextOfLatestToast());

        final ListView list = (ListView) openDrawerEntry(activity, 2).getView().findViewById(R.id.alram_list);
        // The reminder list may fill after the fragment opens, so the test waits for an adapter
        // holding exactly one row.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sample FM", ((TextView) row.findViewById(R.id.station_name)).getText().toString());
        // The hour is shown as is and the minute zero-padded, giving 7:05.
        assertEquals("7:05", ((TextView) row.findViewById(R.id.txt_alarm_time)).getText().toString());
    }
}
