package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

/**
 * Chat calls to the API: a page of a channel's messages, sending a message, the user's channel
 * tokens, pushes and push-token registration; GetChannelsIService uses getChatsToken to pick the
 * channels it watches.
 */
public interface ChatRepository {

    List<UserMessage> loadMessages(String chatToken, int page);

    boolean sendMessage(String channel, String message, int friendId, String timetoken);

    List<ChatTokenPayload> getChatsToken();

    void sendPush(String userId, String title, String message, String chatId);

    void sendToken(String userId, String token);
}
