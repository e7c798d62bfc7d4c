// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: the base of a chart, its
// padding inside the view and the view's size.
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class XChart {
    protected float paddingLeft, paddingTop, paddingRight, paddingBottom;
    protected float width, height;
    protected boolean scaleEnabled = true;
    protected boolean panEnabled = true;

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void disableScale() {
        scaleEnabled = false;
    }

    public void disablePanMode() {
        panEnabled = false;
    }

    /** The drawing area: the view less the padding. */
    protected RectF plotArea() {
        return new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
    }

    public abstract boolean render(Canvas canvas) throws Exception;
}
