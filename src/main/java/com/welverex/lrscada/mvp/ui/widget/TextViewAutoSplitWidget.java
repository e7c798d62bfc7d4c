/*
 * A TextView that records the size limits its parent offers. After the normal measurement,
 * onMeasure copies the width or height from the spec into a field, but only when that dimension's
 * mode is AT_MOST, as with wrap_content.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewAutoSplitWidget extends TextView {

    Context context;
    int widthSpecSize = 0, heightSpecSize = 0;

    public TextViewAutoSplitWidget(Context context) {
        super(context);
        this.context = context;

    }

    public TextViewAutoSplitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first, so the view's own measured size is still set; the code below only
        // reads the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an EXACTLY or UNSPECIFIED spec the field keeps its last value, which is 0 until an
        // AT_MOST pass. For example, AT_MOST 300 stores 300.
        if (modeWidth == MeasureSpec.AT_MOST) {
            widthSpecSize = widthSize;
        }

        if (modeHeight == MeasureSpec.AT_MOST) {
            heightSpecSize = heightSize;
        }
    }


}
