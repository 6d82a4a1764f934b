/*
 * Downloads the weekly programme schedule and shows it as an expandable list with one group per
 * weekday. onCreateView starts the request; getServerValues parses each "program_list" entry into
 * a ProgramModel with title, start time, end time and day, then buckets the programs by day into
 * mCollection. The map is a LinkedHashMap filled in groupList order, so its keys run Sunday to
 * Saturday like the group headers the ExpandableListAdapter receives. Finally the expand indicator
 * is moved to the right edge of the screen.
 */
package com.evvevo.krishnasarfm.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evvevo.krishnasarfm.Model.ProgramModel;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.adapter.ExpandableListAdapter;
import com.evvevo.krishnasarfm.httppost.OnWebServiceProcess;
import com.evvevo.krishnasarfm.httppost.WebServiceAsynNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramScheduleFragment extends Fragment implements OnWebServiceProcess {
    private ExpandableListView mListView;


    List<String> groupList;
    List<ProgramModel> childList;
    Map<String, List<ProgramModel>> mCollection;
    private ArrayList<ProgramModel> mProgramArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.program_schedule, null);
        mListView = (ExpandableListView) view.findViewById(R.id.list);

        new WebServiceAsynNew(getActivity(),
                "http://radio-station.example/apps/program_schedule_json.php",
                100, ProgramScheduleFragment.this, "",
                true).execute();

        return view;
    }


    @Override
    public void getServerValues(String values, int taskType, boolean isCaching) throws IOException {
        try {

            JSONObject mJsonObject = new JSONObject(values);

            // A missing key or malformed entry throws, is caught below and leaves the list without
            // an adapter.
            JSONArray mProgramList = mJsonObject.getJSONArray("program_list");
            for (int i = 0; i < mProgramList.length(); i++) {
                JSONObject mProgramObject = mProgramList.getJSONObject(i);
                ProgramModel programModel = new ProgramModel();
                programModel.setProgram_title(mProgramObject.getString("program_title"));
                programModel.setStart_time(mProgramObject.getString("start_time"));
                programModel.setEnd_time(mProgramObject.getString("end_time"));
                programModel.setDay(mProgramObject.getString("day"));
                mProgramArrayList.add(programModel);
            }

            groupList = new ArrayList<String>();
            groupList.add("Sunday");
            groupList.add("Monday");
            groupList.add("Tuesday");
            groupList.add("Wednesday");
            groupList.add("Thursday");
            groupList.add("Friday");
            groupList.add("Saturday");


            mCollection = new LinkedHashMap<String, List<ProgramModel>>();


            // Each day scans every program and matches case-insensitively, so "monday" lands under
            // Monday; a day with no programs still gets an empty list, and a program whose day
            // matches none of the seven names appears in no group.
            for (String day : groupList) {
                // A new list is made per day so each map value is separate.
                childList = new ArrayList<>();
                for (int j = 0; j < mProgramArrayList.size(); j++) {
                    if (mProgramArrayList.get(j).getDay().equalsIgnoreCase(day)) {
                        childList.add(mProgramArrayList.get(j));
                    }
                }


                mCollection.put(day, childList);
            }
            ExpandableListAdapter expListAdapter = new ExpandableListAdapter(getActivity(), groupList, mCollection);
            mListView.setAdapter(expListAdapter);

            setGroupIndicatorToRight();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Server errors are ignored, leaving the list empty.
     */
    @Override
    public void setServerError(int taskType, String errorVlues) {

    }

    private void setGroupIndicatorToRight() {
        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The indicator spans from 35dp to 5dp left of the right edge: width 1080 px at density 3
        // gives 105 and 15 px, so bounds 975 to 1065. getPixelsFromDips adds 0.5 before
        // truncating, so 35dp at density 1.5 is 52.5 + 0.5 = 53 px.
        mListView.setIndicatorBounds(width - getPixelsFromDips(35), width - getPixelsFromDips(5));
    }

    // Convert dip to pixels
    public int getPixelsFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
}
