/*
 * Sets up Robolectric tests of the radio app. Each test gets a fresh copy of the sample backend
 * data in a temporary folder, a StationBackend serving it that the JVM uses as its HTTP proxy, and
 * a MediaPlayer shadow that gives every source the same media info. Subclasses launch MainActivity
 * with startMain, drive it with play and openDrawerEntry, and wait for background work with idle,
 * waitUntil and drainAsyncTasks. The backend starts before each test and stops after it, so a test
 * can rewrite files in data before launching to change what the app receives.
 */
package com.evvevo.krishnasarfm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.evvevo.krishnasarfm.Activity.MainActivity;
import com.evvevo.krishnasarfm.Activity.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stationbackend.StationBackend;

/**
 * Starts the backend replacement on a copy of the sample data, and the app as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RadioAppTestBase {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Per-test copy of the sample files; tests overwrite files here to change the backend's
     * answers.
     */
    protected File data;
    protected StationBackend backend;
    /**
     * Set by startMain, so tests can pause, stop or destroy the activity launched last.
     */
    protected ActivityController<MainActivity> controller;
    /** What Robolectric's MediaPlayer, a stand-in device, finds at any source. */
    protected final MediaInfo mediaInfo = new MediaInfo(60000, 0);

    @Before
    public void startBackend() throws Exception {
        data = temp.newFolder("data");
        // Copies the sample folder rather than serving it directly, so a test that rewrites a file
        // leaves the shared sample unchanged for later tests.
        for (File file : new File("stubs/backend/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        backend = new StationBackend(data);
        backend.useAsProxy();
        // The field is static and outlives a test within one JVM; clearing it keeps a player from
        // an earlier test from being taken for the current one.
        PlayerActivity.radioService = null;
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public MediaInfo get(DataSource source) {
                return mediaInfo;
            }
        });
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected MainActivity startMain(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity activity = controller.get();
        // setup() has already run create, start and resume, but the Home_fragment tag only appears
        // once the app has loaded its details, so this polls for it instead of assuming it is
        // there.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("Home_fragment") != null;
            }
        });
        return activity;
    }

    /**
     * Taps the Player screen's play button and returns the MediaPlayer that plays.
     */
    protected MediaPlayer play(MainActivity activity) {
        activity.findViewById(R.id.play).performClick();
        idle();
        return PlayerActivity.radioService;
    }

    /**
     * Opens a drawer entry with a tap and returns the screen it shows.
     */
    protected Fragment openDrawerEntry(MainActivity activity, int position) {
        ListView drawerList = (ListView) activity.findViewById(R.id.fragment_navigation_drawer);
        shadowOf(drawerList).performItemClick(position);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }

    /**
     * Waits for the AsyncTasks queued so far, then runs their onPostExecute.
     */
    protected static void drainAsyncTasks() throws Exception {
        // Queues an empty task behind every AsyncTask already on the serial executor, which runs
        // tasks one at a time in order. Once it completes, all earlier tasks have done their
        // background part, and idle then runs the onPostExecute calls posted to the main looper.
        // get throws TimeoutException after 10 seconds.
        FutureTask<Void> marker = new FutureTask<>(new Runnable() {
            public void run() {
            }
        }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: AsyncTasks and threads finish on their own.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds plus the time spent idling,
        // then fails the test.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
