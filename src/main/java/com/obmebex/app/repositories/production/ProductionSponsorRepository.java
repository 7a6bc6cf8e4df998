/*
 * Loads pages of sponsors as Exhibitor values, and single exhibitor details, through SinnapseApi
 * with no user token. A failure gives an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSponsorRepository implements SponsorRepository {
	@Override
	public List<Exhibitor> fetchAll(int offset) {
		try {
			return SinnapseApi.getServices(false).fetchSponsors(33, offset).getSponsors();
		} catch (RetrofitError error) {
			return new ArrayList<Exhibitor>();
		}
	}

	@Override
	public Exhibitor fetchDetails(long id) {
		try {
			// Details come from the exhibitor endpoint, and the id is narrowed from long to int
			// first.
			return SinnapseApi.getServices(false).fetchExhibitorDetails((int) id).getExhibitor();
		} catch (RetrofitError error) {
			return null;
		}
	}
}
