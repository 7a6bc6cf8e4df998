/*
 * Holds exhibitor data in public final fields, each set once in a constructor. An instance comes
 * in one of two shapes. A preview, built by createPreview or the public four-argument constructor,
 * fills only id, name, imagePath and category and leaves the other nine fields null. A full
 * record, built by create through the private constructor, fills all thirteen fields.
 */
package com.obmebex.app.values;

public class Exhibitor {

    /**
     * Delegates to the public four-argument constructor, so callers reading a preview must
     * null-check every field except these four.
     */
    public static Exhibitor createPreview(long id, String name, String imagePath,
                                          String category) {
        return new Exhibitor(id, name, imagePath, category);
    }

    /**
     * Arguments are passed positionally in field order; twelve of them are Strings, so swapping
     * two still compiles and silently stores values in the wrong fields.
     */
    public static Exhibitor create(long id, String name, String imagePath, String markerURL,
                                   String presentationPath, String location, String category,
                                   String facebookUrl,
                                   String twitterUrl, String linkedinUrl, String instagramUrl,
                                   String description, String place) {
        return new Exhibitor(id, name, imagePath, markerURL, presentationPath, location, category,
                facebookUrl, twitterUrl, linkedinUrl, instagramUrl, description, place);
    }

    public final long id;
    public final String name;
    public final String imagePath;
    public final String markerURL;
    public final String presentationPath;
    public final String location;
    public final String category;
    public final String facebookUrl;
    public final String twitterUrl;
    public final String linkedinUrl;
    public final String instagramUrl;
    public final String description;
    public final String place;

    /**
     * Private, so create is the only way to get a fully populated instance.
     */
    private Exhibitor(long id, String name, String imagePath, String markerURL, String presentationPath,
                      String location, String category, String facebookUrl, String twitterUrl,
                      String linkedinUrl, String instagramUrl, String description, String place) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.markerURL = markerURL;
        this.presentationPath = presentationPath;
        this.location = location;
        this.category = category;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
        this.description = description;
        this.place = place;
    }

    /**
     * Public, so previews can also be built directly; the nine unlisted fields must be assigned
     * null explicitly because final fields need a value in every constructor.
     */
    public Exhibitor(long id, String name, String imagePath, String category) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.markerURL = null;
        this.presentationPath = null;
        this.location = null;
        this.category = category;
        this.facebookUrl = null;
        this.twitterUrl = null;
        this.linkedinUrl = null;
        this.instagramUrl = null;
        this.description = null;
        this.place = null;
    }
}
