/*
 * Builds the launcher under Robolectric and checks that its explore list shows exactly the five
 * area titles, in this order.
 */
package com.obmebex.app;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheExploreAreas() {
        final ListView areas = Robolectric.buildActivity(MainActivity_.class).setup().get().findViewById(R.id.exploreList);
        final List<String> titles = new ArrayList<>();
        // Reads the laid-out child views, not the adapter, so the test also requires all five rows
        // to be on screen.
        for (int i = 0; i < areas.getChildCount(); i++) {
            titles.add(((TextView) areas.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Site do evento", "Vídeos", "Expositores", "Patrocinadores", "Resumos"), titles);
    }
}
