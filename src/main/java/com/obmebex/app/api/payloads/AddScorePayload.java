/*
 * The body of fetchAddScore, which Gson writes as one points field.
 */
package com.obmebex.app.api.payloads;

public class AddScorePayload {

    private final int points;

    public AddScorePayload(int points) {
        this.points = points;
    }
}
