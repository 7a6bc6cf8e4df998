/*
 * The body of requestNewPassword: the email, sent as JSON.
 */
package com.obmebex.app.api.payloads;

public class RequestNewPasswordPayload {

    private final String email;

    public RequestNewPasswordPayload(String email) {
        this.email = email;
    }
}
