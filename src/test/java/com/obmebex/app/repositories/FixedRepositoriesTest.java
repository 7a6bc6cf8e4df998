/*
 * Checks a few known values from the fixed repositories, which answer with built-in data and need
 * neither a server nor Robolectric.
 */
package com.obmebex.app.repositories;

import com.obmebex.app.repositories.fixed.FixedCategoriesRepository;
import com.obmebex.app.repositories.fixed.FixedExhibitorRepository;
import com.obmebex.app.repositories.fixed.FixedLoginRepository;
import com.obmebex.app.repositories.fixed.FixedPeopleRepository;
import com.obmebex.app.repositories.fixed.FixedSponsorRepository;
import com.obmebex.app.repositories.fixed.FixedSummaryRepository;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FixedRepositoriesTest {

    @Test
    public void cannedRepositoriesServeTheirData() {
        // Asking from offset 40 still returns 20 exhibitors.
        assertEquals(20, new FixedExhibitorRepository().fetchAll(40).size());
        assertEquals("02", new FixedExhibitorRepository().fetchBussinessCategories().get(0).getCategoryId());
        assertEquals("S\u00e3o Paulo", new FixedSponsorRepository().fetchDetails(9).place);
        assertEquals("juca@email.com", new FixedSummaryRepository().fetchDetails(9).authorEmail);
        assertEquals(10, new FixedCategoriesRepository().fetchTalksByCategory("any").get(3).sessions.size());
        // Index 9 of the unfiltered people list from offset 0.
        assertEquals("John Doe", new FixedPeopleRepository().fetchAll(new int[0], 0).get(9).name);
        // The fixed login never succeeds for these credentials.
        assertFalse(new FixedLoginRepository().loginViaEmail("a", "b").wasSuccess());
    }
}
