/*
 * Adapts a list of Exhibitor values to rows of the exhibitor_item layout. Each row shows the
 * exhibitor's name and an image that Picasso loads from its image path. Recycled rows are reused
 * and refilled rather than inflated again.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Exhibitor;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the name and image of each exhibitor in the list it is given.
 */
public class ExhibitorAdapter extends BaseAdapter {

    private List<Exhibitor> exhibitors;
    private final Context context;

    public ExhibitorAdapter(List<Exhibitor> exhibitors, Context context) {
        this.exhibitors = exhibitors;
        this.context = context;
    }

    /**
     * Swaps the list that getCount, getItem and getView read. It doesn't call
     * notifyDataSetChanged, so the list view shows the new list only once that runs.
     */
    public void setExhibitors(List<Exhibitor> exhibitors) {
        this.exhibitors = exhibitors;
    }

    @Override
    public int getCount() {
        return exhibitors.size();
    }

    @Override
    public Exhibitor getItem(int position) {
        return exhibitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The exhibitor's own id is the row id, so the id stays with the exhibitor when positions
        // change.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.exhibitor_item, parent, false);
        ((TextView) row.findViewById(R.id.exhibitor_item_name)).setText(getItem(position).name);
        // Picasso loads off the main thread. On a recycled row it drops the earlier request for
        // this ImageView, so a late image doesn't land on the wrong exhibitor.
        Picasso.with(context).load(getItem(position).imagePath).into((ImageView) row.findViewById(R.id.exhibitor_item_image));
        return row;
    }
}
