package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Coupom;

/**
 * Fetches the Coupom for the given user id, speaker id and cpf.
 */
public interface CoupomRepository {

    Coupom fetchAll(int userId, String speakerId, String cpf);
}
