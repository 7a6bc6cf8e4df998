/*
 * Checks the chat activity end to end under Robolectric with the ApiStandIn rule running. store
 * writes messages straight into the Firebase database, and open launches the activity with a
 * friend fetched through ProductionPeopleRepository. The assertions then read the list's view
 * holders, the menu, the started intents and the notification manager. Every test runs after
 * signing in as Ana, whose sender id is "1". Rows and pushes appear only after the call that
 * triggers them, so each check first waits with await.
 */
package com.obmebex.app.internal.messages;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.obmebex.app.ApiStandIn;
import com.obmebex.app.R;
import com.obmebex.app.repositories.production.ProductionChatRepository;
import com.obmebex.app.repositories.production.ProductionPeopleRepository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import static com.obmebex.app.ApiStandIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen, opened as a caller opens it, for Ana, signed in, with a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The activity's repository calls go to this rule; printed() returns the text it has written,
     * which the send test searches for the push line.
     */
    @Rule
    public ApiStandIn api = new ApiStandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        ApiStandIn.signIn("ana@enfope.example", "ana123");
    }

    /**
     * Fetches the friend's Person, puts it in the intent's PersonWrapper extra, and setup() takes
     * the activity through create, start and resume before it is returned. Friend 2 is Bruno
     * (room12) and friend 4 is Diego (room14).
     */
    private FirebaseChatActivity_ open(int friendId) {
        return Robolectric.buildActivity(FirebaseChatActivity_.class, FirebaseChatActivity_.intent(app)
                .wrapper(new PersonWrapper(new ProductionPeopleRepository().fetchDetails(friendId))).get()).setup().get();
    }

    /**
     * Writes one message under a fresh push() key in the node the activity's list reads, so it
     * shows as if it had been sent from the app. Only the sender id, the text and the date are
     * set.
     */
    private static void store(String chatToken, String senderId, String text, String date) {
        FirebaseDatabase.getInstance().getReference().child("33").child("chats").child(chatToken).push()
                .setValue(new UserMessage(senderId, null, text, "", date));
    }

    /**
     * Seconds with three decimals: for example, 1765800000500 ms gives "1765800000.500". Locale.US
     * keeps the decimal separator a dot whatever the default locale is.
     */
    private static String now() {
        return String.format(Locale.US, "%.3f", System.currentTimeMillis() / 1000.0);
    }

    /**
     * Null until the RecyclerView has laid out that position, which is why the tests wait for it.
     */
    private static FirebaseChatActivity.MessageViewHolder row(RecyclerView list, int position) {
        return (FirebaseChatActivity.MessageViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsTheStoredMessagesInTheirRowsWithTheirTimes() {
        // The date is in seconds, so "1765800000.5" is 1765800000500 ms, the instant the Calendar
        // below rebuilds.
        store("room12", "2", "Bom dia", "1765800000.5");
        store("room12", "1", "Oi, Bruno", now());
        final RecyclerView list = open(2).findViewById(R.id.list);
        // The item count can reach 2 before the second holder is bound, so both conditions are
        // awaited.
        await(() -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        assertEquals(View.GONE, row(list, 0).myselfView.getVisibility());
        assertEquals("Bom dia", row(list, 0).friendMessage.getText().toString());
        final Calendar sent = Calendar.getInstance();
        sent.setTimeInMillis(1765800000500L);
        // Comparing against MessageTimePolicy's own output makes the check independent of the time
        // zone and of whether that instant counts as today.
        assertEquals(MessageTimePolicy.displayTime(sent), row(list, 0).friendTime.getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).myselfView.getVisibility());
        assertEquals("Oi, Bruno", row(list, 1).myselfMessage.getText().toString());
    }

    @Test
    public void sendStoresPostsAndPushesTheMessageOnlyWhenNotBlank() {
        final FirebaseChatActivity_ chat = open(4);
        final EditText message = chat.findViewById(R.id.message);
        final View send = chat.findViewById(R.id.send);
        // Text of only spaces counts as blank, so send stays disabled.
        message.setText("   ");
        assertFalse(send.isEnabled());
        message.setText("Oi, Diego");
        assertTrue(send.isEnabled());
        // The click clears the field and disables send again. The message then shows as Ana's own
        // row, is pushed to user 4 with the title, Ana's full name, the text and the room, and is
        // stored where page 0 of room14 returns it.
        send.performClick();
        assertEquals("", message.getText().toString());
        assertFalse(send.isEnabled());
        final RecyclerView list = chat.findViewById(R.id.list);
        await(() -> row(list, 0) != null);
        assertEquals("Oi, Diego", row(list, 0).myselfMessage.getText().toString());
        await(() -> api.printed().contains("push-chat to 4: Mensagem Recebida / Ana Souza: Oi, Diego (room14)"));
        await(() -> !new ProductionChatRepository().loadMessages("room14", 0).isEmpty());
        assertEquals("Oi, Diego", new ProductionChatRepository().loadMessages("room14", 0).get(0).text);
    }

    @Test
    public void addContactOpensTheContactsInsertScreen() {
        final FirebaseChatActivity_ chat = open(2);
        // The menu item opens an AlertDialog; clicking its positive button is what starts the
        // insert intent.
        shadowOf(chat).clickMenuItem(R.id.action_add_contact);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent insert = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Bruno Lima", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("bruno@enfope.example", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertFalse(insert.hasExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void watchedChannelsNotifyNewMessagesFromOthersUntilTheChatOpens() {
        open(4);
        // Robolectric only records the service start, so the service is built and started by hand
        // from that same intent.
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GetChannelsIService.class.getName(), started.getComponent().getClassName());
        // startCommand passes no flags and start id 1; the test waits until the service stops
        // itself before storing anything.
        final GetChannelsIService service = Robolectric.buildService(GetChannelsIService.class, started).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        // Bruno writes in room12 and Ana writes in room14. Only Bruno's message, which comes from
        // someone else, is expected to notify.
        store("room12", "2", "Chegou?", now());
        store("room14", "1", "Minha", now());
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(12) != null);
        // Exactly one notification exists, under id 12 for room12; Ana's own message posts none.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Chegou?", shadowOf(shadowOf(notifications).getNotification(12)).getContentText().toString());
        // Opening Bruno's chat removes his pending notification.
        open(2);
        assertNull(shadowOf(notifications).getNotification(12));
    }
}
