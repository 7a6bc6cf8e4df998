/*
 * Chat screen for one conversation with a Person passed in through a wrapper extra. setupToolbar
 * unwraps the person, reads the signed-in user from JSON kept in preferences and opens the chat's
 * database node. It then cancels that chat's notification, registers with the application's event
 * dispatcher, builds the list and starts GetChannelsIService. A FirebaseRecyclerAdapter keeps the
 * list in step with the node, drawing each message as the user's own or the friend's bubble.
 * Sending posts a dispatcher event, pushes a UserMessage to the node and asks the repository for a
 * push notification on a background thread, and onDestroy undoes the registration.
 */
package com.obmebex.app.internal.messages;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.firebase_messages_list)
@OptionsMenu(R.menu.chat)
public class FirebaseChatActivity extends AppCompatActivity{
    @ViewById protected RecyclerView list;
    @ViewById protected ImageView send;
    @ViewById protected EditText message;
    @ViewById protected Toolbar toolbar;
    @ViewById protected SwipeRefreshLayout swipeContainer;
    /**
     * Carries the chat partner; its chatToken selects both the database node and the notification
     * to cancel.
     */
    @Extra protected PersonWrapper wrapper;
    @Pref UserPrefs_ userPrefs;
    private Person person;
    /**
     * The signed-in user, compared by id with each message's sender to decide which bubble a row
     * shows.
     */
    private User me;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Long startTimeToken;
    private boolean loading;
    private LinearLayoutManager mLinearLayoutManager;
    private DatabaseReference mFirebaseDatabaseReference;
    private FirebaseRecyclerAdapter<UserMessage, MessageViewHolder>
            mFirebaseAdapter;
    private List<UserMessage> messageList;

