/*
 * Reacts to the once-a-minute clock tick and to clock or time zone changes with two independent
 * checks. At exactly 06:00 am or 08:00 pm Kathmandu time it posts a Listen Live notification. Then
 * it asks DBManager for an alarm at the device's local hour and minute. On a match it stops the
 * current player, copies the alarm's station into static fields of PlayerActivity and Player,
 * launches MainActivity with the alarm extras and posts an alarm notification.
 */
package com.evvevo.krishnasarfm.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvevo.krishnasarfm.Activity.MainActivity;
import com.evvevo.krishnasarfm.Activity.Notification;
import com.evvevo.krishnasarfm.Activity.Player;
import com.evvevo.krishnasarfm.Activity.PlayerActivity;
import com.evvevo.krishnasarfm.Model.AlarmModel;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.database.DBManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(Intent.ACTION_TIME_TICK)
                || action.equals(Intent.ACTION_TIME_CHANGED)
                || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            Calendar cal_now = Calendar.getInstance();
            // Alarm rows are matched against device-local time, with the hour running 0 to 23.
            int hour = cal_now.get(Calendar.HOUR_OF_DAY);
            int minutes = cal_now.get(Calendar.MINUTE);
            String kathmanduTime = getKathmanduTime();
            // equalsIgnoreCase lets the locale's AM/PM text match in either case; at 14:15 UTC
            // Kathmandu reads 08:00 PM, which matches.
            if (kathmanduTime.equalsIgnoreCase("06:00 am") || kathmanduTime.equalsIgnoreCase("08:00 pm")) {
                Notification.showNotification(context, "Listen Live " + context.getResources().getString(R.string.app_name), Notification.TYPE.MAIN_PLAY);
            }
            AlarmModel alarm = DBManager.getInstance().getAlarm(hour, minutes);
            if (alarm != null) {
                // Stops any stream already playing before the alarm station's values are swapped
                // in.
                if (PlayerActivity.player != null)
                    PlayerActivity.player.stop();
                Intent i = new Intent(context, MainActivity.class);
                // Needed because a broadcast receiver's context is not an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Player.AUDIO_STREAM_URL = alarm.streaming_url.trim();
                PlayerActivity.STATION_id = alarm.station_id.trim();
                PlayerActivity.STATION_countryname = alarm.country_name.trim();
                PlayerActivity.STATION_name =  alarm.station_name.trim();
                PlayerActivity.STATION_logo =  "";
                PlayerActivity.STATION_address =  alarm.address.trim();
                PlayerActivity.STATION_clienturl =  alarm.client_url.trim();
                PlayerActivity.STATION_streamingurl =  alarm.streaming_url.trim();
                PlayerActivity.isFromFav = false;
                PlayerActivity.isComeFrombackground = false;
                i.putExtra("flag", "alarm");
                i.putExtra("country_id", alarm.countryId);
                context.startActivity(i);
                // %02d pads to two digits, so hour 7 and minutes 5 show as 07:05.
                Notification.showNotification(context, String.format("Alarm !!! It's %02d:%02d now", alarm.hour, alarm.minutes), Notification.TYPE.MAIN_PLAY);
            }
        }
    }

    /**
     * The Calendar's GMT zone does not change the instant; only the formatter's Asia/Kathmandu
     * zone decides the text. For example, 00:15 UTC formats as 06:00 AM in an English locale,
     * since Kathmandu is UTC+5:45.
     */
    public static String getKathmanduTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(new Date().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kathmandu"));
        return sdf.format(calendar.getTime());
    }


}
