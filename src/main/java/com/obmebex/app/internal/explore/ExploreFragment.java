/*
 * Shows the explore entries in a list. On a tap, it logs an analytics event with the entry's event
 * name and then starts that entry's Intent.
 */
package com.obmebex.app.internal.explore;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.explore)
public class ExploreFragment extends Fragment {

    @ViewById
    protected ListView exploreList;

    @AfterViews
    protected void loadExploreAreas() {
        exploreList.setAdapter(new ExploreAdapter(createExploreAreas(), getActivity()));
    }

    private List<ExploreArea> createExploreAreas() {
        // The entries come from AreaCreator for the fixed "enfope" key, with the hosting activity
        // as context.
        return AreaCreator.createFor("enfope", getActivity());
    }

    @ItemClick
    protected void exploreListItemClicked(ExploreArea exploreArea) {
        // The event is registered before startActivity, so it is sent even if the launch then
        // fails.
        sendEventOfClickInSection(exploreArea.eventName);
        startActivity(exploreArea.target);
    }

    private static void sendEventOfClickInSection(String itemName) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("item name", itemName);
        AnalyticsHolder.registerEvent("Menu Item Selected", params);
    }
}
