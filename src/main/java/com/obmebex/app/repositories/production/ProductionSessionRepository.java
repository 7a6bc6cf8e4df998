/*
 * Loads the session schedule grouped by venue, and single session details, through SinnapseApi
 * without a user token. A failure gives an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSessionRepository implements SessionRepository {
	@Override
	public List<Venue> fetchAll() {
		try {
			return SinnapseApi.getServices(false).fetchSessions(33).getVenues();
		} catch (RetrofitError error) {
			return new ArrayList<Venue>();
		}
	}

	@Override
	public Session fetchDetails(long id) {
		try {
			// The long id is narrowed to int, so an id beyond int range wraps; for example,
			// 4294967301 becomes 5.
			return SinnapseApi.getServices(false).fetchSessionDetails((int) id).toSession();
		} catch (RetrofitError error) {
			return null;
		}
	}
}
