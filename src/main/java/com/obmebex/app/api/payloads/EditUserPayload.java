/*
 * The profile that updateProfile sends as its JSON body, with each field under its own name. The
 * Gson in SinnapseApi doesn't serialize nulls, so null strings and a null photo are left out. A
 * photo that is present is written by Gson as a JSON array of numbers, one per byte.
 */
package com.obmebex.app.api.payloads;

public class EditUserPayload {

    private final int userId;
    private final String name;
    private final String role;
    private final String company;
    private final String location;
    private final String phone;
    private final String linkedin;
    private final String facebook;
    private final String twitter;
    private final String instagram;
    private final byte[] photo;
    private final int position;

    public EditUserPayload(int userId, String name, String role, String company, String location,
                           String phone, String linkedin, String facebook, String twitter,
                           String instagram, byte[] photo, int position) {
        this.userId = userId;
        this.name = name;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.linkedin = linkedin;
        this.facebook = facebook;
        this.twitter = twitter;
        this.instagram = instagram;
        this.photo = photo;
        this.position = position;
    }
}
