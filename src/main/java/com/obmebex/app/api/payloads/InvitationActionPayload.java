/*
 * The body of denyInvitation: one id field, sent as JSON.
 */
package com.obmebex.app.api.payloads;

public class InvitationActionPayload {

    private final int id;

    public InvitationActionPayload(int id) {
        this.id = id;
    }
}
