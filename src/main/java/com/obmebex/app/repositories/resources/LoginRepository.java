/*
 * Declares account operations: password-reset requests, registration, login via Facebook, LinkedIn
 * or email, and loading and saving Position values.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.values.Position;

import java.util.List;

public interface LoginRepository {

    boolean requestNewPassword(String email);

    boolean registerNewUser(String username, String email, String password);

    /**
     * Unlike the other login calls, this one returns an int.
     */
    int loginViaFacebook(String accessToken);

    boolean loginViaLinkedin(String accessToken);

    AuthenticationResponsePayload loginViaEmail(String email, String password);

    List<Position> loadPositions();

    boolean savePosition(Position position);
}
