/*
 * Sends named events and the signed-in user's id to Firebase Analytics. Each call gets the
 * instance from ObmebexApplication.applicationContext, so that context must be set before any
 * call. registerUser reads the stored user id and turns it into a string, so 42 becomes "42".
 */
package com.obmebex.app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obmebex.app.ObmebexApplication;
import com.obmebex.app.authentication.UserPrefs_;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHolder {

    /**
     * Each map entry becomes a string entry of the bundle. An empty map logs the event with no
     * parameters.
     */
    public static void registerEvent(String name, HashMap<String, String> params) {
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, String> param : params.entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        analytics().logEvent(name, bundle);
    }

    /**
     * Ties the events that follow to the signed-in user.
     */
    public static void registerUser() {
        analytics().setUserId(String.valueOf(new UserPrefs_(ObmebexApplication.applicationContext).userId().get()));
    }

    private static FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(ObmebexApplication.applicationContext);
    }
}
