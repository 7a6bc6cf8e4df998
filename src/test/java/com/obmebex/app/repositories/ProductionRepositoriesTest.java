/*
 * Runs each Production repository against the ApiStandIn rule and checks both what the calls
 * return and what they leave in UserPrefs_. Login, registration, position and profile calls keep
 * the token, user id, position flag and user JSON there. Tests that need a user call signIn first.
 * Inside one test, a repository object is kept across several signIn calls, so each call acts for
 * whoever signed in last. Payload fields without getters are read through json(), and pushes and
 * tokens are checked in the rule's printed() output.
 */
package com.obmebex.app.repositories;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmebex.app.ApiStandIn;
import com.obmebex.app.ObmebexApplication;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.production.*;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Survey;
import com.obmebex.app.values.User;
import com.obmebex.app.values.Venue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obmebex.app.ApiStandIn.signIn;
import static org.junit.Assert.*;

/**
 * Each Production repository against the API stand-in, as a caller of the data layer uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionRepositoriesTest {

    @Rule
    public ApiStandIn api = new ApiStandIn();

    /**
     * The same preferences the repositories write during login and profile edits, read back here
     * to see their effects.
     */
    private final UserPrefs_ prefs = new UserPrefs_(ObmebexApplication.applicationContext);

    /**
     * Gson's tree view, used to read payload fields such as "message" or "result" that have no
     * getter.
     */
    private static JsonObject json(Object payload) {
        return new Gson().toJsonTree(payload).getAsJsonObject();
    }

    /**
     * Keeps the list's order, so the assertions also check the order the server returns.
     */
    private static List<String> names(List<Person> persons) {
        final List<String> names = new ArrayList<>();
        for (Person person : persons) names.add(person.name);
        return names;
    }

    @Test
    public void emailLoginSavesTheUserAndRegistersIt() {
        final AuthenticationResponsePayload login = new ProductionLoginRepository().loginViaEmail("ana@enfope.example", "ana123");
        assertTrue(login.wasSuccess());
        // A successful login stores the returned token, Ana's id 1, her position flag and her user
        // JSON, and logs her id under the FirebaseAnalytics tag.
        assertEquals(login.getToken(), prefs.token().get());
        assertEquals(1, (int) prefs.userId().get());
        assertTrue(prefs.hasPosition().get());
        assertTrue(prefs.userObject().get().contains("\"name\":\"Ana Souza\""));
        assertEquals("user 1", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }

    @Test
    public void refusedLoginsKeepTheStoredUser() {
        final AuthenticationResponsePayload wrong = new ProductionLoginRepository().loginViaEmail("ana@enfope.example", "nope");
        assertFalse(wrong.wasSuccess());
        assertEquals("E-mail ou senha incorretos", json(wrong).get("message").getAsString());
        // fb-carla gives -1 and an unknown Facebook id gives 0, so the two refusals can be told
        // apart.
        assertEquals(-1, new ProductionLoginRepository().loginViaFacebook("fb-carla"));
        assertEquals(0, new ProductionLoginRepository().loginViaFacebook("unknown"));
        assertFalse(new ProductionLoginRepository().loginViaLinkedin("unknown"));
        // Registering an e-mail that is already taken fails.
        assertFalse(new ProductionLoginRepository().registerNewUser("Ana", "ana@enfope.example", "x"));
        assertFalse(new ProductionLoginRepository().requestNewPassword("nobody@enfope.example"));
        // After all these refusals the stored token is still empty.
        assertEquals("", prefs.token().get());
    }

    @Test
    public void signUpSocialLoginsNewPasswordAndPosition() {
        final ProductionLoginRepository login = new ProductionLoginRepository();
        assertTrue(login.registerNewUser("Eva Prado", "eva@enfope.example", "eva123"));
        // Registering alone leaves the position flag false; Eva gets user id 5 once she logs in.
        assertFalse(prefs.hasPosition().get());
        assertTrue(login.loginViaEmail("eva@enfope.example", "eva123").wasSuccess());
        assertEquals(5, (int) prefs.userId().get());
        final String token = prefs.token().get();
        final List<Position> positions = login.loadPositions();
        assertEquals(3, positions.size());
        // Saving one of the three loaded positions sets the flag and leaves the token unchanged.
        assertTrue(login.savePosition(positions.get(1)));
        assertTrue(prefs.hasPosition().get());
        assertEquals(token, prefs.token().get());
        assertTrue(login.requestNewPassword("eva@enfope.example"));
        // A Facebook login returns the user id (1 for fb-ana) and replaces the stored user, so
        // Eva's id 5 is overwritten.
        assertEquals(1, login.loginViaFacebook("fb-ana"));
        assertEquals(1, (int) prefs.userId().get());
        assertTrue(login.loginViaLinkedin("in-ana"));
    }

    @Test
    public void peopleArePagedFilteredAndDetailed() {
        signIn("ana@enfope.example", "ana123");
        final ProductionPeopleRepository people = new ProductionPeopleRepository();
        // An empty id filter from offset 0 lists the three other users in this order; the filter
        // {2, 3} keeps only those ids, and offset 10 is past the end.
        assertEquals(Arrays.asList("Bruno Lima", "Carla Dias", "Diego Reis"), names(people.fetchAll(new int[0], 0)));
        assertEquals(Arrays.asList("Bruno Lima", "Carla Dias"), names(people.fetchAll(new int[]{2, 3}, 0)));
        assertTrue(people.fetchAll(new int[0], 10).isEmpty());
        final Person bruno = people.fetchDetails(2);
        assertTrue(bruno.friend);
        // Bruno is already Ana's friend, and his chat token is the room used by the chat tests.
        assertEquals("room12", bruno.chatToken);
    }

    @Test
    public void friendshipsAreRequestedAcceptedAndDenied() {
        signIn("bruno@enfope.example", "bruno123");
        final ProductionPeopleRepository people = new ProductionPeopleRepository();
        // A new request to Diego gives result 1, while a request to Ana, already Bruno's friend,
        // gives 0.
        assertEquals(1, json(people.requestFriendship(2, 4, "Diego")).get("result").getAsInt());
        assertEquals(0, json(people.requestFriendship(2, 1, "Ana")).get("result").getAsInt());
        signIn("diego@enfope.example", "diego123");
        // The same repository now acts for Diego, whose first invitation is Bruno's.
        final Person invitation = people.fetchInvitations(0).get(0);
        assertEquals("Bruno Lima", invitation.name);
        // Invitations are accepted by chat token, and a second accept of the same token fails.
        assertTrue(people.acceptInvitation(invitation.chatToken));
        assertFalse(people.acceptInvitation(invitation.chatToken));
        assertEquals(Arrays.asList("Ana Souza", "Bruno Lima"), names(people.fetchFriends(0)));
        signIn("ana@enfope.example", "ana123");
        // Ana denies the invitation from user 3. Denying it again fails, and no invitations are
        // left.
        assertTrue(people.denyInvitation(3));
        assertFalse(people.denyInvitation(3));
        assertTrue(people.fetchInvitations(0).isEmpty());
    }

    @Test
    public void profileIsUpdatedAndStoredWithItsPhoto() throws IOException {
        signIn("ana@enfope.example", "ana123");
        final Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // The profile is edited twice, first with the photo and then with null. The photo URL
        // checked below survives the second call and still serves the first call's bytes.
        for (Bitmap taken : new Bitmap[]{photo, null})
            assertTrue(new ProductionProfileRepository().editProfile("Ana S. Souza", "Diretora", "UFPR", "Curitiba", 2,
                    "", "", "", "@ana", "", taken));
        assertTrue(prefs.userObject().get().contains("\"name\":\"Ana S. Souza\""));
        // The position is stored as a nested object holding only its id.
        assertTrue(prefs.userObject().get().contains("\"position\":{\"id\":2}"));
        final String imageUrl = new Gson().fromJson(prefs.userObject().get(), User.class).imageUrl;
        assertTrue(imageUrl.startsWith("http://127.0.0.1:8089/photos/"));
        signIn("bruno@enfope.example", "bruno123");
        // Another signed-in user sees the new role and the same photo URL.
        final Person ana = new ProductionPeopleRepository().fetchDetails(1);
        assertEquals("Diretora", ana.role);
        assertEquals(imageUrl, ana.photoPath);
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        final ByteArrayOutputStream fetched = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so these are the exact bytes the comparison expects
        // the server to hold.
        photo.compress(Bitmap.CompressFormat.PNG, 0, sent);
        try (InputStream served = new URL(imageUrl).openStream()) {
            // Copies the served stream byte by byte until read() returns -1.
            for (int b; (b = served.read()) != -1; ) fetched.write(b);
        }
        assertArrayEquals(sent.toByteArray(), fetched.toByteArray());
    }

    @Test
    public void sessionsSpeakersCategoriesAndTalks() {
        final List<Venue> venues = new ProductionSessionRepository().fetchAll();
        assertEquals(2, venues.size());
        assertEquals("Mesa redonda", venues.get(0).sessions.get(1).title);
        final Session session = new ProductionSessionRepository().fetchDetails(3);
        assertEquals(2, session.speakers.size());
        // Session 3 lasts 7200000 ms, which is two hours.
        assertEquals(7200000, session.end.getTime() - session.start.getTime());
        assertEquals(2, new ProductionSpeakerRepository().fetchAll(0).size());
        assertEquals("Paulo Freitas", new ProductionSpeakerRepository().fetchDetails(2).name);
        // The categories payload is checked through its JSON tree, which holds two
        // eventCategories.
        assertEquals(2, json(new ProductionCategoriesRepository().fetchCategories(33)).getAsJsonArray("eventCategories").size());
        final List<Venue> talks = new ProductionCategoriesRepository().fetchTalksByCategory("2");
        assertEquals(1, talks.size());
        assertEquals("Mesa redonda", talks.get(0).sessions.get(0).title);
    }

    @Test
    public void scoreCouponAndSurvey() {
        signIn("ana@enfope.example", "ana123");
        final ProductionScoreRepository score = new ProductionScoreRepository();
        // Scores come back as strings and add up: 0, plus 5 gives 5, plus 3 gives 8, and a later
        // fetch still reads 8.
        assertEquals("0", score.fetchAll("1").score);
        assertEquals("5", score.fetchAddScore(1, "1", 5).score);
        assertEquals("8", score.fetchAddScore(1, "1", 3).score);
        assertEquals("8", score.fetchAll("1").score);
        // A CPF in punctuated form is accepted here, and the code is compared as returned.
        assertEquals("PAULO-1-8909", new ProductionGetCoupomRepository().fetchAll(1, "2", "123.456.789-09").code);
        final ProductionGetSurveyRepository surveys = new ProductionGetSurveyRepository();
        final Survey survey = surveys.fetchAll(1).get(0);
        // Answering the first two options reports two answers, and the survey still appears in the
        // list afterwards.
        assertEquals("2 resposta(s) registrada(s)", surveys.fetchSendAnswer(1, survey.id, survey.answers.subList(0, 2)));
        assertEquals(1, surveys.fetchAll(1).size());
    }

    @Test
    public void chatChannelsHistoryMessagesAndPushes() {
        signIn("ana@enfope.example", "ana123");
        final ProductionChatRepository chat = new ProductionChatRepository();
        // Ana's second channel is her room with Diego.
        assertEquals("room14", chat.getChatsToken().get(1).getChatToken());
        final UserMessage hello = chat.loadMessages("room12", 0).get(0);
        assertEquals("Bruno Lima", hello.name);
        assertEquals("Olá, Ana!", hello.text);
        assertTrue(chat.sendMessage("room14", "Oi, Diego", 4, "1765800001.25"));
        final UserMessage sent = chat.loadMessages("room14", 0).get(0);
        // A sent message is stored with Ana's id and the caller's date string unchanged; page 1 of
        // that room is empty.
        assertEquals("1", sent.id);
        assertEquals("1765800001.25", sent.date);
        assertTrue(chat.loadMessages("room14", 1).isEmpty());
        chat.sendPush("4", "Mensagem Recebida", "Ana: Oi", "room14");
        chat.sendToken("1", "device-1");
        // The token line is awaited. The push line must come first in the output, followed by a
        // newline.
        ApiStandIn.await(() -> api.printed().contains("push-token of 1: device-1"));
        assertTrue(api.printed().startsWith("push-chat to 4: Mensagem Recebida / Ana: Oi (room14)\n"));
    }

    @Test
    public void exhibitorsSponsorsSummariesAndSearch() {
        final ProductionExhibitorRepository exhibitors = new ProductionExhibitorRepository();
        assertEquals(10, exhibitors.fetchAll(0).size());
        assertEquals("Clube do Livro", exhibitors.fetchAll(10).get(0).name);
        // The filter is passed as given, trailing comma included, and matches three exhibitors.
        assertEquals(3, exhibitors.fetchFiltered("3,", 0).size());
        assertEquals("Tecnologia", exhibitors.fetchBussinessCategories().get(1).getName());
        assertEquals("https://twitter.example/edutech", exhibitors.fetchDetails(2).twitterUrl);
        assertEquals(2, new ProductionSponsorRepository().fetchAll(0).size());
        assertEquals("https://linkedin.example/educar", new ProductionSponsorRepository().fetchDetails(12).linkedinUrl);
        assertEquals(3, new ProductionSummaryRepository().fetchAll(0).size());
        assertEquals("Ana Souza", new ProductionSummaryRepository().fetchDetails(1).authors);
        // The upper-case query still finds the title written in mixed case with accents.
        assertEquals("Avaliação da aprendizagem", new ProductionSearchRepository().searchFor("AVALIA").summaries.get(0).title);
    }

    @Test
    public void refusedRequestsTakeTheirErrorPath() {
        // Without signIn, the people list comes back empty.
        assertTrue(new ProductionPeopleRepository().fetchAll(new int[0], 0).isEmpty());
        signIn("ana@enfope.example", "ana123");
        // A malformed CPF gives an empty coupon code, and a score for event 2 gives null.
        assertEquals("", new ProductionGetCoupomRepository().fetchAll(1, "2", "123").code);
        assertNull(new ProductionScoreRepository().fetchAddScore(2, "1", 5));
        // Ana is not in room31, so its history is empty.
        assertTrue(new ProductionChatRepository().loadMessages("room31", 0).isEmpty());
        assertNull(new ProductionSummaryRepository().fetchDetails(99));
        final ProductionGetSurveyRepository surveys = new ProductionGetSurveyRepository();
        final Survey survey = surveys.fetchAll(1).get(0);
        // An empty answer list is refused with an empty string.
        assertEquals("", surveys.fetchSendAnswer(1, survey.id, new ArrayList<>()));
        surveys.fetchSendAnswer(1, survey.id, survey.answers);
        // Answering the same survey a second time is refused as well.
        assertEquals("", surveys.fetchSendAnswer(1, survey.id, survey.answers));
    }
}
