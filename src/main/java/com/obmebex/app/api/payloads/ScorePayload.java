/*
 * The score answer that fetchGetScore and fetchAddScore both return.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Score;

public class ScorePayload {

    private Score score;

    public Score getScore() {
        return score;
    }
}
