/*
 * Fetches the about-us text from the radio backend when the view is created and shows it as
 * formatted HTML. onCreateView starts the request and returns the view at once, and the reply
 * comes back later through getServerValues.
 */
package com.evvevo.krishnasarfm.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.httppost.OnWebServiceProcess;
import com.evvevo.krishnasarfm.httppost.WebServiceAsynNew;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Fragment to view About the Radio
 */
public class AboutUsFragment extends Fragment implements OnWebServiceProcess {
    /**
     * Bound in onCreateView before the request starts, so it is set by the time getServerValues
     * writes to it.
     */
    private TextView mAboutUs;
    public AboutUsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.about_us_fragment, container, false);
        mAboutUs = (TextView)mView.findViewById(R.id.about_us);
        // The request runs asynchronously with this fragment as the callback; the id 100 is passed
        // but getServerValues does not check it.
        new WebServiceAsynNew(getActivity(), "http://radio-backend.example/core/apps/fm_json.php?fm=goodnewsfm&category=about-us&cat_id=444&type=json", 100, this, "", true).execute();
        return mView;
    }
    @Override
    public void getServerValues(String response, int id, boolean isOk) throws IOException {
       // Any parse failure, such as a missing key or a reply that is not JSON, is caught and
       // printed, and the text view keeps its layout default.
       try{
           JSONObject mJsonObject = new JSONObject(response);
           // The reply must be a JSON object whose about-us key holds an HTML string.
           String mAboutUsText =mJsonObject.getString("about-us");
           // Html.fromHtml turns tags in the text into styled spans, so markup from the server
           // shows as formatting rather than raw tags.
           mAboutUs.setText(Html.fromHtml(mAboutUsText));
       }catch (Exception ex){
           ex.printStackTrace();
       }
    }

    @Override
    public void setServerError(int id, String msg) {

    }
}
