/*
 * Shows the stored alarms in a list and lets the user change an alarm's time or delete it. Loading
 * runs on a worker thread that replaces the static _resultAL with every alarm from DBManager,
 * dismisses the progress dialog and posts a message; the handler then builds a new AlarmAdapter
 * over that list. Tapping a row looks up the alarm's database id, keeps it in mSelectedAlarmId and
 * opens a time picker whose listener writes the new time. Both the update and the delete path end
 * by calling getData again, so the list is reread from the database after every change.
 */
package com.evvevo.krishnasarfm.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evvevo.krishnasarfm.Model.AlarmModel;
import com.evvevo.krishnasarfm.Model.RadioStations;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.database.DBManager;

import java.util.ArrayList;

public class MyAlarmFragment extends Fragment {
    private ListView mAlramList;
    private AlarmAdapter mAlarmAdapter;
    /**
     * Id of the alarm being retimed; -1 means none is pending, and onTimeSet resets it to -1 after
     * one update.
     */
    private long mSelectedAlarmId = -1;
    private ArrayList<RadioStations> mCategoryArrayList=new ArrayList<>();
    private ProgressDialog _progresssDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.my_alarm_fragment, container, false);
        mAlramList = (ListView) mView.findViewById(R.id.alram_list);
        mAlramList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes _resultAL, the list the latest adapter was built from.
                AlarmModel alarm = _resultAL.get(position);
                // The row model carries no id, so the id is found by matching its streaming URL,
                // hour and minute; updateOneAlarm needs that id.
                mSelectedAlarmId = DBManager.getInstance().getAlarmId(alarm.streaming_url, alarm.hour, alarm.minutes);
                // The picker opens at the alarm's current time, and false selects a 12-hour clock.
                new TimePickerDialog(getActivity(), mOnTimeSetListener, alarm.hour, alarm.minutes, false).show();
            }
        });


        // Shown before the first load starts; the worker thread in getData dismisses it once the
        // query returns.
        _progresssDialog = ProgressDialog
                .show(getActivity(), "Please wait", "loading...");

        getData();
        return mView;

    }



    public static final int _updateAlarmList = 1;
    public int current_index;
    public static ArrayList<AlarmModel> _showAL = new ArrayList<>();
    public static ArrayList<AlarmModel> _resultAL = new ArrayList<>();
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, so
     * handleMessage runs there and not on the worker thread that sends the message.
     */
    Handler _uicallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case _updateAlarmList:
                    // A fresh adapter is built from the current _resultAL each time, so the rows
                    // show the latest query result; none once the user has left the screen.
                    if (MyAlarmFragment.this.getActivity() == null) break;
                    mAlramList.setAdapter(new AlarmAdapter(MyAlarmFragment.this.getActivity(), _resultAL));
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Inside run, the query finishes and _resultAL is replaced before the message is sent, so the
     * handler builds the adapter over the new list.
     */
    public void getData() {

        Thread _thread = new Thread() {
            public void run() {

                Message _msg = new Message();
                _msg.what = _updateAlarmList;


                callDataBase();


                _progresssDialog.dismiss();


                _uicallback.sendMessage(_msg);
            }

        };
        _thread.start();

    }

    private void callDataBase() {
        // The field is reassigned rather than filled in place, so an adapter built earlier keeps
        // its old list until the handler sets a new one.
        _resultAL = DBManager.getInstance().getAllAlarm();
    }


    public class AlarmAdapter extends BaseAdapter {

        ArrayList<AlarmModel> mData;
        private LayoutInflater inflater = null;

        public AlarmAdapter(Context context, ArrayList<AlarmModel> data) {
            mData = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated and their views looked up only when no recycled row is offered; a
            // recycled row gets its cached ViewHolder back through the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_alarm, null);
                holder = new ViewHolder();
                holder.txt_name = (TextView) convertView.findViewById(R.id.station_name);
                holder.txt_alarm_time = (TextView) convertView.findViewById(R.id.txt_alarm_time);


                holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_name.setText(mData.get(position).station_name);
            // Minutes are zero-padded: hour 7, minute 5 shows as "7:05".
            holder.txt_alarm_time.setText(mData.get(position).hour + ":" + String.format("%02d", mData.get(position).minutes));


            // The listener is set on every bind because rows are recycled; the captured position
            // ties the button to the alarm now shown in this row.
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    new AlertDialog.Builder(MyAlarmFragment.this.getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Warning")
                            .setMessage(
                                    "Do you want to delete this Reminder?")
                            .setNegativeButton("Yes",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {

                                            // The alarm is deleted by its URL, hour and minute,
                                            // then getData rereads the list so the row disappears.
                                            DBManager.getInstance().deleteAlarmByURL(mData.get(position).streaming_url, mData.get(position).hour, mData.get(position).minutes);

                                            getData();
                                        }
                                    }).setPositiveButton("Cancel", null).show();


                }
            });


            return convertView;
        }

        class ViewHolder {
            public Button btn_delete;
            public TextView txt_name;
            public TextView txt_alarm_time;
        }


    }

    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // A time set without a preceding row tap leaves mSelectedAlarmId at -1 and does
            // nothing; after an update the id is cleared, so the next change needs a new tap.
            if (mSelectedAlarmId != -1) {
                DBManager.getInstance().updateOneAlarm(mSelectedAlarmId, hourOfDay, minute);
                Toast.makeText(getActivity(), "Update one Reminder", Toast.LENGTH_LONG).show();
                mSelectedAlarmId = -1;
                getData();
            }
        }
    };
}
