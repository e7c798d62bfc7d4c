// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: the chart option enums.
package org.xclcharts.renderer;

public class XEnum {
    public enum SliceLabelStyle { INSIDE, OUTSIDE, HIDE }
    public enum LegendType { ROW, COLUMN }
    public enum HorizontalAlign { LEFT, CENTER, RIGHT }
    public enum VerticalAlign { TOP, MIDDLE, BOTTOM }
    public enum RectType { RECT, ROUNDRECT }
    public enum LabelSaveType { NONE, ONLYPOSITION, ALL }
}
