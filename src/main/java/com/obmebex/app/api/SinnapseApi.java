package com.obmebex.app.api;

import com.google.gson.GsonBuilder;
import com.obmebex.app.ObmebexApplication;
import com.obmebex.app.R;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class SinnapseApi {

    /**
     * The event's API; withActions picks its second endpoint, which takes the calls that name an
     * action ("push-chat", "sur-answer", ...). Both base URLs are settings in the resources.
     */
    public static SinnapseServices getServices(boolean withActions) {
        return new RestAdapter.Builder()
                .setEndpoint(ObmebexApplication.applicationContext.getString(withActions ? R.string.api_actions_url : R.string.api_url))
                .setConverter(new GsonConverter(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .build()
                .create(SinnapseServices.class);
    }
}
