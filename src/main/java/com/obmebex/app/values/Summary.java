/*
 * Holds one summary as seven public final fields. Instances come only from create, because the
 * constructor is private. Callers can read fields directly or through the two getters, which
 * return the same title and description values.
 */
package com.obmebex.app.values;

public class Summary {

    /**
     * Passes its arguments unchanged and in order to the private constructor; no value is checked,
     * so null strings are stored as given.
     */
    public static Summary create(int id, String title, String authors,
                                 String keywords, String description, String authorEmail,
                                 String fileUrl) {
        return new Summary(id, title, authors, keywords, description, authorEmail, fileUrl);
    }

    /**
     * Unlike Exhibitor's long id, this id is an int.
     */
    public final int id;
    public final String title;
    public final String authors;
    public final String keywords;
    public final String description;
    public final String authorEmail;
    public final String fileUrl;

    private Summary(int id, String title, String authors, String keywords, String description,
                    String authorEmail, String fileUrl) {
        this.id = id;
        this.title = title;
        this.authors = authors;
        this.keywords = keywords;
        this.description = description;
        this.authorEmail = authorEmail;
        this.fileUrl = fileUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
