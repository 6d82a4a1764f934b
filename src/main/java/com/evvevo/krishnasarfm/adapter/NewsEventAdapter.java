/*
 * Feeds an AdapterView with news rows, showing each item's title and description with their HTML
 * markup rendered. The adapter keeps the caller's list reference rather than a copy. So deleteItem
 * also removes from that list, then calls notifyDataSetChanged to redraw.
 */
package com.evvevo.krishnasarfm.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Model.NewsModel;
import com.evvevo.krishnasarfm.R;

import java.util.ArrayList;

public class NewsEventAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Activity activity;
    private ArrayList<NewsModel> mCategoryArrayList;

    public NewsEventAdapter(Activity activity, ArrayList<NewsModel> acrrayList) {
        this.activity = activity;
        this.mCategoryArrayList = acrrayList;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCategoryArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * position must lie inside the list or ArrayList throws IndexOutOfBoundsException; later items
     * shift down by one.
     */
    public void deleteItem(int position) {
        mCategoryArrayList.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_event_row, viewGroup, false);
            holder = new MyViewHolder();
            holder.mTitle=convertView.findViewById(R.id.title);
            holder.mDescription=convertView.findViewById(R.id.desription);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Html.fromHtml turns tags in the text into styled spans instead of showing them
        // literally.
        holder.mTitle.setText(Html.fromHtml(mCategoryArrayList.get(position).getTitle()));
        holder.mDescription.setText(Html.fromHtml(mCategoryArrayList.get(position).getDescription()));
        return convertView;
    }


    private class MyViewHolder {
        public TextView mTitle, mDescription;
    }
}
