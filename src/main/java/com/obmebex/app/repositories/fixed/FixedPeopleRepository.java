/*
 * Supplies fixed people data for PeopleRepository. Every list and details call builds its entries
 * from one hard-coded person, ignoring filters, offsets and ids. Invitation actions report
 * success, the friend list is empty, and a friendship request yields null.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

public class FixedPeopleRepository implements PeopleRepository {

    @Override
    public List<Person> fetchAll(int[] filteredBy, int offset) {
        // filteredBy and offset are ignored, so each call returns ten identical people.
        return createListOfPeople(10);
    }

    @Override
    public List<Person> fetchInvitations(int offset) {
        return createListOfPeople(10);
    }

    @Override
    public boolean acceptInvitation(String chatToken) {
        return true;
    }

    @Override
    public boolean denyInvitation(int id) {
        return true;
    }

    @Override
    public ResultWithMessagePayload requestFriendship(int userID, int toId, String toName) {
        // Returns null, so callers get no result object and must check for null before reading a
        // message.
        return null;
    }

    @Override
    public List<Person> fetchFriends(int offset) {
        // Always a new, empty, mutable list, so callers see no friends.
        return new ArrayList<>();
    }

    @Override
    public Person fetchDetails(int id) {
        return createPerson();
    }

    private List<Person> createListOfPeople(int size) {
        List<Person> persons = new ArrayList<>();

        for (int i = 0; i < size ; i++) {
            persons.add(createPerson());
        }

        return persons;
    }

    private Person createPerson() {
        // Every person shares id 1 and the same fields, so any code keyed by id treats the whole
        // list as one person.
        return Person
                .create(1, "John Doe", "9999-8989", "jhon@jhon.com", "Brogrammer", "android.resource://com.obmebex.app.enfope/2130837985",
                "Github", "Nashville", "", "", "", "", false, false, "");
    }
}
