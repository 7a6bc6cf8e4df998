/*
 * Updates the signed-in user's profile on the server and caches the returned user locally when the
 * update succeeds. editProfile packs the fields, the stored user id and the photo as PNG bytes
 * into an EditUserPayload and sends it with the stored token. It then hands a successful response
 * to saveUser.
 */
package com.obmebex.app.repositories.production;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ProfileRepository;

import java.io.ByteArrayOutputStream;

import retrofit.RetrofitError;

public class ProductionProfileRepository implements ProfileRepository {

	@Override
	public boolean editProfile(String name, String role, String company,
	                           String location, int position, String phone, String fbAccessCode,
	                           String linkedinAccessCode, String twitterUser,
	                           String instagramUser, Bitmap photoTaken) {

		try {
			// EditUserPayload takes phone before the access codes, linkedinAccessCode before
			// fbAccessCode, and position last, so its argument order differs from this method's.
			AuthenticationResponsePayload authenticationResponse = SinnapseApi.getServices(false).updateProfile(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, new EditUserPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(), name, role, company, location, phone, linkedinAccessCode, fbAccessCode, twitterUser, instagramUser, getByteArrayFromBitmap(photoTaken), position));
			// saveUser returns the same response, so a successful update gives true. A failed
			// response skips the local save and gives false.
			return !authenticationResponse.wasSuccess() ? false : saveUser(authenticationResponse).wasSuccess();
		} catch (RetrofitError error) {
			return false;
		}
	}

	private byte[] getByteArrayFromBitmap(Bitmap photoTaken) {
		// A missing photo is sent as an empty array, not null.
		if (photoTaken == null)
			return new byte[0];

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		photoTaken.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
		return byteArrayOutputStream.toByteArray();
	}

	private AuthenticationResponsePayload saveUser(AuthenticationResponsePayload authenticationResponse) {
		new UserPrefs_(ObmebexApplication_.getInstance()).edit().userObject().put(new Gson().toJson(authenticationResponse.getUser())).apply();
		AnalyticsHolder.registerUser();
		return authenticationResponse;
	}
}
