/*
 * Sends and loads chat data through the API, reading the session token from UserPrefs_ on each
 * call. Loading messages, listing chat tokens, sending a push and registering a push token are
 * each a single request. Every request passes 33 alongside the token, except fetchChatsToken,
 * which sends the stored user id instead.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Chat over the API using the stored session token. Request failures are swallowed, list
 * methods fall back to an empty list, and sendMessage returns false.
 */
public class ProductionChatRepository implements ChatRepository {

    @Override
    public List<UserMessage> loadMessages(String chatToken, int page) {
        List<UserMessage> messages;

        try {
            // The token is read from preferences at call time, so a token saved by a later login
            // takes effect without rebuilding this repository. The page value is passed through
            // unchecked.
            messages = SinnapseApi.getServices(false).fetchChatHistory(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    33, chatToken, page).getMessages();
        } catch (RetrofitError e) {
            messages = new ArrayList<>();
        }

        return messages;
    }

    @Override
    public boolean sendMessage(String channel, String message, int friendId, String timetoken) {
        try {
            // The sender is the stored user id sent as a string. A failure returns false, so the
            // caller knows the message was not sent.
            SinnapseApi.getServices(false).sendMessage(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33,
                    new UserSendMessagePayload(channel, String.valueOf(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get())
                            , String.valueOf(friendId), message, timetoken));
            return true;
        } catch (RetrofitError e) {
            return false;
        }
    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        List<ChatTokenPayload> chatsToken;
        try {
            UserPrefs_ userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
            // One UserPrefs_ instance supplies both token and user id; this request sends the user
            // id where the other calls send 33.
            chatsToken = SinnapseApi.getServices(false).fetchChatsToken(userPrefs.token().get(), userPrefs.userId().get());
        } catch (RetrofitError e) {
            // Unlike the other list method, this logs the failure at debug level before falling
            // back to an empty list.
            Log.d("ChatRepository", "getChatsToken", e);
            chatsToken = new ArrayList<>();
        }

        return chatsToken;
    }

    @Override
    public void sendPush(String userId, String title, String message, String chatId) {
        try {
            // Uses getServices(true) with the "push-chat" action string, while the message calls
            // use getServices(false). A failure is only printed, so the caller gets no signal that
            // the push was not sent.
            SinnapseApi.getServices(true).sendPush(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    33,
                    "push-chat", userId, title, message, chatId);
        } catch (RetrofitError error) {
            error.printStackTrace();
        }
    }

    @Override
    public void sendToken(String userId, String token) {
        try {
            // Same request shape as sendPush but with the "push-token" action. Failures are
            // printed and otherwise ignored, so the caller cannot tell whether the token was
            // registered.
            SinnapseApi.getServices(true).sendToken(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    33,
                    "push-token", userId, token);
        } catch (RetrofitError error) {
            error.printStackTrace();
        }
    }
}
