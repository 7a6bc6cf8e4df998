/*
 * Speaker preview built only through createPreview: id, name and photo path, none of which can
 * change afterwards.
 */
package com.obmebex.app.values;

public class Speaker {

    public static Speaker createPreview(long id, String name, String photoPath) {
        return new Speaker(id, name, photoPath);
    }

    public final long id;
    public final String name;
    public final String photoPath;

    private Speaker(long id, String name, String photoPath) {
        this.id = id;
        this.name = name;
        this.photoPath = photoPath;
    }
}
