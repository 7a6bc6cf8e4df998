/*
 * A yes-or-no answer. result is false when the field is absent.
 */
package com.obmebex.app.api.payloads;

public class ResultPayload {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
