// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a date picker
// dialog (then a time picker dialog when hours or minutes are offered) that hands the picked time
// to the listener on confirm.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void show() {
        Calendar picked = Calendar.getInstance();
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        // This dialog always shows whatever the year, month and day flags say, and the seconds
        // flag is ignored with seconds fixed at 0, while the library's wheel picker shows exactly
        // the flagged fields.
        new DatePickerDialog(context, (dateView, year, month, day) -> {
            picked.set(year, month, day);
            if (type.length > 4 && (type[3] || type[4])) {
                new TimePickerDialog(context, (timeView, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hour);
                    picked.set(Calendar.MINUTE, minute);
                    listener.onTimeSelect(picked.getTime(), timeView);
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
            } else {
                listener.onTimeSelect(picked.getTime(), dateView);
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)).show();
    }
}
