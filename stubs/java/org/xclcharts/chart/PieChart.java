// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: a pie chart that draws each
// slice as an arc of its share (up to the total angle shown so far) with its label, and tells
// which slice a point falls on.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends XChart {
    protected List<PieData> dataSet = new ArrayList<>();
    protected float totalAngle = 360f;
    protected XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint arcBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean listenItemClick;
    /** Start and sweep of each slice as last drawn, by data index. */
    protected final List<float[]> arcs = new ArrayList<>();
    protected RectF arcRect = new RectF();

    public void setDataSource(List<PieData> data) {
        dataSet = data;
    }

    public List<PieData> getDataSource() {
        return dataSet;
    }

    public void setTotalAngle(float angle) {
        totalAngle = angle;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        labelStyle = style;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getArcBorderPaint() {
        return arcBorderPaint;
    }

    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public boolean getListenItemClickStatus() {
        return listenItemClick;
    }

    protected RectF pieRect() {
        RectF area = plotArea();
        float r = Math.min(area.width(), area.height()) / 2f;
        return new RectF(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
    }

    @Override
    public boolean render(Canvas canvas) {
        arcRect = pieRect();
        arcs.clear();
        Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setStyle(Paint.Style.FILL);
        float start = -90f;
        float end = start + Math.min(360f, totalAngle);
        for (PieData data : dataSet) {
            float sweep = (float) (data.getPercentage() * 360 / 100);
            float shown = Math.max(0, Math.min(sweep, end - start));
            // Each slice's start and sweep are recorded whether or not ActiveListenItemClick was
            // called, so getPositionRecord finds slices even without that call; XCL-Charts keeps
            // these click records only once item-click listening is switched on.
            arcs.add(new float[]{start, sweep});
            if (shown > 0) {
                slicePaint.setColor(data.getSliceColor());
                canvas.drawArc(arcRect, start, shown, true, slicePaint);
                if (labelStyle != XEnum.SliceLabelStyle.HIDE && data.getLabel() != null && (shown == sweep || totalAngle >= 360)) {
                    double middle = Math.toRadians(start + sweep / 2);
                    float r = arcRect.width() / 2 * (labelStyle == XEnum.SliceLabelStyle.INSIDE ? 0.7f : 1.1f);
                    canvas.drawText(data.getLabel().replace('\n', ' '), arcRect.centerX() + (float) (r * Math.cos(middle)),
                            arcRect.centerY() + (float) (r * Math.sin(middle)), labelPaint);
                }
            }
            start += sweep;
        }
        return true;
    }

    public boolean isPlotClickArea(float x, float y) {
        return arcRect.contains(x, y);
    }

    /** The slice under the point, or null. */
    public ArcPosition getPositionRecord(float x, float y) {
        double dx = x - arcRect.centerX(), dy = y - arcRect.centerY();
        if (Math.hypot(dx, dy) > arcRect.width() / 2) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        for (int i = 0; i < arcs.size(); i++) {
            double a = ((angle - arcs.get(i)[0]) % 360 + 360) % 360;
            if (a <= arcs.get(i)[1]) {
                return new ArcPosition(i);
            }
        }
        return null;
    }
}
