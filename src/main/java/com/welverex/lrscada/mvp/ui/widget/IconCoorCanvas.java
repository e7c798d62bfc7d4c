/*
 * Draws a warning icon at each maintenance item's stored position and reports taps on those icons.
 * setMaintenanceDetailItemVoList stores the list, empties the two id-keyed maps and asks for a
 * redraw. onDraw scales each item's x and y into view pixels, paints the icon centred there, and
 * records its bounding rectangle and item under the item's id. onTouchEvent hit-tests a press
 * against those rectangles and posts the matching item's picture URL on the default EventBus. The
 * maps are filled only while drawing, so a press after a new list but before the next draw matches
 * nothing.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.welverex.lrscada.R;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceDetailItemVo;
import com.welverex.lrscada.mvp.model.entity.WarErrCoorIconVo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;

public class IconCoorCanvas extends AppCompatImageView{
    /**
     * Icon bounds in view pixels, keyed by item id; rebuilt on each draw and read by onTouchEvent.
     */
    Map<Integer, WarErrCoorIconVo> iconRects = new HashMap<>();
    /**
     * The item for each id in iconRects, so a hit rectangle can be turned back into its item.
     */
    Map<Integer, MaintenanceDetailItemVo> detailItems = new HashMap<>();
    List<MaintenanceDetailItemVo> maintenanceDetailItems;
    Bitmap warnIcon;
    Paint paint;
    Context context;

    public IconCoorCanvas(Context context) {
        super(context);
        this.context = context;
    }

    public IconCoorCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Only an exact spec gives a size. AT_MOST and UNSPECIFIED leave that dimension 0, which
     * overrides what the image view measured, so with wrap_content every icon is centred at 0 on
     * that axis.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize = 0;
        int heightSize = 0;

        switch (widthSpecMode) {
            case MeasureSpec.EXACTLY:
                widthSize = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                // 具体的宽高数值或match_parent
                heightSize = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty list draws nothing, and no rectangle is hit-testable.
        if (ValueUtils.isEmpty(maintenanceDetailItems)) {
            return;
        }

        paint = new Paint();
        for (MaintenanceDetailItemVo maintenanceDetailItem : maintenanceDetailItems) {
            if (ValueUtils.isEmpty(maintenanceDetailItem.getxAxis()) || ValueUtils.isEmpty(maintenanceDetailItem.getyAxis())) {
                continue;
            }

            WarErrCoorIconVo warErrCoorIcon = new WarErrCoorIconVo();
            // intValue drops any fraction of the axis value, which is then multiplied by the
            // width, divided by 1000 and rounded to two decimals; e.g. xAxis 500 on an 800 px view
            // gives 400000 / 1000 = 400.00.
            int xCoor = maintenanceDetailItem.getxAxis().intValue() * getMeasuredWidth();
            float x = new BigDecimal(xCoor / 1000f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            // Same scaling for y with 563 as divisor: yAxis 281 on a 600 px view gives 168600 /
            // 563 = 299.47.
            int yCoor = maintenanceDetailItem.getyAxis().intValue() * getMeasuredHeight();
            float y = new BigDecimal(yCoor / 563f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            // Decoded again for each item on each draw; its size sets both the centring offset and
            // the stored rectangle.
            warnIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.warn_icon);

            // Half the icon size uses integer division before rounding, so a 33 px wide icon gives
            // 16; subtracting these halves puts the icon's centre on the scaled point.
            float x1 = new BigDecimal(warnIcon.getWidth() / 2).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            float y1 = new BigDecimal(warnIcon.getHeight() / 2).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            canvas.drawBitmap(warnIcon, x - x1, y - y1, paint);

            //记录一下icon对应的矩形坐标
            warErrCoorIcon.setStartX(x - x1);
            // The hit test treats these bounds as inclusive, so the rectangle covers the whole
            // bitmap from the drawn corner.
            warErrCoorIcon.setEndX(x - x1 + warnIcon.getWidth());
            warErrCoorIcon.setStartY(y - y1);
            warErrCoorIcon.setEndY(y - y1 + warnIcon.getHeight());

            // Keyed by item id, so a repeated id keeps only the last item. A new list empties both
            // maps.
            iconRects.put(maintenanceDetailItem.getId(), warErrCoorIcon);
            detailItems.put(maintenanceDetailItem.getId(), maintenanceDetailItem);
        }
    }

    public void setMaintenanceDetailItemVoList(List<MaintenanceDetailItemVo> maintenanceDetailItems) {
        this.maintenanceDetailItems = maintenanceDetailItems;
        iconRects.clear();
        detailItems.clear();
        this.invalidate();
    }

    /**
     * Only ACTION_DOWN is checked, and every rectangle containing the point posts its own event,
     * so overlapping icons each fire. Returning true for every action keeps the whole gesture on
     * this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Set<Integer> keys = iconRects.keySet();
                for (Integer key : keys) {
                    WarErrCoorIconVo iconPos = iconRects.get(key);
                    if (event.getX() >= iconPos.getStartX() && event.getX() <= iconPos.getEndX() && event.getY() >= iconPos.getStartY() && event.getY() <= iconPos.getEndY()) {
                        // 图标点击事件
                        MaintenanceDetailItemVo maintenanceDetailItem = detailItems.get(key);
                        BaseEventVo eventVo = new BaseEventVo();
                        eventVo.setPicUrl(maintenanceDetailItem.getPicUrl());
                        // Subscribers registered under the tag refresh_warning_part receive the
                        // event, which carries only the picture URL.
                        EventBus.getDefault().post(eventVo, "refresh_warning_part");
                    }
                }
                break;
        }
        return true;
    }
}
