/*
 * Fetches event categories, and the talks grouped by venue under a category, from the remote API.
 * Any RetrofitError is swallowed and the method returns null, so callers must check for null
 * before use.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Venue;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionCategoriesRepository implements CategoriesRepository {

    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {
        GeneralCategoriesPayLoad data = null;
        try {
            data = SinnapseApi.getServices(false).fetchCategories(eventId);
        } catch (RetrofitError e) {
        }
        return data;
    }

    @Override
    public List<Venue> fetchTalksByCategory(String categoryId) {
        List<Venue> venues = null;

        try {
            // The first argument is the constant 33, not a value from the caller; on a
            // RetrofitError, venues stays null.
            venues = SinnapseApi.getServices(false).fetchTalksByCategory(33, categoryId).getVenues();
        } catch (RetrofitError e) {
        }

        return venues;
    }
}
