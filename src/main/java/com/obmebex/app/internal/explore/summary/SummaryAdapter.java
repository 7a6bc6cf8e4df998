/*
 * Adapts a list of summaries to rows showing each title and its authors, and filters them. The
 * filter runs off the main thread over a snapshot of the full list. It collects the summaries
 * whose title or description contains the query, ignoring case. It then hands the matches to the
 * UI thread, which swaps them in as the shown list and redraws.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the summaries of the given list that match the last filter query, all of them at first.
 * The list may grow; the rows follow it when the filter runs again.
 */
public class SummaryAdapter extends BaseAdapter implements Filterable {

    /**
     * The full list, which the caller owns and may add to. No code here changes it.
     */
    private final List<Summary> summaries;
    private final Context context;
    /**
     * What the rows show: a copy of the full list at first, then the matches of each filter run.
     */
    private List<Summary> shown;

    public SummaryAdapter(List<Summary> summaries, Context context) {
        this.summaries = summaries;
        this.context = context;
        // A copy, so summaries added later to the full list appear only after the filter runs
        // again.
        this.shown = new ArrayList<>(summaries);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Summary getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The summary's own id is the row id.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.summary_item, parent, false);
        ((TextView) row.findViewById(R.id.summary_item_title)).setText(getItem(position).title);
        ((TextView) row.findViewById(R.id.summary_item_authors)).setText(getItem(position).authors);
        return row;
    }

    /**
     * Matches the query, ignoring case, against the title and the description.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null query becomes "". Every string contains "", so an empty query keeps each
                // summary that has a title or a description.
                final String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                final List<Summary> matches = new ArrayList<>();
                // Iterates a copy taken at the start, so the caller's additions during the loop
                // don't reach it.
                for (Summary summary : new ArrayList<>(summaries)) {
                    // For example, the query "data" matches the title "Big Data Tools" once both
                    // are lowercased. A summary whose title and description are both null never
                    // matches, not even an empty query.
                    if (contains(summary.getTitle(), query) || contains(summary.getDescription(), query)) {
                        matches.add(summary);
                    }
                }
                final FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so swapping the list and notifying can't race getView.
                shown = (List<Summary>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Locale.ROOT keeps the lowercasing the same under any device locale. A null text never
     * matches.
     */
    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }
}
