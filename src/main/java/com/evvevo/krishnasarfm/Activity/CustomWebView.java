/*
 * Builds a WebView in code as the fragment's whole view, turns on JavaScript and loads the address
 * saved under FACEBOOK_URL in the app's preferences.
 */
package com.evvevo.krishnasarfm.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvevo.krishnasarfm.utils.PreferenceConnector;

/**
 * Shows the station's Facebook page, keeping the pages it opens inside itself.
 */
public class CustomWebView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes tapped links load in this same WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(PreferenceConnector.readString(getActivity(), "FACEBOOK_URL", ""));
        return webView;
    }
}
