/*
 * Calls every Production repository method with no ApiStandIn rule in place and asserts the value
 * each one falls back to. Depending on the method, that is an empty list, null, false, 0, an empty
 * string or an error payload. The void chat calls only have to return without throwing.
 */
package com.obmebex.app.repositories;

import com.google.gson.Gson;
import com.obmebex.app.repositories.production.*;
import com.obmebex.app.values.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.*;

/**
 * With the API stand-in down, each repository method takes its own error path.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineRepositoriesTest {

    @Test
    public void failedRequestsTakeEachMethodsErrorPath() {
        final ProductionLoginRepository login = new ProductionLoginRepository();
        // The failed login payload has no getter for its message, so the message is read from
        // Gson's JSON tree.
        assertEquals("Erro", new Gson().toJsonTree(login.loginViaEmail("a", "b")).getAsJsonObject().get("message").getAsString());
        // The offline fallback is 0, the same value an unknown Facebook id gets in
        // ProductionRepositoriesTest (-1 and 1 are the other results seen there).
        assertEquals(0, login.loginViaFacebook("fb-ana"));
        // Because of ||, a call that wrongly returned true would skip the later calls, but the
        // assertion would fail all the same.
        assertFalse(login.loginViaLinkedin("in-ana") || login.registerNewUser("a", "b", "c") || login.requestNewPassword("a"));
        assertTrue(login.loadPositions().isEmpty());
        assertFalse(login.savePosition(new Position()));

        final ProductionPeopleRepository people = new ProductionPeopleRepository();
        // With &&, a non-empty first list skips the other calls and fails the assertion.
        assertTrue(people.fetchAll(new int[]{1}, 0).isEmpty() && people.fetchInvitations(0).isEmpty() && people.fetchFriends(0).isEmpty());
        assertFalse(people.acceptInvitation("room31") || people.denyInvitation(3));
        // The error payload is serialized whole and searched for its message.
        assertTrue(new Gson().toJson(people.requestFriendship(1, 3, "Carla")).contains("Erro ao requisitar amizade"));
        assertNull(people.fetchDetails(2));
        assertFalse(new ProductionProfileRepository().editProfile("a", "", "", "", 1, "", "", "", "", "", null));

        assertNull(new ProductionScoreRepository().fetchAll("1"));
        assertNull(new ProductionScoreRepository().fetchAddScore(1, "1", 2));
        // A failed coupon request still returns an object, with an empty code.
        assertEquals("", new ProductionGetCoupomRepository().fetchAll(1, "1", "12345678909").code);
        assertTrue(new ProductionGetSurveyRepository().fetchAll(1).isEmpty());
        // A failed answer submission returns an empty string rather than null.
        assertEquals("", new ProductionGetSurveyRepository().fetchSendAnswer(1, "s1", new ArrayList<>()));

        final ProductionChatRepository chat = new ProductionChatRepository();
        assertTrue(chat.loadMessages("room12", 0).isEmpty() && chat.getChatsToken().isEmpty());
        assertFalse(chat.sendMessage("room12", "a", 2, "1"));
        // These return nothing; the test only needs them to complete without an exception.
        chat.sendPush("2", "t", "m", "room12");
        chat.sendToken("1", "t");

        assertTrue(new ProductionSessionRepository().fetchAll().isEmpty() && new ProductionSpeakerRepository().fetchAll(0).isEmpty());
        assertNull(new ProductionSessionRepository().fetchDetails(1));
        assertNull(new ProductionSpeakerRepository().fetchDetails(1));
        assertNull(new ProductionCategoriesRepository().fetchCategories(33));
        assertNull(new ProductionCategoriesRepository().fetchTalksByCategory("1"));

        final ProductionExhibitorRepository exhibitors = new ProductionExhibitorRepository();
        assertTrue(exhibitors.fetchAll(0).isEmpty() && exhibitors.fetchFiltered("1", 0).isEmpty());
        assertNull(exhibitors.fetchBussinessCategories());
        assertNull(exhibitors.fetchDetails(1));
        assertTrue(new ProductionSponsorRepository().fetchAll(0).isEmpty());
        assertNull(new ProductionSponsorRepository().fetchDetails(12));
        assertTrue(new ProductionSummaryRepository().fetchAll(0).isEmpty());
        assertNull(new ProductionSummaryRepository().fetchDetails(1));
        assertNull(new ProductionSearchRepository().searchFor("a"));
    }
}
