/*
 * The event's positions, as fetchPositions returns them and Gson reads them.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Position;

import java.util.List;

public class PositionsPayload {

    private List<Position> positions;

    public List<Position> getPositions() {
        return positions;
    }
}
