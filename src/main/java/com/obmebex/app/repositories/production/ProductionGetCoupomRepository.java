/*
 * Requests a coupon code from the API using the stored session token together with the user id,
 * speaker id and cpf passed in. A RetrofitError yields a Coupom built from two empty strings
 * instead of null, so callers always receive an object.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

import retrofit.RetrofitError;

public class ProductionGetCoupomRepository implements CoupomRepository {

    @Override
    public Coupom fetchAll(int userId, String speakerId, String cpf) {
        Coupom result;
        try {
            result = SinnapseApi.getServices(false).fetchGetCode(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    33, userId, speakerId, cpf).getCoupom();
        } catch (RetrofitError e) {
            result = Coupom.create("","");
        }

        return result;
    }

}
