/*
 * Session preview built through createPreview: id, title, start and end, its speakers and a type
 * string, each fixed once set.
 */
package com.obmebex.app.values;

import java.util.Date;
import java.util.List;

public class Session {

    public static Session createPreview(long id, String title, Date start, Date end,
                                        List<Speaker> speakers, String type) {
        return new Session(id, title, start, end, speakers, type);
    }

    public final long id;
    public final String title;
    /**
     * final fixes only the references; the Dates and the speakers list are stored as given, so
     * changes made to those objects elsewhere show here too.
     */
    public final Date start;
    public final Date end;
    public final List<Speaker> speakers;
    public final String type;

    private Session(long id, String title, Date start, Date end, List<Speaker> speakers,
                    String type) {
        this.id = id;
        this.title = title;
        this.start = start;
        this.end = end;
        this.speakers = speakers;
        this.type = type;
    }
}
