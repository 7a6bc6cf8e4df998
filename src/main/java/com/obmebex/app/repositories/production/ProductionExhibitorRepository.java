/*
 * Loads exhibitors, business categories and exhibitor details from the remote API. The two list
 * calls fall back to an empty list on a RetrofitError, while fetchBussinessCategories and
 * fetchDetails return null on failure, so callers must handle two different failure shapes.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionExhibitorRepository implements ExhibitorRepository {

    @Override
    public List<Exhibitor> fetchAll(int offset) {
        List<Exhibitor> exhibitors;
        try {
            // The exhibitors are read from the sponsors field of the response.
            exhibitors = SinnapseApi.getServices(false).fetchExhibitors(33, offset).getSponsors();
        } catch (RetrofitError e) {
            exhibitors = new ArrayList<>();
        }

        return exhibitors;
    }

    @Override
    public List<Exhibitor> fetchFiltered(String category, int offset) {
        List<Exhibitor> exhibitors;
        try {
            exhibitors = SinnapseApi.getServices(false).fetchFilteredExhibitors(33, category, offset).getSponsors();
        } catch (RetrofitError e) {
            exhibitors = new ArrayList<>();
        }

        return exhibitors;
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        List<BussinessCategoryPayload> data = null;
        try {
            // The list is created before the request, so a successful reply with an empty array
            // yields an empty list; only a RetrofitError resets it to null.
            data = new ArrayList<>();
            BussinessCategoryPayload[] categories = SinnapseApi.getServices(false).fetchBussinessCategories(33).getBusinessCategories();
            // Copies the array into the list in the order the server sent it.
            for (BussinessCategoryPayload element : categories)
                data.add(element);
        } catch (RetrofitError e) {
            data = null;
        }
        return data;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        Exhibitor exhibitor = null;

        try {
            // The long id is narrowed to int; an id above Integer.MAX_VALUE wraps around, so
            // 2147483648 becomes -2147483648.
            exhibitor = SinnapseApi.getServices(false).fetchExhibitorDetails((int) id).getExhibitor();
        } catch (RetrofitError e) {
        }

        return exhibitor;
    }
}
