/*
 * Draws a horizontal rounded bar whose length is the maintenance life count taken as a percentage
 * of the view's width. Its color shows which of three count bands the value falls in. onDraw reads
 * the MaintenanceLifeVo set by the constructor or by setMaintenanceLifeVo, which triggers a
 * redraw. The view's size comes only from exact measure specs.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.util.ValueUtils;

import java.math.BigDecimal;

public class CustomDeviceMaintainCanvas extends LinearLayout {

    Context context;

    MaintenanceLifeVo maintenanceLifeVo;

    Paint paint;

    public CustomDeviceMaintainCanvas(Context context, MaintenanceLifeVo maintenanceLifeVo) {
        super(context);
        this.context = context;
        this.maintenanceLifeVo = maintenanceLifeVo;
        // ViewGroups skip onDraw by default, so clearing this flag is what lets the bar paint.
        setWillNotDraw(false);
    }

    public CustomDeviceMaintainCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
    }

    public void setMaintenanceLifeVo(MaintenanceLifeVo maintenanceLifeVo) {
        this.maintenanceLifeVo = maintenanceLifeVo;
        // invalidate only redraws, and the measured size is reused as it stands.
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);


        // Only EXACTLY specs are honored, and wrap_content or an unspecified spec gives 0.
        // super.onMeasure is never called, so children are not measured.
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When ValueUtils.isEmpty reports the object empty, nothing is drawn.
        if (ValueUtils.isEmpty(maintenanceLifeVo))
            return;

        paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        // Counts up to 20 get the first color, 21 through 69 the second, and 70 and above the
        // third.
        if (maintenanceLifeVo.getLifeCount().intValue() <= 20) {
            paint.setColor(Color.parseColor("#f3464c"));
        } else if (maintenanceLifeVo.getLifeCount().intValue() > 20 && maintenanceLifeVo.getLifeCount().intValue() <= 69) {
            paint.setColor(Color.parseColor("#f3df28"));
        } else {
            paint.setColor(Color.parseColor("#2ec32c"));
        }
        // A life count of 45 on a 400-pixel view gives 18000, which becomes 180.00 after dividing
        // by 100 and rounding to two places. A count above 100 runs past the view's edge.
        int widthInt = maintenanceLifeVo.getLifeCount().intValue() * getMeasuredWidth();
        BigDecimal widthBig = new BigDecimal(widthInt / 100f);

        Float f = widthBig.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Corner radii are 40 pixels on both axes.
        canvas.drawRoundRect(0, 0, f, getMeasuredHeight(), 40, 40, paint);


    }
}
