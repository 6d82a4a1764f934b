/*
 * Shows the station's contact details: address, email, phone and website come from a backend JSON
 * reply, and the station name comes from preferences. onCreateView binds the five text views and
 * starts the asynchronous request. getServerValues later fills them. The name is read under the
 * RadioName key, which MainActivity stores when it parses the radio-details reply, so it is blank
 * until that reply has arrived.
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
import com.evvevo.krishnasarfm.utils.PreferenceConnector;

import java.io.IOException;

import org.json.JSONObject;

public class ContactUsFragment extends Fragment implements OnWebServiceProcess {
    /**
     * All five views are bound in onCreateView before the request is started, because the callback
     * writes to each of them.
     */
    private TextView mRadioName,mAddress,mEmail,mPhoneNumber,mWebsite;
    public ContactUsFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.contact_us_fragment, container, false);
        mRadioName = (TextView)mView.findViewById(R.id.radio_name);
        mAddress = (TextView)mView.findViewById(R.id.address);
        mEmail = (TextView)mView.findViewById(R.id.email);
        mPhoneNumber = (TextView)mView.findViewById(R.id.phone);
        mWebsite =(TextView)mView.findViewById(R.id.website);
        // The request runs asynchronously with this fragment as its callback; the id 100 is not
        // checked in getServerValues.
        new WebServiceAsynNew(getActivity(), "http://radio-backend.example/core/apps/fm_json.php?fm=radiojalapa&category=contact-us&cat_id=444&type=json", 100, this, "", true).execute();
        return mView;
    }
    @Override
    public void getServerValues(String response, int id, boolean isOk) throws IOException {
        // The four getString calls all run before any view is set. If one key is missing, the
        // exception is caught and printed, and none of the views change.
        try{
            JSONObject mObject = new JSONObject(response);
            // Expects a nested object under contact-us that holds radio_address, radio_email,
            // radio_contact and web_url.
            JSONObject mContactUs = mObject.getJSONObject("contact-us");
            String radio_address = mContactUs.getString("radio_address");
            String radio_email =mContactUs.getString("radio_email");
            String radio_contact =mContactUs.getString("radio_contact");
            String web_url =mContactUs.getString("web_url");
            // Each value goes through Html.fromHtml, so the server may send markup such as line
            // breaks, and it shows as formatting.
            mAddress.setText(Html.fromHtml(radio_address));
            mEmail.setText(Html.fromHtml(radio_email));
            mPhoneNumber.setText(Html.fromHtml(radio_contact));
            mWebsite.setText(Html.fromHtml(web_url));
            // The default "" leaves the name blank when MainActivity has not yet stored RadioName.
            mRadioName.setText(PreferenceConnector.readString(getActivity(),"RadioName",""));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void setServerError(int id, String msg) {

    }
}
