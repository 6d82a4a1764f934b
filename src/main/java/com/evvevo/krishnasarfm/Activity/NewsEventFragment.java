/*
 * Fetches the news feed with WebServiceAsynNew and shows it as a list; the request starts in
 * onCreateView, and getServerValues is the callback that receives the response text. The callback
 * parses the "newscategory" array into NewsModel entries holding a title and a description,
 * appends them to mNewsArrayList and sets a NewsEventAdapter over that list. Tapping a row opens
 * NewsDetail with the matching model.
 */
package com.evvevo.krishnasarfm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvevo.krishnasarfm.Model.NewsModel;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.adapter.NewsEventAdapter;
import com.evvevo.krishnasarfm.httppost.OnWebServiceProcess;
import com.evvevo.krishnasarfm.httppost.WebServiceAsynNew;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsEventFragment extends Fragment implements OnWebServiceProcess{

    private ListView mNewsCategoryList;

    private ArrayList<NewsModel> mNewsArrayList=new ArrayList<>();

    @Override
    public void getServerValues(String values, int taskType, boolean isCaching) throws IOException {
        try {

            // A malformed body, a missing key or any other exception ends in the catch block, so
            // entries parsed before the failure stay in the list but no adapter is set.
            JSONObject mJsonObject = new JSONObject(values);

                JSONArray mNewsCategory = mJsonObject.getJSONArray("newscategory");
                for (int i = 0; i < mNewsCategory.length(); i++) {
                    JSONObject mNewsObject=mNewsCategory.getJSONObject(i);
                    NewsModel newsModel=new NewsModel();
                    newsModel.setTitle(mNewsObject.getString("title"));
                    newsModel.setDescription(mNewsObject.getString("description"));
                    mNewsArrayList.add(newsModel);
                }

                NewsEventAdapter mNewsEventAdapter = new NewsEventAdapter(getActivity(), mNewsArrayList);
                mNewsCategoryList.setAdapter(mNewsEventAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Server errors are ignored and nothing is shown for them.
     */
    @Override
    public void setServerError(int taskType, String errorVlues) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the alarm screen's layout and its list view.
        View mView = inflater.inflate(R.layout.my_alarm_fragment, container, false);
        mNewsCategoryList = (ListView) mView.findViewById(R.id.alram_list);

        new WebServiceAsynNew(getActivity(),
                "http://radio-station.example/apps/news_json.php", 100,
                NewsEventFragment.this, "", true).execute();

        mNewsCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent mIntent=new Intent(getActivity(),NewsDetail.class);
                // The position indexes the same list the adapter was built from.
                mIntent.putExtra("News_Object", mNewsArrayList.get(position));
                startActivity(mIntent);
            }
        });
        return mView;

    }

}
