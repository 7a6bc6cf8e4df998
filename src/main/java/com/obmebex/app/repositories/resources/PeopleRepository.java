package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.values.Person;

import java.util.List;

/**
 * People of the event as the API serves them: paged lists of everyone, of invitations and of
 * friends, one person's details, and calls that answer invitations or request friendship;
 * acceptance goes by chat token, denial by id.
 */
public interface PeopleRepository {

    /**
     * filteredBy holds position ids; an empty array lists everyone.
     */
    List<Person> fetchAll(int[] filteredBy, int offset);

    List<Person> fetchInvitations(int offset);

    boolean acceptInvitation(String chatToken);

    boolean denyInvitation(int id);

    ResultWithMessagePayload requestFriendship(int userID, int toId, String toName);

    List<Person> fetchFriends(int offset);

    Person fetchDetails(int id);
}
