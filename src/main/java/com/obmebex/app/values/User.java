package com.obmebex.app.values;

/**
 * The signed-in user, as the API sends it and UserPrefs stores it.
 */
public class User {

    public int id;
    public String name;
    public String imageUrl;
    /**
     * Null while the user has chosen no position.
     */
    public Position position;
}
