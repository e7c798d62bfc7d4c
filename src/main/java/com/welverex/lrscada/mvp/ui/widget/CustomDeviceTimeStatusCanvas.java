/*
 * Draws a one-day timeline as colored bars, one per device status interval, each as wide as its
 * duration's share of 24 hours of the view's width. Each layout pass clears the bars and hands the
 * work to a SegmentBuilder on the shared executor, which turns the intervals into pixel ranges off
 * the main thread. The builder posts its result through messageHandler, which refills sizeVos and
 * requests a redraw. onDraw then paints whatever sizeVos holds. Width and height come only from
 * exact measure specs.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welverex.lrscada.mvp.model.entity.DeviceItemStatusVo;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.ValueUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomDeviceTimeStatusCanvas extends LinearLayout {
    Context context;


    List<DeviceItemStatusVo> deviceStatusList;

    Paint paint;

    /**
     * 86400 seconds, so the full view width stands for one day.
     */
    int secondsPerDay = 24 * 60 * 60;

    /**
     * Pixel ranges that onDraw paints. onLayout clears them, and only messageHandler fills them.
     */
    List<SizeVo> sizeVos = new ArrayList<>();

    public CustomDeviceTimeStatusCanvas(Context context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);
    }

    public CustomDeviceTimeStatusCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Without this flag the LinearLayout would skip onDraw and no bars would appear.
        setWillNotDraw(false);
    }


    public CustomDeviceTimeStatusCanvas(Context context, List<DeviceItemStatusVo> deviceStatusList) {
        super(context);
        this.context = context;
        this.deviceStatusList = deviceStatusList;
        setWillNotDraw(false);
    }


    /**
     * The new list is drawn after the layout pass this asks for, which rebuilds the segments.
     */
    public void setDeviceStateVo(List<DeviceItemStatusVo> deviceStatusList) {
        this.deviceStatusList = deviceStatusList;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);


        // A spec other than EXACTLY gives a zero size, overriding what super.onMeasure measured.
        if (modeWidth == MeasureSpec.EXACTLY) {
            sizeWidth = sizeWidth;
        } else {
            sizeWidth = 0;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            sizeHeight = sizeHeight;
        } else {
            sizeHeight = 0;
        }

        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // From this layout until the builder's message arrives, the timeline draws blank.
        sizeVos.clear();
        AppUtils.getExecutorService().execute(new SegmentBuilder());

    }

    public final class SegmentBuilder implements Runnable {
        @Override
        public final void run() {

            List<SizeVo> listVo = new ArrayList<>();
            float start = 0;
            float end = 0;
            // A list that ValueUtils.isNotEmpty rejects yields no segments, and the empty result
            // is still posted.
            for (int i = 0; ValueUtils.isNotEmpty(deviceStatusList) && i < deviceStatusList.size(); i++) {
                DeviceItemStatusVo deviceItem = deviceStatusList.get(i);
                Date startDate = DateUtils.convertIsoDate(deviceItem.getStartTime());
                Date endDate = DateUtils.convertIsoDate(deviceItem.getEndTime());
                // Span between the interval's start and end, requested from DateUtils in seconds.
                int allLength = (int) DateUtils.diffTime(startDate, endDate, "sec");
                int segmentLength = allLength * getMeasuredWidth();
                // For example, 7200 seconds on a 1080-pixel view gives 7776000 / 86400 = 90.00
                // pixels.
                float segmentWidth = new BigDecimal(segmentLength / (float) secondsPerDay).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // Zero-length or reversed intervals are dropped.
                if (segmentWidth > 0) {
                    SizeVo sizeVo = new SizeVo();
                    // Segments are laid end to end from x = 0 in list order, so gaps between
                    // intervals do not show.
                    start = end;
                    end = start + segmentWidth;
                    sizeVo.start = start;
                    sizeVo.end = end;
                    sizeVo.color = deviceItem.getMacRunStatusColor();
                    listVo.add(sizeVo);
                }
            }

            Message writeMessage = new Message();
            writeMessage.what = 2;
            Bundle writeBundle = new Bundle();
            writeBundle.putString("status", "finish");
            // ArrayList and SizeVo are both Serializable, which putSerializable needs. The handler
            // casts the value back to ArrayList.
            writeBundle.putSerializable("listVo", (Serializable) listVo);
            writeMessage.setData(writeBundle);
            messageHandler.sendMessage(writeMessage);
        }

    }


    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed the view, where updating sizeVos and calling invalidate happens.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 2:
                    ArrayList<SizeVo> listVo = (ArrayList<SizeVo>) msg.getData().getSerializable("listVo");
                    // Appends rather than replaces, relying on the clear in onLayout to start each
                    // rebuild empty.
                    sizeVos.addAll(listVo);
                    invalidate();
                    break;
            }
        }
    };


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();

        paint.setStyle(Paint.Style.FILL);


        for (SizeVo vo : sizeVos) {
            // Entries with an empty color are skipped. A non-empty string that parseColor cannot
            // read throws.
            if (ValueUtils.isNotEmpty(vo.color)) {
                paint.setColor(Color.parseColor(vo.color));
                canvas.drawRect(vo.start, 0, vo.end, getMeasuredHeight(), paint);
            }
        }

    }

    /**
     * One bar's horizontal pixel range within the view and its color string.
     */
    public class SizeVo implements Serializable {
        float start;
        float end;
        String color;
    }
}
