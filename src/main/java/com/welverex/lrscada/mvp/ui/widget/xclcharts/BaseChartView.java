/*
 * Base view for the chart widgets that gives subclasses default spacing arrays to pass to their
 * charts. Each array holds four pixel values converted from density-independent units for the
 * current screen.
 */
package com.welverex.lrscada.mvp.ui.widget.xclcharts;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

public class BaseChartView extends ChartView {
    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //默认边距
    protected int[] getBarLnDefaultSpadding()
    {
        // The values are converted on every call. At a density of 2.0 this returns 80, 120, 40 and
        // 80 pixels.
        return new int[] {
                DensityUtil.dip2px(getContext(), 40),DensityUtil.dip2px(getContext(), 60),
                DensityUtil.dip2px(getContext(), 20),DensityUtil.dip2px(getContext(), 40)};
    }

    protected int[] getPieDefaultSpadding() {
        return  new int[] {
                DensityUtil.dip2px(getContext(), 20),DensityUtil.dip2px(getContext(), 65),
                DensityUtil.dip2px(getContext(), 20),DensityUtil.dip2px(getContext(), 20)};
    }


    /**
     * Only forwards to the parent, so subclasses can override it to hand the new size to their
     * chart.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
