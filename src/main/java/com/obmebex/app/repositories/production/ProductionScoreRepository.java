package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

import retrofit.RetrofitError;

public class ProductionScoreRepository implements ScoreRepository {

	@Override
	public Score fetchAll(String speakerId) {
		try {
			return SinnapseApi.getServices(false).fetchGetScore(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, speakerId).getScore();
		} catch (RetrofitError error) {
			// Null on failure, so a failed fetch is not shown as a real score.
			return null;
		}
	}

	@Override
	public Score fetchAddScore(int userId, String speakerId, int points) {
		try {
			return SinnapseApi.getServices(false).fetchAddScore(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, userId, speakerId, new AddScorePayload(points)).getScore();
		} catch (RetrofitError error) {
			// Like fetchAll, a failed add also gives null.
			return null;
		}
	}
}
