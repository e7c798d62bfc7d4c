package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * 可双指缩放的图片容器：放大缩小其中的机器图片和保养点位，单指点击照常交给子视图
 */
public class GestureZoomWidget extends FrameLayout {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    float scale = 1f;
    ScaleGestureDetector scaleDetector;

    public GestureZoomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // 双指手势只用来缩放，不再传给点位画布
        if (event.getPointerCount() > 1) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
