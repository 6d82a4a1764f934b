/*
 * Tests the reminder feature. Alarms are written straight into DBManager, and the My Reminder
 * screen at drawer position 2 is opened and polled until its list has the expected row count. Rows
 * are read by building views from the adapter. Other tests create AlarmService directly and drive
 * it with a time-tick broadcast or a telephony call-state change, then check the player,
 * notification, started activity and music volume that follow.
 */
package com.evvevo.krishnasarfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Activity.MainActivity;
import com.evvevo.krishnasarfm.Activity.MyAlarmFragment;
import com.evvevo.krishnasarfm.Activity.PlayerActivity;
import com.evvevo.krishnasarfm.Model.AlarmModel;
import com.evvevo.krishnasarfm.Services.AlarmService;
import com.evvevo.krishnasarfm.Services.MyPhoneStateListener;
import com.evvevo.krishnasarfm.database.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Callable;

public class ReminderTest extends RadioAppTestBase {

    /**
     * Every field but station name, stream URL, hour and minute is fixed, so tests differ only in
     * those four.
     */
    private static void addAlarm(String station, String url, int hour, int minutes) {
        DBManager.getInstance().addOneAlarm("7", "Nepal", station, "Road 1", "http://client.example", url, "", hour, minutes, "np");
    }

    /**
     * Reopening the drawer entry builds a new fragment, which is how tests see the list after a
     * change. The adapter may still be null or hold the old rows, so this polls until both the
     * adapter and the count are right.
     */
    private ListView openMyReminder(MainActivity activity, final int rows) throws Exception {
        final ListView list = (ListView) openDrawerEntry(activity, 2).getView().findViewById(R.id.alram_list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getCount() == rows;
            }
        });
        return list;
    }

    /**
     * Builds the row through the adapter with no recycled view, so it works whether or not the
     * list has laid out its children.
     */
    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myReminderListsNewestFirstAndDeletesOnYes() throws Exception {
        MainActivity activity = startMain(new Intent());
        addAlarm("First FM", "http://a.example/1", 6, 5);
        addAlarm("Second FM", "http://a.example/2", 21, 30);

        // Newest first: the second alarm added is row 0. Hours are not padded but minutes are, so
        // 6 and 5 show as 6:05.
        ListView list = openMyReminder(activity, 2);
        assertEquals("Second FM", text(list, 0, R.id.station_name));
        assertEquals("21:30", text(list, 0, R.id.txt_alarm_time));
        assertEquals("6:05", text(list, 1, R.id.txt_alarm_time));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog puts Yes on the negative button, so that is the button pressed to
        // delete.
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        list = openMyReminder(activity, 1);
        assertEquals("First FM", text(list, 0, R.id.station_name));
    }

    @Test
    public void tappingAReminderChangesItsTime() throws Exception {
        MainActivity activity = startMain(new Intent());
        addAlarm("First FM", "http://a.example/1", 6, 5);
        ListView list = openMyReminder(activity, 1);

        shadowOf(list).performItemClick(0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getAlarmId gives -1 when nothing matches. The old time is gone and the same row, id 1,
        // now holds 9:45.
        assertEquals(-1, DBManager.getInstance().getAlarmId("http://a.example/1", 6, 5));
        assertEquals(1, DBManager.getInstance().getAlarmId("http://a.example/1", 9, 45));
        list = openMyReminder(activity, 1);
        assertEquals("9:45", text(list, 0, R.id.txt_alarm_time));
    }

    @Test
    public void leavingMyReminderBeforeItLoadsDoesNotCrash() throws Exception {
        MainActivity activity = startMain(new Intent());
        final ArrayList<AlarmModel> before;
        // While this thread holds DBManager's monitor, any load that synchronizes on the same
        // instance cannot finish, so the activity is destroyed before such a result comes back.
        synchronized (DBManager.getInstance()) {
            before = MyAlarmFragment._resultAL;
            openDrawerEntry(activity, 2);
            controller.pause().stop().destroy();
        }
        // Waits for the static result list to be replaced, then sleeps briefly and idles, so a
        // late onPostExecute runs against the destroyed activity; an exception there fails the
        // test.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MyAlarmFragment._resultAL != before;
            }
        });
        Thread.sleep(100);
        idle();
    }

    @Test
    public void aTimeTickAtAReminderStopsThePlayerAndPlaysItsStation() throws Exception {
        MainActivity activity = startMain(new Intent());
        MediaPlayer playing = play(activity);
        Robolectric.buildService(AlarmService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();

        // Near the end of a minute the clock could roll over between reading the time and sending
        // the ticks. For example, at 10:59:57 sleeping 5 s moves to 11:00:02, safely inside a new
        // minute.
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) {
            Thread.sleep(5000);
        }
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
        // This alarm is for the next minute and must not fire. (minute + 1) % 60 keeps the same
        // hour, so at 10:59 it stores 10:00, which is still not the current minute.
        addAlarm("Alarm FM", "http://alarm.example/live", hour, (minute + 1) % 60);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(playing, PlayerActivity.radioService);

        // An alarm at the current minute must fire on the next tick.
        addAlarm("Alarm FM", "http://alarm.example/live", hour, minute);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertEquals(String.format("Alarm !!! It's %02d:%02d now", hour, minute),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        // Read from the application's shadow rather than the activity's as above, because the
        // alarm is started from the application context.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("alarm", started.getStringExtra("flag"));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // Launching with the started intent plays the alarm's station, with the user agent saved
        // at start sent as the User-Agent header.
        MainActivity woken = startMain(started);
        assertEquals("Alarm FM", ((TextView) woken.findViewById(R.id.station_name)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(PlayerActivity.radioService).getState());
        assertEquals(DataSource.toDataSource(woken, Uri.parse("http://alarm.example/live"), Collections.singletonMap("User-Agent", "SampleRadio/1.0")),
                shadowOf(PlayerActivity.radioService).getDataSource());
    }

    @Test
    public void aCallSetsTheFlagAndMutesTheMusicUntilItEnds() throws Exception {
        startMain(new Intent());
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is set first so the test can tell that ringing mutes to 0 and that idle
        // restores this earlier level, not a default.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Robolectric.buildService(AlarmService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // The shadow's setCallState notifies the listeners registered with the TelephonyManager at
        // once, so no idle is needed before the asserts.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertTrue(MyPhoneStateListener.phoneRinging);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(MyPhoneStateListener.phoneRinging);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
