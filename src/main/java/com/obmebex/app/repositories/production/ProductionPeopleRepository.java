/*
 * Fetches people, invitations and friends, and sends friendship actions, through SinnapseApi
 * services. Each call reads the stored token from a new UserPrefs_ built on the application
 * instance. Each public method catches RetrofitError and returns a fallback instead: an empty
 * list, false, null or a failure payload. Callers therefore cannot tell a network failure from an
 * empty answer.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionPeopleRepository implements PeopleRepository {

	/**
	 * An empty filteredBy array selects the unfiltered endpoint. A null array throws
	 * NullPointerException out of this method, because only RetrofitError is caught.
	 */
	@Override
	public List<Person> fetchAll(int[] filteredBy, int offset) {
		List<Person> persons;
		try {
			if (filteredBy.length == 0)
				persons = fetchUnfilteredUsers(offset);
			else
				persons = fetchFilteredUsers(filteredBy, offset);
		} catch (RetrofitError error) {
			return new ArrayList<Person>();
		}
		return persons;
	}

	/**
	 * For filteredBy {3, 7}, Arrays.toString gives "[3, 7]" and the regex strips that to "3,7".
	 */
	private List<Person> fetchFilteredUsers(int[] filteredBy, int offset) {
		// The filter ids are sent as a comma separated list without brackets or spaces
		return SinnapseApi.getServices(false)
                .fetchPersonsFiltered(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, Arrays.toString(filteredBy).replaceAll("[\\[\\]\\ ]",""), offset)
                .getPersons();
	}

	private List<Person> fetchUnfilteredUsers(int offset) {
		return SinnapseApi.getServices(false)
                .fetchPersons(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, offset)
                .getPersons();
	}

	@Override
	public List<Person> fetchInvitations(int offset) {
		try {
			return SinnapseApi.getServices(false).fetchInvitations(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, offset).getPersons();
		} catch (RetrofitError error) {
			return new ArrayList<Person>();
		}
	}

	/**
	 * This method and requestFriendship pass true to getServices and send an extra fixed action
	 * string; the other calls pass false. A failed request reads the same as a refused acceptance.
	 */
	@Override
	public boolean acceptInvitation(String chatToken) {
		try {
			return SinnapseApi.getServices(true)
                    .acceptInvitation(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "chat-acceptfriend", 33, chatToken)
                    .isResult();
		} catch (RetrofitError error) {
			return false;
		}
	}

	@Override
	public boolean denyInvitation(int id) {
		try {
			return SinnapseApi.getServices(false)
                    .denyInvitation(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, new InvitationActionPayload(id))
                    .isResult();
		} catch (RetrofitError error) {
			return false;
		}
	}

	/**
	 * Returns the server payload unchanged. On a network error it builds a payload with result 0
	 * and a fixed message instead of returning null.
	 */
	@Override
	public ResultWithMessagePayload requestFriendship(int userID, int toId, String toName) {
		try {
			return SinnapseApi.getServices(true)
                    .requestFriendship(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "chat-addfriend", 33, userID, toId, toName);
		} catch (RetrofitError error) {
			return new ResultWithMessagePayload(0, "Erro ao requisitar amizade, tente novamente");
		}
	}

	@Override
	public List<Person> fetchFriends(int offset) {
		try {
			return SinnapseApi.getServices(false)
                    .fetchFriends(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, offset)
                    .getPersons();
		} catch (RetrofitError error) {
			return new ArrayList<Person>();
		}
	}

	/**
	 * Returns the details converted by toPerson, or null when the request fails.
	 */
	@Override
	public Person fetchDetails(int id) {
		try {
			return SinnapseApi.getServices(false).fetchPersonDetails(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 33, id).toPerson();
		} catch (RetrofitError error) {
			return null;
		}
	}
}
