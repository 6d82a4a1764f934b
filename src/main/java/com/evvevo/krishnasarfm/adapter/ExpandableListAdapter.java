/*
 * Feeds an ExpandableListView from two structures held by reference: the ordered list of day names
 * gives the groups, and the map from day name to programmes gives each day's children. Every
 * lookup goes day position, then day name, then map entry, so the list and map must agree. Rows
 * use the platform's simple one- and two-line layouts and are reused when the list passes one in.
 */
package com.evvevo.krishnasarfm.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Model.ProgramModel;

import java.util.List;
import java.util.Map;

/**
 * Days as groups, each day's programmes as its children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private List<String> days;
    private Map<String, List<ProgramModel>> programs;

    public ExpandableListAdapter(Activity context, List<String> days, Map<String, List<ProgramModel>> programs) {
        this.context = context;
        this.days = days;
        this.programs = programs;
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each day in the list needs a map entry; for a day without one, programs.get returns null
        // and size() throws.
        return programs.get(days.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return programs.get(days.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: they change whenever
        // the lists are reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; the first child of every day has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse; reused rows have the same layout, so
        // only the text is set.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(days.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        ProgramModel program = (ProgramModel) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(program.getProgram_title());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(program.getStart_time() + " - " + program.getEnd_time());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report selectable so the list passes on taps on programme rows.
        return true;
    }
}
