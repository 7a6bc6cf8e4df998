package com.obmebex.app.api.payloads;

import com.obmebex.app.values.User;

/**
 * The API's answer to a login, sign-up or change of the user: result 1 for success, with the user
 * and, on login, the session token; otherwise a message and the missing fields, if any.
 */
public class AuthenticationResponsePayload {

    private final int result;
    private final User user;
    private final String token;
    private final String[] missingFields;
    private final String message;

    public AuthenticationResponsePayload(int result, User user, String token, String[] missingFields, String message) {
        this.result = result;
        this.user = user;
        this.token = token;
        this.missingFields = missingFields;
        this.message = message;
    }

    public boolean wasSuccess() {
        return result == 1;
    }

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String[] getMissingFields() {
        return missingFields;
    }
}
