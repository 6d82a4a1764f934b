/*
 * A one-shot AsyncTask. doInBackground fetches the body, and on failure it leaves a message in
 * mError and returns null. onPostExecute runs on the main thread afterwards and picks the callback
 * by whether the result is null. mError is written only on the worker and read only after it
 * finishes.
 */
package com.evvevo.krishnasarfm.httppost;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL off the main thread and hands the body, or the failure, to an OnWebServiceProcess on
 * the main thread.
 */
public class WebServiceAsynNew extends AsyncTask<Void, Void, String> {

    private final String mUrl;
    private final int mTaskType;
    private final OnWebServiceProcess mListener;
    private final boolean mIsCaching;
    private String mError;

    /**
     * The context and the message are not needed for a plain GET.
     */
    public WebServiceAsynNew(Context context, String url, int taskType, OnWebServiceProcess listener, String message, boolean isCaching) {
        mUrl = url;
        mTaskType = taskType;
        mListener = listener;
        mIsCaching = isCaching;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                int status = connection.getResponseCode();
                // Any status of 400 or more fails without reading the body; a 404 becomes the
                // error text HTTP 404.
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    mError = "HTTP " + status;
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            } finally {
                // The finally block disconnects on every path, including the early return on an
                // error status.
                connection.disconnect();
            }
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text null, so the listener
            // always gets a non-null string.
            mError = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result can only come from the failure paths above, which have set mError.
        if (result == null) {
            mListener.setServerError(mTaskType, mError);
            return;
        }
        try {
            mListener.getServerValues(result, mTaskType, mIsCaching);
        } catch (IOException e) {
            // A listener that throws IOException while handling the body is routed here, so that
            // request reaches both callbacks.
            mListener.setServerError(mTaskType, e.getMessage());
        }
    }
}
