// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: a chart's legend (one row of
// colour keys and labels).
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

public class PlotLegend {
    boolean visible;
    boolean boxVisible;
    XEnum.LegendType type = XEnum.LegendType.ROW;
    XEnum.HorizontalAlign horizontalAlign = XEnum.HorizontalAlign.LEFT;
    XEnum.VerticalAlign verticalAlign = XEnum.VerticalAlign.TOP;
    final Border box = new Border();

    public void show() {
        visible = true;
    }

    public boolean isShow() {
        return visible;
    }

    public void setType(XEnum.LegendType type) {
        this.type = type;
    }

    public void setHorizontalAlign(XEnum.HorizontalAlign align) {
        horizontalAlign = align;
    }

    public void setVerticalAlign(XEnum.VerticalAlign align) {
        verticalAlign = align;
    }

    public void showBox() {
        boxVisible = true;
    }

    public Border getBox() {
        return box;
    }
}
