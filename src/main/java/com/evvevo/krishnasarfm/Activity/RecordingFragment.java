/*
 * Fills its list once per view creation from the files in the recordings folder on external
 * storage, each kept as a ModelRecroding with the file name and last-modified time. Rows show the
 * name on the first line and the formatted time on the second. A tap builds the path again from
 * the folder and the stored name and plays it through the single MediaPlayer held by the fragment.
 */
package com.evvevo.krishnasarfm.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Model.ModelRecroding;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.utils.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the recordings in record_dir, newest first, and plays the one tapped.
 */
public class RecordingFragment extends Fragment {

    private final ArrayList<ModelRecroding> mRecordings = new ArrayList<>();
    private MediaPlayer mMediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the alarm screen's layout and its alram_list list view.
        View mView = inflater.inflate(R.layout.my_alarm_fragment, container, false);
        ListView mRecordingList = (ListView) mView.findViewById(R.id.alram_list);
        final File dir = new File(Environment.getExternalStorageDirectory() + AppConstant.record_dir);
        // listFiles gives null when the folder does not exist yet, which leaves the list empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                ModelRecroding recording = new ModelRecroding();
                recording.fileName = file.getName();
                recording.recordTime = file.lastModified();
                mRecordings.add(recording);
            }
        }
        Collections.sort(mRecordings, new Comparator<ModelRecroding>() {
            @Override
            public int compare(ModelRecroding a, ModelRecroding b) {
                // b before a gives descending order: times 1100 and 1000 sort as 1100 then 1000,
                // so the newest file is row 0.
                return Long.compare(b.recordTime, a.recordTime);
            }
        });
        mRecordingList.setAdapter(new ArrayAdapter<ModelRecroding>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mRecordings) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the two-line row and puts the item's toString
                // into text1, which the next line overwrites with the file name.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).fileName);
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        DateFormat.format("yyyy-MM-dd HH:mm", getItem(position).recordTime));
                return row;
            }
        });
        mRecordingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // Only one recording plays at a time; the previous player is released before a
                    // new one is made.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(new File(dir, mRecordings.get(position).fileName).getPath());
                    // prepare() blocks until the file is ready, so start() can follow directly.
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        return mView;
    }
}
