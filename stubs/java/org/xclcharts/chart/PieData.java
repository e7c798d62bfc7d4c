// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: one slice of a pie: key,
// label drawn on it, share in percent, colour, selected.
package org.xclcharts.chart;

public class PieData {
    private String key;
    private String label;
    private double percentage;
    private int sliceColor;
    private boolean selected;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public double getPercentage() { return percentage; }
    public void setPercentage(double percentage) { this.percentage = percentage; }
    public int getSliceColor() { return sliceColor; }
    public void setSliceColor(int sliceColor) { this.sliceColor = sliceColor; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
