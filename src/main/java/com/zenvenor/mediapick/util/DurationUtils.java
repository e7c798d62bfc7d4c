/*
 * Turns a length in milliseconds into display text, using the short format resource under one hour
 * and the long one otherwise. One StringBuilder, Formatter and argument array are shared by all
 * calls, so calls must come from one thread at a time.
 */
package com.zenvenor.mediapick.util;

import android.content.Context;

import com.zenvenor.mediapick.R;

import java.util.Formatter;
import java.util.Locale;

public final class DurationUtils {
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());
    private static final Object[] args = new Object[5];

    public static String formatDuration(final Context context, final long duration) {
        // Rounds up to whole seconds: 61,001 ms becomes 62 s, so seconds 2, minutes 1, hours 0.
        int totalSeconds = (int) Math.ceil(duration / 1000f);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        int hours = totalSeconds / 3600;
        String durationFormat =
                context.getString(totalSeconds < 3600
                        ? R.string.media_duration_format_short
                        : R.string.media_duration_format_long);
        // Clears the previous result, since the formatter appends to the shared builder.
        builder.setLength(0);
        args[0] = hours;
        args[1] = minutes;
        // args[1] holds total minutes and args[2] minutes within the hour: 3725 s gives hours 1,
        // total minutes 62, minute part 2 and seconds 5, and each format string picks the fields
        // it needs.
        args[2] = minutes % 60;
        args[3] = totalSeconds;
        args[4] = seconds;
        return formatter.format(durationFormat, args).toString();
    }
}
