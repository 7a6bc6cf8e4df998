package com.obmebex.app.api.payloads;

/**
 * result is 1 when the request was done; message tells the user what happened.
 */
public class ResultWithMessagePayload {

    private final int result;
    private final String message;

    public ResultWithMessagePayload(int result, String message) {
        this.result = result;
        this.message = message;
    }
}
