package com.obmebex.app.values;

import java.util.List;

/**
 * A room of the event, with the sessions held there.
 */
public class Venue {

    public static Venue createVenue(int id, String name, List<Session> sessions) {
        return new Venue(id, name, sessions);
    }

    public final int id;
    public final String name;
    public final List<Session> sessions;

    private Venue(int id, String name, List<Session> sessions) {
        this.id = id;
        this.name = name;
        this.sessions = sessions;
    }
}
