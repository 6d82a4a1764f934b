/*
 * Static helpers that post and clear a single status-bar notification. showNotification uses the
 * app name as title and the given text as body, always under MY_NOTIFICATION_ID, so a new call
 * replaces the previous one; for TYPE.MAIN_PLAY a tap reopens MainActivity. The cancel methods
 * remove that notification or every notification of the app.
 */
package com.evvevo.krishnasarfm.Activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evvevo.krishnasarfm.R;

@SuppressLint("NewApi")
public class Notification {

    public static final int MY_NOTIFICATION_ID = 1;

    public static class TYPE {

        public final static int MAIN_PLAY = 1;
    }

    public static void showNotification(Context context, String title, int screen_type) {


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(title);


        Intent intent = null;

        System.out.println("a " + screen_type);
        if (screen_type == TYPE.MAIN_PLAY) {
            intent = new Intent(context, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        }


        // FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take this
        // intent's data.
        PendingIntent pend_intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pend_intent);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        manager.notify(MY_NOTIFICATION_ID, builder.getNotification());

    }


    public static void cancelNotification(Context ctx, int notifyId) {
        System.out.println("cnn1");
        NotificationManager nMgr = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);

        nMgr.cancel(MY_NOTIFICATION_ID);

    }

    public static void cancelAllNotification(Context ctx) {

        NotificationManager nMgr = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

    }


}
