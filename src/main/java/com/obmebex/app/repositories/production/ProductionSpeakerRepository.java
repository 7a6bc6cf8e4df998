/*
 * Loads pages of speakers by offset, and single speaker details, through SinnapseApi without a
 * user token. A RetrofitError gives an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSpeakerRepository implements SpeakerRepository {
	@Override
	public List<Speaker> fetchAll(int offset) {
		try {
			return SinnapseApi.getServices(false).fetchSpeakers(33, offset).getSpeakers();
		} catch (RetrofitError error) {
			return new ArrayList<Speaker>();
		}
	}

	@Override
	public Speaker fetchDetails(long id) {
		try {
			// The id is narrowed to int before the request, so only ids within int range reach the
			// server unchanged.
			return SinnapseApi.getServices(false).fetchSpeakerDetails((int) id).toSpeaker();
		} catch (RetrofitError error) {
			return null;
		}
	}
}
