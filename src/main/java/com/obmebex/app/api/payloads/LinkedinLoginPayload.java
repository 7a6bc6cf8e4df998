/*
 * The body of loginViaLinkedin: one code field, sent as JSON.
 */
package com.obmebex.app.api.payloads;

public class LinkedinLoginPayload {

    private final String code;

    public LinkedinLoginPayload(String code) {
        this.code = code;
    }
}
