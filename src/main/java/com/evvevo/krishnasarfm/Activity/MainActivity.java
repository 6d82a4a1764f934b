/*
 * The app's single host screen holds a toolbar, a navigation drawer and a content area that drawer
 * picks replace. On creation it sets the theme, wires the toolbar and drawer, starts a background
 * service and requests the radio details. When the reply arrives, getServerValues stores the
 * stream and ad settings in preferences, then showAds loads the ads and opens the player screen
 * through displayView(0). So nothing fills the content area until that reply has parsed. The back
 * key opens a dialog that can send the app to the background, close it or open the store page.
 * onPause and onDestroy show and cancel the playback notification.
 */
package com.evvevo.krishnasarfm.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.Services.AlarmService;
import com.evvevo.krishnasarfm.httppost.OnWebServiceProcess;
import com.evvevo.krishnasarfm.httppost.WebServiceAsynNew;
import com.evvevo.krishnasarfm.navigation.FragmentDrawer;
import com.evvevo.krishnasarfm.utils.AppConstant;
import com.evvevo.krishnasarfm.utils.ChangeThemeUtil;
import com.evvevo.krishnasarfm.utils.PreferenceConnector;

import java.io.IOException;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, OnWebServiceProcess {
    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * Set in onCreate and read by the close dialog to finish this activity; it stays pointing at
     * the last created instance.
     */
    public static MainActivity sInstance = null;
    private FragmentDrawer drawerFragment;
    private Toolbar mToolbar;
    private SearchView searchView;
    /**
     * The tag for the player screen in the fragment manager; the other screens use their own
     * literal tags in displayView.
     */
    private static final String Home_FRAGMENT = "Home_fragment";
    FragmentTransaction fragmentTransaction;
    private TextView[] mCategoryTitle;
    private LinearLayout mMainLayout;
    private TextView mTitle;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so code reached during creation can already reach this
        // instance.
        sInstance = this;
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick up the chosen theme.
        ChangeThemeUtil.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The default title is hidden and the custom toolbar_title view shows it instead;
        // displayView changes that view's text when the screen changes.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(R.string.app_name);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewCollapsed();
            }
        });
        ImageView shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstant.shareThisApp(MainActivity.this);
            }
        });
        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer needs the DrawerLayout and toolbar to set up its toggle; registering this
        // activity as listener sends item picks to onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        mMainLayout = (LinearLayout) findViewById(R.id.layout_main);
        // The radio-details request is asynchronous, and its reply drives getServerValues, which
        // in turn shows the ads and the first screen.
        new WebServiceAsynNew(this, "http://radio-backend.example/core/apps/fm_json.php?fm=goodnewsfm&category=radio-details&cat_id=444&type=json", 100, this, "", true).execute();
        try {
            // A failure to start the alarm service is caught and printed so that it does not stop
            // the activity from being created.
            Intent service = new Intent(this, AlarmService.class);
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Maps a drawer position to a screen. Positions 0 to 8 each replace the content in layout_main
     * with a new fragment under its own tag and push the change onto the back stack. Position 9
     * opens the policy page in a browser. Any other position only shows a toast with its number.
     */
    private void displayView(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The default title covers position 9 and unknown positions, so the toolbar falls back to
        // the app name for them.
        String title = getString(R.string.app_name);
        if (position == 0) {
            Log.d("position", "" + position);
            fragment = new PlayerActivity();
            title = getString(R.string.app_name);
            fragmentTransaction = fragmentManager.beginTransaction();
            // addToBackStack(null) records each change without a name, so every drawer pick adds
            // another entry.
            fragmentTransaction.replace(R.id.layout_main, fragment, Home_FRAGMENT).addToBackStack(null);
            fragmentTransaction.commit();
        } else if (position == 1) {
            title = getString(R.string.my_recording);
            fragment = new RecordingFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "my_recording").addToBackStack(null);
            fragmentTransaction.commit();
        } else if (position == 2) {
            title = getString(R.string.my_reminder);
            fragment = new MyAlarmFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "my_alarm").addToBackStack(null);
            fragmentTransaction.commit();
        } else if (position == 3) {
            title = getString(R.string.program_schedule);
            fragment = new ProgramScheduleFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "program_schedule").addToBackStack(null);
            fragmentTransaction.commit();
        }
        else if (position == 4) {
            title = getString(R.string.lates_news);
            fragment = new NewsEventFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "news").addToBackStack(null);
            fragmentTransaction.commit();
        }
       else if (position == 5) {
            title = getString(R.string.follow_us_on_fb);
            fragment = new CustomWebView();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "follow_on_fb").addToBackStack(null);
            fragmentTransaction.commit();
        } else if (position == 6) {
            title = getString(R.string.about_us);
            fragment = new AboutUsFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "about_us").addToBackStack(null);
            fragmentTransaction.commit();
        } else if (position == 7) {
            title = getString(R.string.contact_us);
            ChangeThemeUtil.onActivityCreateSetTheme(this);
            fragment = new ContactUsFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "contact_us").addToBackStack(null);
            fragmentTransaction.commit();
        } else if (position == 8) {
            title = getString(R.string.settings);
            ChangeThemeUtil.onActivityCreateSetTheme(this);
            fragment = new SettingsActivity();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_main, fragment, "setting").addToBackStack(null);
            fragmentTransaction.commit();
        } else if (position == 9) {
            // An ACTION_VIEW intent with an http URI lets the system pick a browser; the content
            // area is left as it was.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://radio-vendor.example/app-policy.php"));
            startActivity(i);
        } else {
            try {
                Toast.makeText(this, "" + position, Toast.LENGTH_LONG).show();
                Log.d("position", "" + position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // This runs for every branch, so the toolbar title always follows the last pick, including
        // the default for non-fragment picks.
        mTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        showCloseDialog();
    }

    /**
     * Holds the fragment most recently created by displayView; each branch overwrites it before
     * committing.
     */
    Fragment fragment = null;

    /**
     * Reads every value first: the ad unit ids, Facebook URL, analytics id and user agent at the
     * top level, and the station name, station id and streaming URL under radio_details. If any
     * key is missing, the exception is caught and printed before any preference is written, so
     * nothing is stored, no ad loads and the player screen does not open.
     */
    @Override
    public void getServerValues(String response, int id, boolean isOk) throws IOException {
        try {
            JSONObject mObject = new JSONObject(response);
            String admob_banner_id = mObject.getString("admob_banner_id");
            String admob_full_screen_id = mObject.getString("admob_full_screen_id");
            String facebook_url = mObject.getString("facebook_url");
            String google_analytics = mObject.getString("google_analytics");
            String user_agent = mObject.getString("user_agent");
            JSONObject mRadioDetail = mObject.getJSONObject("radio_details");
            String radio_station_name = mRadioDetail.getString("radio_station_name");
            String radio_station_id = mRadioDetail.getString("radio_station_id");
            String streaming_url = mRadioDetail.getString("streaming_url");
            // These preference keys are how the other screens learn the station values, for
            // example ContactUsFragment reads RadioName.
            PreferenceConnector.writeString(this, "user_agent", user_agent);
            PreferenceConnector.writeString(this, "RadioName", radio_station_name);
            PreferenceConnector.writeString(this, "radio_station_id", radio_station_id);
            PreferenceConnector.writeString(this, "streaming_url", streaming_url);
            PreferenceConnector.writeString(this, "BANNER_AD_ID", admob_banner_id);
            PreferenceConnector.writeString(this, "FULL_SCREEN_AD_ID", admob_full_screen_id);
            PreferenceConnector.writeString(this, "FACEBOOK_URL", facebook_url);
            PreferenceConnector.writeString(this, "Analytic", google_analytics);
            // This must come after the writes, because showAds reads the two ad unit ids back from
            // preferences.
            showAds();
            try {
                // Analytics has its own try block, so a tracker failure is only printed and does
                // not reach the outer handler after the ads and player have already started.
                Tracker t = ((RadioApp) getApplication()).getTracker(RadioApp.TrackerName.APP_TRACKER);
                t.setScreenName("Player Screen");
                t.send(new HitBuilders.AppViewBuilder().build());
            } catch (Exception e) {
                System.out.println(e.getMessage().toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setServerError(int id, String msg) {

    }

    /**
     * Builds a banner from the stored BANNER_AD_ID and an interstitial from FULL_SCREEN_AD_ID,
     * then opens the player screen. The player opens whether or not either ad loads, because
     * loading is asynchronous and displayView(0) runs right away.
     */
    private void showAds() {
        //Banner Ad
        LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdUnitId(PreferenceConnector.readString(this, "BANNER_AD_ID", ""));
        adView.setAdSize(AdSize.BANNER);
        // The banner is added and requested only when the adView container exists in the current
        // layout.
        if (adViewLayout != null && adView != null) {
            adViewLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        //Interstitial Ad
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(PreferenceConnector.readString(this, "FULL_SCREEN_AD_ID", ""));
        // Set an AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as it finishes loading, so it can appear over
                // the player screen that displayView(0) has just opened.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Toast.makeText(getApplicationContext(), R.string.interstitial_ads_loading_failed_toast,
                        Toast.LENGTH_SHORT).show();
            }
        });
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(interstitialAdRequest);
        displayView(0);
    }

    Dialog dialog;

    /**
     * Builds a new untitled dialog with a transparent background on each back press, and keeps it
     * in the dialog field so the click handlers can dismiss it. Its three rows send the app to the
     * background, close the app, or open the store listing.
     */
    public void showCloseDialog() {
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.close_dialog);
        LinearLayout mRunInBackground = (LinearLayout) dialog.findViewById(R.id.run_in_background);
        LinearLayout mClose = (LinearLayout) dialog.findViewById(R.id.close);
        LinearLayout mRateUs = (LinearLayout) dialog.findViewById(R.id.feedback);
        // Going home with ACTION_MAIN and CATEGORY_HOME leaves this activity and the player alive;
        // the notification posted first gives the user a way back.
        mRunInBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Notification.showNotification(MainActivity.this, getResources().getString(R.string.app_name), Notification.TYPE.MAIN_PLAY);
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Close stops and releases the shared radio service when the player has created
                // one, then loads a final interstitial and finishes this activity without waiting
                // for the ad.
                try {
                    dialog.dismiss();
                    Notification.cancelAllNotification(MainActivity.this);
                    // radioService is static on PlayerActivity and stays null until the player has
                    // set it, so the check skips the stop when nothing was played.
                    if(PlayerActivity.radioService!=null) {
                        PlayerActivity.radioService.stop();
                        PlayerActivity.radioService.release();
                    }
                    final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
                    interstitialAd.setAdUnitId(PreferenceConnector.readString(MainActivity.this, "FULL_SCREEN_AD_ID", ""));
                    // Set an AdListener.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            try {
                                Notification.cancelAllNotification(MainActivity.this);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            try {
                                Notification.cancelAllNotification(MainActivity.this);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Code to be executed when an ad request fails.
                            try {
                                Notification.cancelAllNotification(MainActivity.this);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } catch (Exception ignored) {
                            }
                            Toast.makeText(getApplicationContext(), R.string.interstitial_ads_loading_failed_toast,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                    // Begin loading your interstitial.
                    interstitialAd.loadAd(interstitialAdRequest);
                    // The activity finishes at once, while the ad load started above carries on
                    // and its listener decides when to kill the process.
                    if (MainActivity.sInstance != null)
                        MainActivity.sInstance.finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        mRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                String appPackageName = getPackageName();
                // The market URI opens the store app. If no app can handle it,
                // ActivityNotFoundException falls back to the store's web page for the same
                // package name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                }
            }
        });
        dialog.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Every pause, including when the close dialog sends the app home, posts the playback
            // notification; an exception is printed and does not stop the pause.
            Notification.showNotification(MainActivity.this, getResources().getString(R.string.app_name), Notification.TYPE.MAIN_PLAY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Notifications are cleared before super.onDestroy, so none stay behind for the destroyed
        // activity; errors are ignored so that super.onDestroy still runs.
        try {
            Notification.cancelAllNotification(MainActivity.this);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
