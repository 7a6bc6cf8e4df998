package com.obmebex.app.chatDispatcher;

import android.util.Log;

import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.repositories.Repository;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Hands the chat actions posted on EVENT_DISPATCHER to the chat repository, off the main thread.
 */
public class ChatDispatcher {

    private final Executor executor = Executors.newSingleThreadExecutor();

    @Subscribe
    public void onSendMessage(final SendMessageAction action) {
        // The time is in seconds with a dot before the decimals, which the chat screen reads back.
        final String timetoken = String.format(Locale.US, "%.3f", System.currentTimeMillis() / 1000.0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!Repository.get().forChat().sendMessage(action.chatToken, action.text, action.personId, timetoken))
                    Log.w("ChatDispatcher", "message not sent to " + action.chatToken);
            }
        });
    }
}
