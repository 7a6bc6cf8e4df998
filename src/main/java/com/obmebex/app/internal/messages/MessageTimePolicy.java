package com.obmebex.app.internal.messages;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A message of today shows only its time; an older one shows its date too.
 */
public class MessageTimePolicy {

    public static String displayTime(Calendar sent) {
        final Calendar now = Calendar.getInstance();
        final boolean today = now.get(Calendar.YEAR) == sent.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == sent.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "dd/MM/yyyy HH:mm", Locale.getDefault()).format(sent.getTime());
    }
}
