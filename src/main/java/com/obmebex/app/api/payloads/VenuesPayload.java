/*
 * The venues that fetchTalksByCategory and fetchSessions both return.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Venue;

import java.util.List;

public class VenuesPayload {

    private List<Venue> venues;

    public List<Venue> getVenues() {
        return venues;
    }
}
