/*
 * The JSON body of loginViaEmail: the email and the password, sent as given.
 */
package com.obmebex.app.api.payloads;

public class EmailLoginPayload {

    private final String email;
    private final String password;

    public EmailLoginPayload(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
