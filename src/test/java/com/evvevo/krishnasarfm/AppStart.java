/*
 * Prints instead of asserting: the toolbar title, the station name on the player, the latest toast
 * text and every drawer label with its index. Each lookup is made on the activity that startMain
 * from RadioAppTestBase returns, so the output reflects a real start.
 */
package com.evvevo.krishnasarfm;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user does (RadioApp, then MainActivity) under Robolectric, with the backend
 * replacement serving the sample data, and prints what the first screen shows. Not part of the
 * test run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppStart extends RadioAppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain(new Intent());
        System.out.println("title:   " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        System.out.println("station: " + ((TextView) activity.findViewById(R.id.station_name)).getText());
        System.out.println("toast:   " + ShadowToast.getTextOfLatestToast());
        // Index i is the position a tap on that row passes to onDrawerItemSelected, so the
        // printout pairs positions with labels.
        ListView drawer = (ListView) activity.findViewById(R.id.fragment_navigation_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("drawer " + i + ": " + drawer.getItemAtPosition(i));
        }
    }
}
