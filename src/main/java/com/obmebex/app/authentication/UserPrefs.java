package com.obmebex.app.authentication;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The signed-in user, shared by every screen and repository.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface UserPrefs {

    /**
     * The user as JSON.
     */
    String userObject();

    String token();

    int userId();

    boolean hasPosition();
}
