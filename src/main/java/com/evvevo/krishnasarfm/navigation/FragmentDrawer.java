/*
 * A drawer fragment whose whole view is a ListView of the labels in the nav_drawer_labels array.
 * setUp must run before any tap, because the click handler closes the drawer through the container
 * and DrawerLayout that setUp stores. setDrawerListener must also have been called, since the
 * handler calls the listener directly. A tap closes the drawer first, then passes the tapped row's
 * position on.
 */
package com.evvevo.krishnasarfm.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvevo.krishnasarfm.R;

/**
 * The navigation drawer: lists the screens in MainActivity.displayView's order and reports a tap.
 */
public class FragmentDrawer extends Fragment {

    private View containerView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.nav_drawer_labels)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawer(containerView);
                // The position is the row index, in the order of nav_drawer_labels.
                drawerListener.onDrawerItemSelected(view, position);
            }
        });
        return drawerList;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Looked up in the activity's view tree, so the activity's layout must already be set when
        // setUp runs.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Added as a drawer listener, the toggle follows open and close to animate the toolbar's
        // drawer icon.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the layout has restored whether the drawer is open,
        // and the icon matches that state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
}
