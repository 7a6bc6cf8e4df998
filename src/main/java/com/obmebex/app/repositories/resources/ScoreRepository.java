package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

/**
 * Reads a speaker's score, and adds points to it for a user.
 */
public interface ScoreRepository {

    Score fetchAll(String speakerId);

    Score fetchAddScore(int userId, String speakerId, int points);
}
