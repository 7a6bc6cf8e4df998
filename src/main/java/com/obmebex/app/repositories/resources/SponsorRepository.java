package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

/**
 * Sponsors reuse the Exhibitor type: pages from an offset, and details by id.
 */
public interface SponsorRepository {

    List<Exhibitor> fetchAll(int offset);

    Exhibitor fetchDetails(long id);
}
