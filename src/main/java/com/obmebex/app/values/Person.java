/*
 * Value for one person of the event, built only through create, which hands its fifteen arguments
 * in the same order to the private constructor. Being Serializable, it can go into an Intent
 * extra, on its own or inside PersonWrapper, with every field carried along.
 */
package com.obmebex.app.values;

import java.io.Serializable;

/**
 * Immutable: every field is final and set once through create.
 */
public class Person implements Serializable {

    /**
     * Arguments are positional and twelve of them are Strings, so two swapped Strings, such as
     * twitter and linkedin, still compile; callers must keep this exact order.
     */
    public static Person create(int id, String name, String phone, String email, String role,
                                String photoPath, String company, String location,
                                String facebook, String twitter, String linkedin,
                                String instagram, boolean friend, boolean invited,
                                String chatToken) {
        return new Person(id, name, phone, email, role, photoPath, company, location, facebook,
                twitter, linkedin, instagram, friend, invited, chatToken);
    }

    public final int id;
    public final String name;
    public final String phone;
    public final String email;
    public final String role;
    public final String photoPath;
    public final String company;
    public final String location;
    public final String facebook;
    public final String twitter;
    public final String linkedin;
    public final String instagram;
    public final boolean friend;
    public final boolean invited;
    /**
     * The chat channel shared with this person; set for friends and invitations.
     */
    public final String chatToken;

    /**
     * Parameter order mirrors create one for one, so adding a field means changing both lists and
     * every caller together.
     */
    private Person(int id, String name, String phone, String email, String role, String photoPath,
                   String company, String location, String facebook, String twitter,
                   String linkedin, String instagram, boolean friend, boolean invited,
                   String chatToken) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.role = role;
        this.photoPath = photoPath;
        this.company = company;
        this.location = location;
        this.facebook = facebook;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.instagram = instagram;
        this.friend = friend;
        this.invited = invited;
        this.chatToken = chatToken;
    }
}
