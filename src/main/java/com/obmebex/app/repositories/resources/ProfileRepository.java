package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

/**
 * Sends the edited profile fields, social account values and a Bitmap photo in one call, returning
 * a boolean outcome.
 */
public interface ProfileRepository {

    boolean editProfile(String name, String role, String company, String location, int position,
                        String phone, String fbAccessCode, String linkedinAccessCode,
                        String twitterUser, String instagramUser, Bitmap photoTaken);
}
