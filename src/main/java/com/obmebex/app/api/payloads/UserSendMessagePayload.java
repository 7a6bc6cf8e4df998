/*
 * The JSON body of sendMessage: the channel, sender, recipient, text and time token. All are
 * strings written under their field names, and a null value is left out of the JSON.
 */
package com.obmebex.app.api.payloads;

public class UserSendMessagePayload {

    private final String channel;
    private final String from;
    private final String to;
    private final String message;
    private final String timetoken;

    public UserSendMessagePayload(String channel, String from, String to, String message, String timetoken) {
        this.channel = channel;
        this.from = from;
        this.to = to;
        this.message = message;
        this.timetoken = timetoken;
    }
}
