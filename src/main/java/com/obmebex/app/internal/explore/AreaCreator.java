/*
 * Turns an event name into the list of its explore areas. Each area has a title from the
 * resources, a background drawable, an Intent built up front with the given context, and a short
 * key string. The list keeps the order in which the areas are added.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the explore areas of an event, each with the screen that it opens.
 */
public class AreaCreator {

    public static List<ExploreArea> createFor(String event, Context context) {
        final List<ExploreArea> areas = new ArrayList<>();
        // Only the event "enfope" has areas. Any other name, null included, returns an empty list,
        // since "enfope".equals(null) is false.
        if ("enfope".equals(event)) {
            areas.add(ExploreArea.createExploreArea(context.getString(R.string.webviewcustom2_title), R.drawable.area_site,
                    WebViewCustomActivity_.intent(context).get(), "site"));
            areas.add(ExploreArea.createExploreArea(context.getString(R.string.webviewcustom_title), R.drawable.area_videos,
                    WebViewCustomActivity_.intent(context).get(), "videos"));
            // Exhibitors and sponsors open the same list screen. The sponsors extra, false here
            // and true on the next area, chooses which list it shows.
            areas.add(ExploreArea.createExploreArea(context.getString(R.string.exhibitor_title), R.drawable.area_exhibitors,
                    ExhibitorListActivity_.intent(context).sponsors(false).get(), "exhibitors"));
            areas.add(ExploreArea.createExploreArea(context.getString(R.string.sponsor_title), R.drawable.area_sponsors,
                    ExhibitorListActivity_.intent(context).sponsors(true).get(), "sponsors"));
            areas.add(ExploreArea.createExploreArea(context.getString(R.string.summaries), R.drawable.area_summaries,
                    SummaryListActivity_.intent(context).get(), "summaries"));
        }
        return areas;
    }
}
