/*
 * Declares listing of all Venue values and lookup of one Session's details by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.List;

public interface SessionRepository {

    List<Venue> fetchAll();

    Session fetchDetails(long sessionId);
}
