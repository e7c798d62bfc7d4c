// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: collects the
// listener and the fields to offer, and builds the picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    /** year, month, day, hours, minutes, seconds */
    private boolean[] type = {true, true, true, true, true, true};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Only the listener and type pass on; the library's builder also sets range, start date and
     * labels.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener, type);
    }
}
