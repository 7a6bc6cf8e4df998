package com.obmebex.app;

import android.app.Application;
import android.content.Context;

import com.obmebex.app.chatDispatcher.ChatDispatcher;
import com.squareup.otto.Bus;

import org.androidannotations.annotations.EApplication;

@EApplication
public class ObmebexApplication extends Application {

    public static Context applicationContext;

    /**
     * Carries the app's actions, such as SendMessageAction, from the screens to their handlers.
     */
    public final Bus EVENT_DISPATCHER = new Bus();

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        EVENT_DISPATCHER.register(new ChatDispatcher());
    }
}
