/*
 * Tests the app's start-up. Launching MainActivity fetches the radio details from the backend into
 * preferences, sets up ads, tracking and the Player screen, and starts AlarmService. The file also
 * checks the navigation drawer and what happens when the details answer isn't JSON.
 */
package com.evvevo.krishnasarfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Activity.AboutUsFragment;
import com.evvevo.krishnasarfm.Activity.MainActivity;
import com.evvevo.krishnasarfm.Activity.PlayerActivity;
import com.evvevo.krishnasarfm.Services.AlarmService;
import com.evvevo.krishnasarfm.utils.PreferenceConnector;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class StartTest extends RadioAppTestBase {

    @Test
    public void startFetchesRadioDetailsAndShowsThePlayer() throws Exception {
        MainActivity activity = startMain(new Intent());

        // Each value comes from the radio-details file the backend serves; the empty default makes
        // a missing key fail the match.
        assertEquals("Sample FM", PreferenceConnector.readString(activity, "RadioName", ""));
        assertEquals("444", PreferenceConnector.readString(activity, "radio_station_id", ""));
        assertEquals("http://stream.radio-backend.example/live.mp3", PreferenceConnector.readString(activity, "streaming_url", ""));
        assertEquals("banner-unit", PreferenceConnector.readString(activity, "BANNER_AD_ID", ""));
        assertEquals("interstitial-unit", PreferenceConnector.readString(activity, "FULL_SCREEN_AD_ID", ""));
        assertEquals("http://facebook.example/samplefm", PreferenceConnector.readString(activity, "FACEBOOK_URL", ""));
        assertEquals("UA-0000-1", PreferenceConnector.readString(activity, "Analytic", ""));
        assertEquals("SampleRadio/1.0", PreferenceConnector.readString(activity, "user_agent", ""));

        LinearLayout adView = (LinearLayout) activity.findViewById(R.id.adView);
        assertTrue(adView.getChildAt(0) instanceof AdView);
        // InterstitialAd always reports no fill, so the failure toast is expected on every start.
        assertEquals(activity.getString(R.string.interstitial_ads_loading_failed_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Player Screen"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout_main) instanceof PlayerActivity);
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(AlarmService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void drawerListsTheTenScreensAndOpensTheTappedOne() throws Exception {
        MainActivity activity = startMain(new Intent());
        ListView drawerList = (ListView) activity.findViewById(R.id.fragment_navigation_drawer);
        // Ten entries at positions 0 to 9; other tests open screens by position, so this order
        // matters to them.
        assertEquals(10, drawerList.getCount());
        assertEquals("Listen Live", drawerList.getItemAtPosition(0));
        assertEquals("Privacy Policy", drawerList.getItemAtPosition(9));

        assertTrue(openDrawerEntry(activity, 6) instanceof AboutUsFragment);
        assertEquals("About Us", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void radioDetailsThatAreNotJsonLeaveAnEmptyScreen() throws Exception {
        // Replaces the details with HTML before launch. setup() is called directly because the
        // home fragment never appears, and startMain would time out waiting for it.
        Files.write(new File(data, "radio-details").toPath(), "<html>down</html>".getBytes());
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Lets the details request finish and its result reach the main thread before checking
        // that nothing was shown or saved.
        drainAsyncTasks();
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_main));
        assertEquals("", PreferenceConnector.readString(controller.get(), "RadioName", ""));
    }
}
