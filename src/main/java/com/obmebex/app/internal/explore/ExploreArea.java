/*
 * Holds one explore-menu entry: title, background resource, the Intent to start, and an event
 * name.
 */
package com.obmebex.app.internal.explore;

import android.content.Intent;

public class ExploreArea {

    public final String title;
    public final int backgroundResource;
    public final Intent target;
    public final String eventName;

    private ExploreArea(String title, int backgroundResource, Intent target, String eventName) {
        this.title = title;
        this.backgroundResource = backgroundResource;
        this.target = target;
        this.eventName = eventName;
        // The caller's Intent is changed in place, so the started screen can read the name back
        // from its "eventName" extra.
        this.target.putExtra("eventName", eventName);
    }

    public static ExploreArea createExploreArea(String title, int backgroundResource, Intent target, String eventName) {
        return new ExploreArea(title, backgroundResource, target, eventName);
    }
}
