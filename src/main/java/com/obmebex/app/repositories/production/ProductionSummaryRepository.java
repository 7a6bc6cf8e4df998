/*
 * Loads pages of summaries by offset, and single summary details, through SinnapseApi without a
 * user token. A RetrofitError gives an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSummaryRepository implements SummaryRepository {
	@Override
	public List<Summary> fetchAll(int offset) {
		try {
			return SinnapseApi.getServices(false).fetchSummary(33, offset).getSummaries();
		} catch (RetrofitError error) {
			return new ArrayList<Summary>();
		}
	}

	@Override
	public Summary fetchDetails(long id) {
		try {
			// Casting the long id to int keeps only its low 32 bits, so an id above
			// Integer.MAX_VALUE reaches the server as a different number.
			return SinnapseApi.getServices(false).fetchSummaryDetails((int) id).getSummary();
		} catch (RetrofitError error) {
			return null;
		}
	}
}
