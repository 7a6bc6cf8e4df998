package com.obmebex.app;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the launcher under Robolectric, with the API stand-in, and
 * prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void start() {
        final MainActivity launcher = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final ListView areas = launcher.findViewById(R.id.exploreList);
        System.out.println("\n" + launcher.getTitle() + ", explore:");
        for (int i = 0; i < areas.getChildCount(); i++) {
            System.out.println("  " + ((TextView) areas.getChildAt(i)).getText());
        }
        System.out.println();
    }
}
