package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Speaker;

import java.util.List;

/**
 * Speakers from the API: pages from an offset, and one speaker's details by id.
 */
public interface SpeakerRepository {

    List<Speaker> fetchAll(int offset);

    Speaker fetchDetails(long id);
}
