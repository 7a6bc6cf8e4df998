/*
 * Implements LoginRepository so that every login, reset and registration call reports failure and
 * nothing is saved. The position list is null and savePosition returns false.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;

import java.util.List;

public class FixedLoginRepository implements LoginRepository {

    @Override
    public AuthenticationResponsePayload loginViaEmail(String email, String password) {

        // ProductionLoginRepository returns this same payload when its e-mail request throws, so
        // this is also the shape callers see on network errors.
        return new AuthenticationResponsePayload(0, null, null, null, "Erro");
    }

    @Override
    public int loginViaFacebook(String accessCode) {
        return 0;
    }

    @Override
    public boolean loginViaLinkedin(String accessCode) {
        return false;
    }

    @Override
    public boolean requestNewPassword(String email) {
        return false;
    }

    @Override
    public boolean registerNewUser(String name, String email, String password) {
        return false;
    }

    @Override
    public List<Position> loadPositions() {
        // Returns null rather than an empty list, unlike the production loadPositions, which falls
        // back to an empty list on error.
        return null;
    }

    @Override
    public boolean savePosition(Position position) {
        return false;
    }
}
