/*
 * The JSON body of signUp: name, email and password, each written under its field name. Null
 * values are left out.
 */
package com.obmebex.app.api.payloads;

public class RegisterUserPayload {

    private final String name;
    private final String email;
    private final String password;

    public RegisterUserPayload(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }
}
