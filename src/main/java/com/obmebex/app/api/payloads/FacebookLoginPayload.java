/*
 * The body of loginViaFacebook: one code field, sent as JSON.
 */
package com.obmebex.app.api.payloads;

public class FacebookLoginPayload {

    private final String code;

    public FacebookLoginPayload(String code) {
        this.code = code;
    }
}
