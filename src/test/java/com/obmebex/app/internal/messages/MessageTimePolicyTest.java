/*
 * Checks that a same-day message shows only its time, while one a year older also shows its date.
 */
package com.obmebex.app.internal.messages;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class MessageTimePolicyTest {

    @Test
    public void todayShowsTheTimeOlderShowsTheDateToo() {
        final Calendar sent = Calendar.getInstance();
        // Setting 00:05 on today's calendar keeps the date today, whatever the clock reads.
        sent.set(Calendar.HOUR_OF_DAY, 0);
        sent.set(Calendar.MINUTE, 5);
        assertEquals("00:05", MessageTimePolicy.displayTime(sent));
        sent.add(Calendar.YEAR, -1);
        assertEquals(String.format("%1$td/%1$tm/%1$tY 00:05", sent), MessageTimePolicy.displayTime(sent));
    }
}
