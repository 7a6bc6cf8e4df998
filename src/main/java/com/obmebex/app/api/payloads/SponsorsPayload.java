/*
 * Exhibitors read from the sponsors field. fetchSponsors and both exhibitor list calls return this
 * shape.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

public class SponsorsPayload {

    private List<Exhibitor> sponsors;

    public List<Exhibitor> getSponsors() {
        return sponsors;
    }
}
