// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: which slice a tap fell on.
package org.xclcharts.event.click;

public class ArcPosition {
    private final int dataID;

    public ArcPosition(int dataID) {
        this.dataID = dataID;
    }

    public int getDataID() {
        return dataID;
    }
}
