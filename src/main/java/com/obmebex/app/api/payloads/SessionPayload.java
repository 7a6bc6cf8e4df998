/*
 * The answer of fetchSessionDetails; toSession returns the wrapped session.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Session;

public class SessionPayload {

    private Session session;

    public Session toSession() {
        return session;
    }
}
