/*
 * Watches every chat channel the signed-in user belongs to and turns new messages from other
 * people into notifications. onHandleIntent reads the user's id from the preferences and fetches
 * the channel tokens from the chat repository. It adds a database listener to each channel, which
 * skips the user's own messages and any dated before the watch began. notifyMessage posts the
 * notification under an id that FirebaseChatActivity.notificationId derives from the channel
 * token.
 */
package com.obmebex.app.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.FirebaseChatActivity;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.Repository;

/**
 * Watches the signed-in user's chat channels in the database and posts a notification for each new
 * message that someone else sends there.
 */
public class GetChannelsIService extends IntentService {

    public GetChannelsIService() {
        super("GetChannelsIService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Turned into a String because message.id is compared as text below.
        final String myId = String.valueOf(new UserPrefs_(this).userId().get());
        // Messages already stored when the watch starts are not new.
        final double since = System.currentTimeMillis() / 1000.0;
        // Each run of the service adds a fresh listener to every channel it lists.
        for (ChatTokenPayload chat : Repository.get().forChat().getChatsToken()) {
            final String chatToken = chat.getChatToken();
            // onChildAdded fires once for every message already in the channel as well as for new
            // ones, which is what the since check below filters.
            FirebaseChatActivity.chatReference(chatToken).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                    UserMessage message = snapshot.getValue(UserMessage.class);
                    // date is seconds as a decimal string; with since at 100.0, a message dated
                    // "99.5" is skipped and one dated "100.25" is notified, and a message whose id
                    // equals the user's own is never notified.
                    if (!message.id.equals(myId) && Double.parseDouble(message.date) >= since) {
                        notifyMessage(chatToken, message);
                    }
                }
            });
        }
    }

    private void notifyMessage(String chatToken, UserMessage message) {
        final Context context = getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; creating the same "chat" channel
        // again for each message adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The builder's "chat" channel id must match the channel created above; a notification
        // posted earlier with the same id is replaced by this one.
        notificationManager.notify(FirebaseChatActivity.notificationId(chatToken),
                new NotificationCompat.Builder(context, "chat")
                        .setSmallIcon(R.drawable.ic_email)
                        .setContentTitle(message.name)
                        .setContentText(message.text)
                        .setAutoCancel(true)
                        .build());
    }
}
