/*
 * One page of fetchChatHistory. messages is null if the answer lacks the field.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

public class MessagesPayload {

    private List<UserMessage> messages;

    public List<UserMessage> getMessages() {
        return messages;
    }
}
