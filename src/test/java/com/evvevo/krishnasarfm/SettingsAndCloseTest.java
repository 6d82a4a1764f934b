/*
 * Tests the settings screen's theme picker, the close dialog shown on back, and the notification,
 * browser and share intents the app sends. Each test launches MainActivity and acts through views
 * or the activity lifecycle. It then checks the stored preference, the next started intent from
 * Robolectric's shadows, or the notifications held by the application's NotificationManager.
 */
package com.evvevo.krishnasarfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.evvevo.krishnasarfm.Activity.MainActivity;
import com.evvevo.krishnasarfm.utils.PreferenceConnector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

public class SettingsAndCloseTest extends RadioAppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private ListView themePicker(MainActivity activity) {
        // Settings is drawer position 8; its change-colour button opens an AlertDialog whose list
        // holds the theme choices.
        openDrawerEntry(activity, 8).getView().findViewById(R.id.change_color).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void pickingBlueStoresItAndRestartsInBlue() throws Exception {
        MainActivity activity = startMain(new Intent());
        ListView picker = themePicker(activity);
        // On a fresh start, position 3 is checked.
        assertEquals(3, picker.getCheckedItemPosition());

        shadowOf(picker).performItemClick(1);
        // Row 1 is stored as theme value 2, so list position and stored value differ. The activity
        // then finishes and starts itself again to apply the theme.
        assertEquals(2, PreferenceConnector.readInteger(activity, "theme", 0));
        assertTrue(activity.isFinishing());
        // The relaunch uses the intent the finishing activity started, read back from its shadow.
        MainActivity restarted = startMain(shadowOf(activity).getNextStartedActivity());
        assertEquals(0xFF2196F3, ((ColorDrawable) restarted.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(1, themePicker(restarted).getCheckedItemPosition());
    }

    private Dialog closeDialog(MainActivity activity) {
        // Back on the main screen opens the close dialog instead of leaving.
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void runInBackgroundNotifiesAndGoesHome() throws Exception {
        MainActivity activity = startMain(new Intent());
        closeDialog(activity).findViewById(R.id.run_in_background).performClick();
        // Run in background posts one notification and goes to the home screen instead of
        // finishing.
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void closeStopsTheRadioCancelsNotificationsAndFinishes() throws Exception {
        MainActivity activity = startMain(new Intent());
        MediaPlayer playing = play(activity);
        // Pausing while playing posts the notification that close must then cancel.
        controller.pause();
        assertEquals(1, shadowOf(notifications).size());

        closeDialog(activity).findViewById(R.id.close).performClick();
        // Runs the work the click posted before the checks.
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsOpensTheMarketOrElseTheWebLink() throws Exception {
        MainActivity activity = startMain(new Intent());
        closeDialog(activity).findViewById(R.id.feedback).performClick();
        // Until checkActivities is turned on, Robolectric records any started intent even if
        // nothing could handle it, so the market link is the one taken.
        assertEquals("market://details?id=com.evvevo.krishnasarfm", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here, starting an intent that no registered activity handles throws
        // ActivityNotFoundException. Nothing handles the market scheme, so the app falls back to
        // the web link, and a browser activity is registered for https to receive it.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        closeDialog(activity).findViewById(R.id.feedback).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.evvevo.krishnasarfm", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyOpensTheBrowser() throws Exception {
        MainActivity activity = startMain(new Intent());
        // Drawer position 9, the last entry, sends a view intent instead of showing a screen.
        openDrawerEntry(activity, 9);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://radio-vendor.example/app-policy.php", intent.getDataString());
    }

    @Test
    public void shareIconOpensTheChooserWithTheShareText() throws Exception {
        MainActivity activity = startMain(new Intent());
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Stay connected from anywhere in the world. Download FM Radio official"));
    }

    @Test
    public void pausingNotifiesWithATapBackToMainAndDestroyingCancels() throws Exception {
        startMain(new Intent());
        controller.pause();
        // Opens the notification's PendingIntent through its shadow to get the intent it wraps.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Masks out the other flags, so only reorder-to-front is checked; that flag brings an
        // existing MainActivity forward instead of creating a new one.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, tap.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        controller.stop().destroy();
        assertEquals(0, shadowOf(notifications).size());
    }
}
