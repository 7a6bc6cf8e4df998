/*
 * Runs a text search through SinnapseApi with the stored user token. It returns the SearchResult,
 * or null when the request fails with a RetrofitError, so callers must check for null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

import retrofit.RetrofitError;

public class ProductionSearchRepository implements SearchRepository {

	@Override
	public SearchResult searchFor(String search) {
		try {
			return SinnapseApi.getServices(false).search(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, search).getResult();
		} catch (RetrofitError error) {
			return null;
		}
	}
}
