/*
 * Declares for Retrofit the HTTP calls the app makes to the event's API. Each method's annotation
 * gives the verb and path: the names in braces take the @Path arguments, and the @Query arguments
 * are appended to the URL. The answer's JSON becomes the declared return type through the Gson
 * converter that SinnapseApi sets up. The methods are synchronous, so they block the calling
 * thread and must run off the main thread. A failed request throws a RetrofitError instead of
 * returning. The form calls from sendPush on post to "/" and belong with the services from
 * getServices(true).
 */
package com.obmebex.app.api;

import com.obmebex.app.api.payloads.*;

import org.json.JSONArray;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The event's REST API. Calls that take a token send the signed-in user's session token.
 */
public interface SinnapseServices {

    /**
     * The categories of one event. Each category's string id fits the {category} path of
     * fetchTalksByCategory.
     */
    @GET("/events/{event}/categories")
    GeneralCategoriesPayLoad fetchCategories(@Path("event") int eventId);

    /**
     * The talks of one category, answered in the venues shape.
     */
    @GET("/events/{event}/categories/{category}/talks")
    VenuesPayload fetchTalksByCategory(@Path("event") int eventId, @Path("category") String categoryId);

    /**
     * One page of the history of the channel named by chatToken. The token goes into the path and
     * the page number into the query.
     */
    @GET("/events/{event}/chats/{channel}")
    MessagesPayload fetchChatHistory(@Header("Authorization") String token, @Path("event") int eventId,
                                     @Path("channel") String chatToken, @Query("page") int page);

    /**
     * Posts one message as a JSON body. The channel and the recipient travel inside the body, not
     * in the path.
     */
    @POST("/events/{event}/chats")
    ResultWithMessagePayload sendMessage(@Header("Authorization") String token, @Path("event") int eventId,
                                         @Body UserSendMessagePayload message);

    /**
     * The chat channels of a user, answered as a bare JSON array rather than a wrapping object.
     */
    @GET("/users/{user}/chats")
    List<ChatTokenPayload> fetchChatsToken(@Header("Authorization") String token, @Path("user") int userId);

    /**
     * Exhibitors from the given offset. fetchFilteredExhibitors uses the same path and only adds
     * the categories query.
     */
    @GET("/events/{event}/exhibitors")
    SponsorsPayload fetchExhibitors(@Path("event") int eventId, @Query("offset") int offset);

    @GET("/events/{event}/exhibitors")
    SponsorsPayload fetchFilteredExhibitors(@Path("event") int eventId, @Query("categories") String categoryIds,
                                            @Query("offset") int offset);

    @GET("/events/{event}/business-categories")
    BusinessCategoriesPayload fetchBussinessCategories(@Path("event") int eventId);

    @GET("/exhibitors/{id}")
    ExhibitorPayload fetchExhibitorDetails(@Path("id") int id);

    /**
     * The user id and the cpf go in the query, so both appear in the request URL.
     */
    @GET("/events/{event}/coupons")
    CoupomPayload fetchGetCode(@Header("Authorization") String token, @Path("event") int eventId,
                               @Query("user") int userId, @Query("speaker") String speakerId, @Query("cpf") String cpf);

    /**
     * The three logins post different bodies to their own paths but share the
     * AuthenticationResponsePayload answer.
     */
    @POST("/events/{event}/login/email")
    AuthenticationResponsePayload loginViaEmail(@Path("event") int eventId, @Body EmailLoginPayload login);

    @POST("/events/{event}/login/facebook")
    AuthenticationResponsePayload loginViaFacebook(@Path("event") int eventId, @Body FacebookLoginPayload login);

    @POST("/events/{event}/login/linkedin")
    AuthenticationResponsePayload loginViaLinkedin(@Path("event") int eventId, @Body LinkedinLoginPayload login);

    /**
     * Only a boolean result comes back.
     */
    @POST("/events/{event}/password")
    ResultPayload requestNewPassword(@Path("event") int eventId, @Body RequestNewPasswordPayload request);

    /**
     * Sign-up answers in the same shape as a login.
     */
    @POST("/events/{event}/users")
    AuthenticationResponsePayload signUp(@Path("event") int eventId, @Body RegisterUserPayload user);

    @GET("/events/{event}/positions")
    PositionsPayload fetchPositions(@Path("event") int eventId);

    /**
     * A PUT that sets the user's position. Its answer has the login shape.
     */
    @PUT("/events/{event}/users/position")
    AuthenticationResponsePayload updatePosition(@Header("Authorization") String token, @Path("event") int eventId,
                                                 @Body UserUpdatePositionPayload position);

    /**
     * People filtered by the positionIds string. fetchPersons calls the same path without that
     * query.
     */
    @GET("/events/{event}/people")
    PersonsPayload fetchPersonsFiltered(@Header("Authorization") String token, @Path("event") int eventId,
                                        @Query("positions") String positionIds, @Query("offset") int offset);

