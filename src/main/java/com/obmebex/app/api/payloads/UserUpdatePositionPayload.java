/*
 * The body of updatePosition: the user id and the position id, both sent as ints.
 */
package com.obmebex.app.api.payloads;

public class UserUpdatePositionPayload {

    private final int userId;
    private final int positionId;

    public UserUpdatePositionPayload(int userId, int positionId) {
        this.userId = userId;
        this.positionId = positionId;
    }
}
