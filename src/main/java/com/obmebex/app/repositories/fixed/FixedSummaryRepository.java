/*
 * Returns fixed Summary values for SummaryRepository. fetchAll builds twenty identical summaries
 * regardless of offset, and fetchDetails ignores the id and returns one built from the same
 * arguments.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class FixedSummaryRepository implements SummaryRepository {
    @Override
    public List<Summary> fetchAll(int offset) {
        List<Summary> summaries = new ArrayList<>();

        // Offset is unused, so every page gets the same 20 entries.
        for(int i = 0; i < 20; i++) {
            summaries.add(createSummary());
        }

        return summaries;
    }

    @Override
    public Summary fetchDetails(long id) {
        return Summary.create(1, "Title", "Juca", "tecnologia, educação", "lorem ipsum bla bla bla", "juca@email.com", "http://www.facebook.com");
    }

    private Summary createSummary() {
        return Summary.create(1, "Title", "Juca", "tecnologia, educação", "lorem ipsum bla bla bla", "juca@email.com", "http://www.facebook.com");
    }
}