    @GET("/events/{event}/people")
    PersonsPayload fetchPersons(@Header("Authorization") String token, @Path("event") int eventId,
                                @Query("offset") int offset);

    /**
     * Invitations and friends come back in the same PersonsPayload shape as people.
     */
    @GET("/events/{event}/invitations")
    PersonsPayload fetchInvitations(@Header("Authorization") String token, @Path("event") int eventId,
                                    @Query("offset") int offset);

    /**
     * Denying posts a JSON body holding an id. Accepting, further down, is a form call on the
     * actions endpoint.
     */
    @POST("/events/{event}/invitations/deny")
    ResultPayload denyInvitation(@Header("Authorization") String token, @Path("event") int eventId,
                                 @Body InvitationActionPayload invitation);

    @GET("/events/{event}/friends")
    PersonsPayload fetchFriends(@Header("Authorization") String token, @Path("event") int eventId,
                                @Query("offset") int offset);

    @GET("/events/{event}/people/{id}")
    PersonPayload fetchPersonDetails(@Header("Authorization") String token, @Path("event") int eventId,
                                     @Path("id") int id);

    @PUT("/events/{event}/users")
    AuthenticationResponsePayload updateProfile(@Header("Authorization") String token, @Path("event") int eventId,
                                                @Body EditUserPayload user);

    /**
     * Reads a speaker's score. fetchAddScore posts to the same path, with the points as the body
     * and the user in the query.
     */
    @GET("/events/{event}/speakers/{speaker}/score")
    ScorePayload fetchGetScore(@Header("Authorization") String token, @Path("event") int eventId,
                               @Path("speaker") String speakerId);

    @POST("/events/{event}/speakers/{speaker}/score")
    ScorePayload fetchAddScore(@Header("Authorization") String token, @Path("event") int eventId,
                               @Query("user") int userId, @Path("speaker") String speakerId, @Body AddScorePayload score);

    /**
     * The search text goes into the q query.
     */
    @GET("/events/{event}/search")
    SearchPayload search(@Header("Authorization") String token, @Path("event") int eventId, @Query("q") String search);

    @GET("/events/{event}/sessions")
    VenuesPayload fetchSessions(@Path("event") int eventId);

    @GET("/sessions/{id}")
    SessionPayload fetchSessionDetails(@Path("id") int id);

    @GET("/events/{event}/speakers")
    SpeakersPayload fetchSpeakers(@Path("event") int eventId, @Query("offset") int offset);

    @GET("/speakers/{id}")
    SpeakerPayload fetchSpeakerDetails(@Path("id") int id);

    @GET("/events/{event}/sponsors")
    SponsorsPayload fetchSponsors(@Path("event") int eventId, @Query("offset") int offset);

    @GET("/events/{event}/summaries")
    SummariesPayload fetchSummary(@Path("event") int eventId, @Query("offset") int offset);

    @GET("/summaries/{id}")
    SummaryPayload fetchSummaryDetails(@Path("id") int id);

    // The endpoint of named actions (getServices(true)).

    @FormUrlEncoded
    @POST("/")
    ResultWithMessagePayload sendPush(@Header("Authorization") String token, @Field("event") int eventId,
                                      @Field("action") String action, @Field("user") String userId, @Field("title") String title,
                                      @Field("message") String message, @Field("chat") String chatId);

    /**
     * Registers a push token. As in the other form calls, the values go as text form fields; user
     * is a String here but an int in fetchGetSurvey.
     */
    @FormUrlEncoded
    @POST("/")
    ResultWithMessagePayload sendToken(@Header("Authorization") String token, @Field("event") int eventId,
                                       @Field("action") String action, @Field("user") String userId, @Field("token") String pushToken);

    @FormUrlEncoded
    @POST("/")
    SurveyListPayload fetchGetSurvey(@Header("Authorization") String token, @Field("action") String action,
                                     @Field("user") int userId, @Field("event") int eventId);

    /**
     * answers is a form field, so it is sent as its toString text, which for a JSONArray is the
     * array's JSON.
     */
    @FormUrlEncoded
    @POST("/")
    SendAnswerPayload fetchSendSurveyAnswer(@Header("Authorization") String token, @Field("action") String action,
                                            @Field("user") int userId, @Field("survey") String survey, @Field("answers") JSONArray answers);

    /**
     * Accepts an invitation by chat token, while denyInvitation sends an id.
     */
    @FormUrlEncoded
    @POST("/")
    ResultPayload acceptInvitation(@Header("Authorization") String token, @Field("action") String action,
                                   @Field("event") int eventId, @Field("chat") String chatToken);

    /**
     * Asks for friendship from user to toId, with toName sent alongside.
     */
    @FormUrlEncoded
    @POST("/")
    ResultWithMessagePayload requestFriendship(@Header("Authorization") String token, @Field("action") String action,
                                               @Field("event") int eventId, @Field("user") int userId, @Field("to") int toId,
                                               @Field("name") String toName);
}
