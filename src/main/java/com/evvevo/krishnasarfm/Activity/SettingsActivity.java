/*
 * Shows the settings screen as a fragment. Tapping the colour row builds and shows a single-choice
 * dialog of seven theme names with the saved theme checked; choosing an item hands the matching
 * theme number to ChangeThemeUtil.changeToTheme. The action bar is taken from the host activity
 * when the fragment attaches.
 */
package com.evvevo.krishnasarfm.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.utils.ChangeThemeUtil;
import com.evvevo.krishnasarfm.utils.PreferenceConnector;

public class SettingsActivity extends Fragment {

    private LinearLayout mChangeColorLayout,mNotifyNewsLayout;
    ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be an AppCompatActivity; any other activity throws
        // ClassCastException here.
        actionBar = ((AppCompatActivity) activity).getSupportActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.setting_fragment, container, false);
        mChangeColorLayout = (LinearLayout) mView.findViewById(R.id.change_color);
        mNotifyNewsLayout = (LinearLayout) mView.findViewById(R.id.notify_layout);
        mChangeColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Any exception while building or showing the dialog is printed and the tap has no
                // other effect.
                try {
                    Dialog dialog = onCreateDialogSingleChoice();
                    // Show the dialog
                    dialog.show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });


        return mView;

    }

    public Dialog onCreateDialogSingleChoice() {
        // Strings to Show In Dialog with Radio Buttons

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Theme numbers are stored 1-based, with THEME_RED used when none is saved.
        int theme_id=PreferenceConnector.readInteger(getActivity(), "theme", ChangeThemeUtil.THEME_RED);

        final CharSequence[] items = { "Indigo", "Blue", "Black", "Red","Teal","Orange","Green"};
        // Subtracting 1 turns the stored number into a list index: a stored 1 checks item 0,
        // "Indigo".
        builder.setTitle("Select Theme")
                .setSingleChoiceItems(items, theme_id-1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Adding 1 converts back, so tapping "Teal" at index 4 passes
                                // theme 5.
                                ChangeThemeUtil.changeToTheme(SettingsActivity.this.getActivity(),
                                        which+1);
                            }
                        }

                );




        return builder.create();
    }
}
