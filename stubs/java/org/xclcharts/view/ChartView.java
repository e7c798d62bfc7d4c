// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: a view that renders its chart
// on each draw and can pass taps to a chart.
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.renderer.XChart;

public class ChartView extends View {
    protected View touchView;
    protected XChart touchChart;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Lets taps on the view reach the chart (pan and scale when the chart allows them). */
    public void bindTouch(View view, XChart chart) {
        touchView = view;
        touchChart = chart;
    }

    /** Draws the chart; a chart view overrides it. */
    public void render(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }
}