    @AfterViews
    protected void setupToolbar() {
        // person and me must be set before anything below, since the reference, the notification
        // id, the toolbar title and the adapter's rows all read them.
        person = wrapper.get();
        me = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);
        // Reading and pushing both use this reference.
        mFirebaseDatabaseReference = chatReference(person.chatToken);
        clearNotifications();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Paired with the unregister call in onDestroy, so the dispatcher drops this activity when
        // it is destroyed.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(this);
        setupList();
        setupListeners();
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));

    }

    private void clearNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId(person.chatToken));
    }

    /**
     * Messages are stored under the fixed "33" node, then "chats", then the chatToken. This screen
     * and GetChannelsIService, which watches for new messages, both use it.
     */
    public static DatabaseReference chatReference(String chatToken) {
        return FirebaseDatabase.getInstance().getReference().child(33+"").child("chats").child(chatToken);
    }

    /**
     * The id of a chat's notification, posted by GetChannelsIService and cancelled when the chat
     * opens. It is built from the token's digits only, so "ab12c34" gives 1234. The token must
     * contain at least one digit, or parseLong throws. The long is cast to int, so only its low
     * 32 bits are used.
     */
    public static int notificationId(String chatToken) {
        return (int) Long.parseLong(chatToken.replaceAll("\\D+",""));
    }

    private void setupList() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom and anchors a short list
        // there.
        mLinearLayoutManager.setStackFromEnd(true);
        // The adapter listens on the chat node and maps each child to a UserMessage, one row per
        // message.
        mFirebaseAdapter = new FirebaseRecyclerAdapter<UserMessage, MessageViewHolder>(UserMessage.class, R.layout.firebase_messages, MessageViewHolder.class, mFirebaseDatabaseReference) {
            @Override
            protected void populateViewHolder(MessageViewHolder viewHolder, UserMessage model, int position) {
                if (model != null) {
                    Calendar dt = Calendar.getInstance();
                    // date holds seconds as a decimal string, as send writes it; "1500000000.25"
                    // becomes 1500000000250 milliseconds.
                    dt.setTimeInMillis((long)(Double.parseDouble(model.date)*1000));
                    // Sender ids are strings, so me.id is converted before comparing. A match
                    // draws the own bubble with the user's photo; any other id draws the friend
                    // bubble with the person's photo. Each row holds both views and hides one,
                    // because recycled rows may switch kind.
                    if(model.id.equals(String.valueOf(me.id))) {
                        viewHolder.friendView.setVisibility(View.GONE);
                        viewHolder.myselfView.setVisibility(View.VISIBLE);
                        viewHolder.myselfMessage.setText(model.text);
                        viewHolder.myselfTime.setText(MessageTimePolicy.displayTime(dt));
                        loadUserImage(me.imageUrl,viewHolder.myselfPhoto);
                    }
                    else {
                        viewHolder.myselfView.setVisibility(View.GONE);
                        viewHolder.friendView.setVisibility(View.VISIBLE);
                        viewHolder.friendMessage.setText(model.text);
                        viewHolder.friendTime.setText(MessageTimePolicy.displayTime(dt));
                        loadUserImage(person.photoPath, viewHolder.friendPhoto);
                    }
                }
            }
        };
        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                int messageCount = mFirebaseAdapter.getItemCount();
                int lastVisiblePosition =
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added message.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (messageCount - 1) &&
                                lastVisiblePosition == (positionStart -1))) {
                    // With 10 messages, a new one arrives at position 9: if row 8 was the last
                    // fully visible row the list scrolls to 9, but if the user had scrolled up to
                    // row 5 it stays put.
                    list.scrollToPosition(positionStart);
                }
            }
        });
        list.setLayoutManager(mLinearLayoutManager);
        list.setAdapter(mFirebaseAdapter);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Posting runs setRefreshing from the view's message queue, after the current UI work has
     * finished.
     */
    private void startRefreshing() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
            }
        };
        swipeContainer.post(runnable);
    }

    public void setupListeners() {

        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The send icon is enabled only while the text has a non-blank character, so
                // whitespace alone leaves it disabled.
                if (charSequence.toString().trim().length() > 0) {
                    send.setEnabled(true);
                } else {
                    send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Click
    protected void send(){
        // Nothing happens for an empty field.
        if(message.getText().length() > 0) {
            // The dispatcher event and the database push below are separate steps; the event
            // carries the token, the partner's id, the text and the sender's name.
            ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SendMessageAction(person.chatToken, person.id, message.getText().toString(), me.name));
            // "0.###" keeps up to three decimals with no grouping, so 1500000000250 ms gives
            // "1500000000.25". Where the decimal separator is a comma, the replace turns
            // "1500000000,25" back into the dot form that Double.parseDouble reads in
            // populateViewHolder.
            DecimalFormat formatter = new DecimalFormat("0.###");
            double seconds = System.currentTimeMillis()/1000.0;
            String timetoken = formatter.format(seconds).replace(',', '.');
            UserMessage userMessage = new UserMessage(String.valueOf(me.id), me.imageUrl, message.getText().toString(), me.name, timetoken);

            // Push the message to the database
            mFirebaseDatabaseReference.push().setValue(userMessage);
            // The text is captured here because the field is cleared before the background push runs
            sendPush(message.getText().toString());
            // Clearing the field fires onTextChanged, which disables the send icon again.
            message.setText("");
        }
    }

    /**
     * Runs on a background thread; the notification goes to the partner's id with a fixed title, a
     * "sender: text" body and the chat token.
     */
    @Background
    protected void sendPush(String text){
        Repository.get().forChat().sendPush(String.valueOf(person.id),"Mensagem Recebida",me.name + ": "+text, person.chatToken);
    }

    @Override
    protected void onDestroy() {
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.unregister(this);
        super.onDestroy();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){
        this.finish();
    }

    @OptionsItem(R.id.action_add_contact)
    protected void addContactSelected(){
        // Asks for confirmation first; Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Salvar contato")
                .setMessage("Deseja salvar o contato na sua agenda do telefone?")
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveContact();
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void saveContact() {
        // Opens the system contact editor prefilled. Email and phone are added only when
        // non-empty, while the name is always set.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        if (person.email != null && !person.email.isEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, person.email);
        }
        if (person.phone != null && !person.phone.isEmpty()){
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, person.phone);
        }
        intent.putExtra(ContactsContract.Intents.Insert.NAME, person.name);
        startActivity(intent);
    }

    /**
     * Loads the photo through a Picasso Target: the placeholder is shown while loading, then the
     * bitmap, or the error drawable if loading fails.
     */
    protected void loadUserImage(String path, final ImageView image){
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                image.setImageBitmap(bitmap);
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                image.setImageDrawable(errorDrawable);
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                image.setImageDrawable(getResources().getDrawable(R.drawable.speaker_placeholder));
            }
        };
        Picasso.with(this).load(path).into(target);
    }
    /**
     * One row layout holds both bubbles; its views are looked up once here and reused when the row
     * is recycled. Field initializers run after super(itemView), so itemView is already set when
     * they use it.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout myselfView = itemView.findViewById(R.id.myself_message_view);
        public LinearLayout friendView = itemView.findViewById(R.id.friend_message_view);
        public TextView myselfMessage = itemView.findViewById(R.id.myself_text);
        public TextView friendMessage = itemView.findViewById(R.id.friend_text);
        public TextView myselfTime;
        public TextView friendTime;
        public ImageView myselfPhoto;
        public ImageView friendPhoto;
        public MessageViewHolder(View itemView) {
            super(itemView);
            myselfMessage = itemView.findViewById(R.id.myself_text);
            friendMessage = itemView.findViewById(R.id.friend_text);
            myselfTime = itemView.findViewById(R.id.myself_time);
            friendTime = itemView.findViewById(R.id.friend_time);
            myselfPhoto = itemView.findViewById(R.id.myself_image);
            friendPhoto = itemView.findViewById(R.id.friend_image);
        }
    }

}
