/*
 * Provides fixed sponsor data, typed as Exhibitor, for SponsorRepository. fetchAll repeats one
 * preview twenty times regardless of offset. fetchDetails ignores the id and returns a fully
 * populated Exhibitor through the longer create factory.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedSponsorRepository implements SponsorRepository {

    @Override
    public List<Exhibitor> fetchAll(int offset) {
        List<Exhibitor> exhibitors = new ArrayList<>();

        for (int i = 0; i < 20 ; i++) {
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        // Unlike the list entries, this goes through create with the link, description and
        // location fields filled in.
        return Exhibitor.create(1, "Github", "android.resource://com.obmebex.app.enfope/2130837696", "",
                "http://www.google.com", "", "Awesome Tech Company", "http://www.facebook.com", "http://www.twitter.com", "http://www.instagram.com", null, "", "S\u00e3o Paulo");
    }
    private Exhibitor createExhibitor() {
        return Exhibitor.createPreview(1, "Github", "android.resource://com.obmebex.app.enfope/2130837696", "");
    }
}
