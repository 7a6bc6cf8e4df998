package com.obmebex.app.api.payloads;

/**
 * One chat channel of the user.
 */
public class ChatTokenPayload {

    private String chatToken;

    public String getChatToken() {
        return chatToken;
    }
}
