/*
 * Returns hard-coded exhibitor data for ExhibitorRepository without any network access. The list
 * methods repeat one preview entry and ignore offset and category. The category list and the
 * details lookup each return one fixed value.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedExhibitorRepository implements ExhibitorRepository {

    @Override
    public List<Exhibitor> fetchAll(int offset) {
        List<Exhibitor> exhibitors = new ArrayList<>();

        // Offset is ignored, so every page returns the same 20 entries.
        for (int i = 0; i < 20 ; i++) {
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public List<Exhibitor> fetchFiltered(String category, int offset) {
        List<Exhibitor> exhibitors = new ArrayList<>();

        // Category and offset are both ignored; the filtered result always has four entries,
        // against fetchAll's 20.
        for (int i = 0; i < 4 ; i++) {
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        BussinessCategoryPayload payload = new BussinessCategoryPayload();
        payload.setCategoryId("02");
        payload.setName("Bussiness CAtegory 01");
        List<BussinessCategoryPayload> categories = new ArrayList<>();
        categories.add(payload);
        return categories;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        // The id is ignored; every lookup returns the same preview, built with id 1.
        return Exhibitor.createPreview(1, "GitHub", "android.resource://com.obmebex.app.enfope/2130837696", "");
    }
    private Exhibitor createExhibitor() {
        return Exhibitor.createPreview(1, "Github", "android.resource://com.obmebex.app.enfope/2130837696", "");
    }
}
