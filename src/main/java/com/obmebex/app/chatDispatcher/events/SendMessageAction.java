/*
 * An immutable action posted on EVENT_DISPATCHER. ChatDispatcher.onSendMessage passes its chat
 * token, text and person id to the chat repository on a background thread.
 */
package com.obmebex.app.chatDispatcher.events;

public class SendMessageAction {

    public final String chatToken;
    public final int personId;
    public final String text;
    public final String senderName;

    public SendMessageAction(String chatToken, int personId, String text, String senderName) {
        this.chatToken = chatToken;
        this.personId = personId;
        this.text = text;
        this.senderName = senderName;
    }
}
