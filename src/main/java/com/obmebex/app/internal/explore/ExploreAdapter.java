/*
 * Adapts a list of ExploreArea items to a list view. Each row is a single TextView whose text is
 * the area's title and whose background is the area's drawable resource.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmebex.app.R;

import java.util.List;

/**
 * Shows each area's title over its background.
 */
public class ExploreAdapter extends BaseAdapter {

    private final List<ExploreArea> areas;
    private final Context context;

    public ExploreAdapter(List<ExploreArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public ExploreArea getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they don't stay with an area if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the explore_item layout must be a TextView, or this cast throws. A recycled
        // row is reused, and its text and background are overwritten.
        final TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.explore_item, parent, false));
        row.setText(getItem(position).title);
        row.setBackgroundResource(getItem(position).backgroundResource);
        return row;
    }
}
