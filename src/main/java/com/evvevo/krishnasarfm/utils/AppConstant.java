/*
 * Holds fixed endpoint addresses, a recording folder name and a helper that shares a download
 * message through the system share sheet. The constants are plain strings for other code to read.
 * shareThisApp does not use them: it builds its text from the app_name string resource and a store
 * link written into the message itself.
 */
package com.evvevo.krishnasarfm.utils;

import android.content.Context;
import android.content.Intent;

import com.evvevo.krishnasarfm.R;

public class AppConstant {

    public static final String news_url = "http://station.example/apps/news_json.php";
    /**
     * This and the other fm_json.php constants call the same script and select content through
     * their query parameters, such as category.
     */
    public static final String about_us_url = "http://appmaker-np.example/core/apps/fm_json.php?fm=goodnewsfm&category=about-us&cat_id=444&type=json";
    public static final String Copy_right_link = "http://appmaker.example/app-policy.php";
    public static final String rate_url = "https://play.google.com/store/apps/details?id=com.example.radioapp";
    public static final String Radio_url = "http://appmaker-np.example/core/apps/fm_json.php?fm=goodnewsfm&category=radio-details&cat_id=444&type=json";
    public static final String contact_us = "http://appmaker-np.example/core/apps/fm_json.php?fm=radiojalapa&category=contact-us&cat_id=444&type=json";

    public static final String program_schedule = "http://station.example/apps/program_schedule_json.php";


    /**
     * The leading and trailing slashes let this sit between a base directory path and a file name
     * without adding separators.
     */
    public static final String record_dir = "/My Recording/";

    public static final String Validate_Url = "http://radio.appmaker-net.example/validate.php";

    /**
     * The context must be able to start activities. Wrapping the intent in createChooser shows the
     * app picker every time instead of reusing a remembered default.
     */
    public static void shareThisApp(Context context) {
        String share_body = "Stay connected from anywhere in the world. Download " + context.getResources().getString(R.string.app_name) + " official Android App from :. Download from, https://play.google.com/store/apps/details?id=com.example.radioapp";
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_body);
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }
}
