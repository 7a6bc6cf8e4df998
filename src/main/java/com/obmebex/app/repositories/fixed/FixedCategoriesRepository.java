/*
 * Serves fixed, in-memory category and talk data through CategoriesRepository, with no network
 * call. fetchCategories builds a payload with one category. fetchTalksByCategory ignores its id
 * and builds four venues through the private builders, each holding ten sessions. Speaker counts
 * in those sessions cycle from one to four, and each speaker gets a name picked at random.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FixedCategoriesRepository implements CategoriesRepository {

    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {
        GeneralCategoriesPayLoad payload = new GeneralCategoriesPayLoad();
        // The array holds exactly one category with id "0", so callers that iterate it see a
        // single entry.
        CategoryPayload[] catPayload = {new CategoryPayload()};
        catPayload[0].setCategoryId("0");
        catPayload[0].setName("15 de dezembro \n Quinta Feira");
        payload.setEventCategories(catPayload);
        payload.setSuccess(true);
        payload.setMessage("OK");
        return payload;
    }

    @Override
    public List<Venue> fetchTalksByCategory(String categoryId) {
        // The categoryId is not used, so every category yields the same four venues; only the
        // random speaker names differ between calls.
        return createVenues(4);
    }

    private List<Venue> createVenues(int howMuch) {
        List<Venue> venues = new ArrayList<>();
        for(int i = 0; i < howMuch; i++) {
            venues.add(createVenue());
        }

        return venues;
    }

    private Venue createVenue() {
        return Venue.createVenue(1, "This is a venue", createSessions());
    }

    private List<Session> createSessions() {
        List<Session> sessions = new ArrayList<>();

        for(int i = 0; i < 10; i++) {
            sessions.add(createSession(i));
        }

        return sessions;
    }

    private Session createSession(int i) {
        // Both dates are set to the current time at the moment the session is built, so start and
        // end are effectively equal.
        return Session.createPreview(1, "This is a talk, simple talk", new Date(), new Date(), createSpeakerList(i), "Talk");
    }

    private List<Speaker> createSpeakerList(int i) {
        List<Speaker> speakers = new ArrayList<>();

        // i % 4 + 1 gives one to four speakers; for i = 0..9 the counts are 1,2,3,4,1,2,3,4,1,2,
        // which makes 23 speakers per venue.
        for(int j = 0; j < (i % 4 + 1); j++) {
            speakers.add(Speaker.createPreview(1, randomName(), "android.resource://com.obmebex.app.enfope/2130837985"));
        }

        return speakers;
    }

    private String randomName() {
        String[] names = { "John Dow", "Christina Albdubid", "Chong Chin", "Jhenny Roberts" };
        // A new Random on each call picks a uniform index from 0 to 3, so the same name can repeat
        // within one session's speaker list.
        Random random = new Random();
        int index = random.nextInt(names.length);

        return names[index];
    }
}
