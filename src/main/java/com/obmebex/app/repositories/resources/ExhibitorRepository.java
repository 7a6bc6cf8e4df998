package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.values.Exhibitor;

import java.util.List;

/**
 * Exhibitor data from the API: pages from an offset, either all exhibitors or filtered by business
 * category, the business categories themselves, and one exhibitor's details by id.
 */
public interface ExhibitorRepository {

    List<Exhibitor> fetchAll(int offset);

    /**
     * category holds the business category ids joined with commas.
     */
    List<Exhibitor> fetchFiltered(String category, int offset);

    List<BussinessCategoryPayload> fetchBussinessCategories();

    Exhibitor fetchDetails(long id);
}
