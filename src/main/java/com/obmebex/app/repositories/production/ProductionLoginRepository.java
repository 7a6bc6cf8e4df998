/*
 * Authenticates users against the API by e-mail, Facebook, LinkedIn or sign-up, and also handles
 * password resets and the user's position. Each successful authentication response goes through
 * saveUser, which writes the user id, token, position flag and serialized user to UserPrefs_ and
 * then registers the user with analytics. Later token-based calls, here and in the other
 * production repositories, read those stored values. RetrofitErrors are swallowed and turned into
 * failure values whose shape differs from method to method.
 */
package com.obmebex.app.repositories.production;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.fixed.FixedLoginRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionLoginRepository implements LoginRepository {

    @Override
    public AuthenticationResponsePayload loginViaEmail(String email, String password) {
        AuthenticationResponsePayload user;

        try {
            // An unsuccessful response is returned unchanged and leaves stored preferences
            // untouched.
            user = SinnapseApi.getServices(false).loginViaEmail(33, new EmailLoginPayload(email, password));

            if (user.wasSuccess()) {
                saveUser(user);
            }
        } catch (RetrofitError e) {
            // On a network error, the fixed repository's failure payload is returned, so callers
            // get a non-null, unsuccessful payload instead of an exception.
            user = new FixedLoginRepository().loginViaEmail("","");
        }

        return user;
    }

    @Override
    public int loginViaFacebook(String accessCode) {
        // Result codes: 1 means logged in and saved; -1 means the response lists "fb_email" among
        // its missing fields; 0 covers any other failure, including a RetrofitError.
        int result = 0;
        try {
            AuthenticationResponsePayload user = SinnapseApi.getServices(false).loginViaFacebook(33, new FacebookLoginPayload(accessCode));

            if (!user.wasSuccess()) {
                String[] fields = user.getMissingFields();

                // -1 tells the caller that Facebook did not provide the e-mail
                if(Arrays.asList(fields).contains("fb_email")) {
                   result = -1;
                }
            } else {
                saveUser(user);
                result = 1;
            }
        } catch (RetrofitError e) {
        }
        return result;
    }

    @Override
    public boolean loginViaLinkedin(String accessCode) {
        boolean result = false;

        try {
            AuthenticationResponsePayload user = SinnapseApi.getServices(false).loginViaLinkedin(33, new LinkedinLoginPayload(accessCode));

            if (user.wasSuccess()) {
                saveUser(user);
                result = true;
            }
        } catch (RetrofitError e) {
        }

        return result;
    }

    @Override
    public boolean requestNewPassword(String email) {
        boolean result = false;

        try {
            // The response's isResult value is returned directly; a RetrofitError leaves it false.
            result = SinnapseApi.getServices(false).requestNewPassword(33, new RequestNewPasswordPayload(email)).isResult();
        } catch (RetrofitError e) {
        }

        return result;
    }

    @Override
    public boolean registerNewUser(String name, String email, String password) {
        boolean result = false;

        try {
            // A successful sign-up is saved like a login, so the new user is signed in at once.
            AuthenticationResponsePayload user = SinnapseApi.getServices(false).signUp(33, new RegisterUserPayload(name, email, password));

            if (user.wasSuccess()) {
                saveUser(user);
                result = true;
            }
        } catch (RetrofitError e) {
        }

        return result;
    }

    @Override
    public List<Position> loadPositions() {
        List<Position> positions;
        try {
            // On failure this returns an empty list, where the fixed repository returns null.
            positions = SinnapseApi.getServices(false).fetchPositions(33).getPositions();
        } catch (RetrofitError e) {
            positions = new ArrayList<>();
        }

        return positions;
    }

    @Override
    public boolean savePosition(Position position) {
        boolean result = false;

        try {
            // Both the token and the user id come from preferences, so this relies on an earlier
            // saved login; the position is sent by its id only.
            AuthenticationResponsePayload user = SinnapseApi.getServices(false).updatePosition(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    33, new UserUpdatePositionPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(), position.id));

            // The returned user replaces the stored one, so the hasPosition flag is recomputed
            // from the server's answer.
            if (user.wasSuccess()) {
                saveUser(user);
                result = user.wasSuccess();
            }
        } catch (RetrofitError e) {
        }

        return result;
    }

    /**
     * Called only after wasSuccess is true, and it dereferences getUser(), so the response must
     * carry a user. The user object is stored as Gson JSON next to its id.
     */
    private void saveUser(AuthenticationResponsePayload user) {
        UserPrefs_ prefs = new UserPrefs_(ObmebexApplication_.getInstance());

        // keep the stored token when the response carries none
        prefs.edit()
                .userId().put(user.getUser().id)
                .token().put(user.getToken() != null && !user.getToken().isEmpty() ? user.getToken() : prefs.token().get())
                .hasPosition().put(hasPosition(user.getUser()))
                .userObject().put(new Gson().toJson(user.getUser()))
                .apply();

        // Runs after the preference edit has been applied.
        AnalyticsHolder.registerUser();
    }

    /**
     * The flag is derived only from whether position is null; the position's own fields are not
     * checked.
     */
    private boolean hasPosition(User user) {
        return user.position != null;
    }
}
