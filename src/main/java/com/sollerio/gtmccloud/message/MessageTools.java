package com.sollerio.gtmccloud.message;

import android.content.Context;

import com.sollerio.gtmccloud.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the message board screens.
 */
public class MessageTools {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private MessageTools() {
    }

    /**
     * Turns a server time "yyyy-MM-dd HH:mm:ss" into a short text for a row: "just now" under a
     * minute, "n minutes ago" under an hour, "n hours ago" the same day, "yesterday HH:mm" the day
     * before, "MM-dd HH:mm" this year and "yyyy-MM-dd" before. A text that is not in the server
     * format is returned as it is; null gives "".
     */
    public static String formatDate(Context context, String createdAt) {
        if (createdAt == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(createdAt);
        } catch (ParseException e) {
            return createdAt;
        }
        if (date == null || context == null) {
            return createdAt;
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);

        if (diff >= 0 && diff < 60 * 1000L) {
            return context.getString(R.string.message_time_just_now);
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return context.getString(R.string.message_time_minutes_ago, (int) (diff / (60 * 1000L)));
        }
        if (sameDay(then, today) && diff >= 0) {
            return context.getString(R.string.message_time_hours_ago, (int) (diff / (60 * 60 * 1000L)));
        }
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) {
            return context.getString(R.string.message_time_yesterday) + " " + new SimpleDateFormat("HH:mm", Locale.US).format(date);
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
