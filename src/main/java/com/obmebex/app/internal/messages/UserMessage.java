package com.obmebex.app.internal.messages;

/**
 * A chat message as the database and the API store it. date is the time sent, in seconds with up to
 * three decimals.
 */
public class UserMessage {

    public String id;
    public String photo;
    public String text;
    public String name;
    public String date;

    /**
     * For the database, which fills the fields itself.
     */
    public UserMessage() {
    }

    public UserMessage(String id, String photo, String text, String name, String date) {
        this.id = id;
        this.photo = photo;
        this.text = text;
        this.name = name;
        this.date = date;
    }
}
