// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: a donut chart, a pie with a
// hole of the inner radius, a centre text and a legend.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;

public class DountChart extends PieChart {
    private float innerRadius = 0.8f;
    private String centerText = "";
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PlotLegend plotLegend = new PlotLegend();
    private XEnum.LabelSaveType labelSaveType = XEnum.LabelSaveType.NONE;
    private boolean labelsSaved;

    public void setInnerRadius(float ratio) {
        innerRadius = ratio;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public String getCenterText() {
        return centerText;
    }

    public Paint getCenterTextPaint() {
        return centerTextPaint;
    }

    public Paint getInnerPaint() {
        return innerPaint;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    /**
     * The type is only stored and read back; render never uses it or labelsSaved to keep label
     * positions.
     */
    public void saveLabelsPosition(XEnum.LabelSaveType type) {
        labelSaveType = type;
    }

    public XEnum.LabelSaveType getLabelSaveType() {
        return labelSaveType;
    }

    public void setLabelsSaved(boolean saved) {
        labelsSaved = saved;
    }

    @Override
    public boolean render(Canvas canvas) {
        super.render(canvas);
        float r = arcRect.width() / 2 * innerRadius;
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), r, innerPaint);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerText, arcRect.centerX(), arcRect.centerY(), centerTextPaint);
        if (plotLegend.isShow()) {
            Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float x = paddingLeft;
            float y = height - paddingBottom / 2;
            for (PieData data : dataSet) {
                keyPaint.setColor(data.getSliceColor());
                canvas.drawRect(new RectF(x, y - 10, x + 10, y), keyPaint);
                canvas.drawText(String.valueOf(data.getKey()), x + 14, y, labelPaint);
                x += 14 + labelPaint.measureText(String.valueOf(data.getKey())) + 10;
            }
        }
        return true;
    }
}
