// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: whether charts may draw with
// hardware acceleration.
package org.xclcharts.common;

public class SysinfoHelper {
    private static final SysinfoHelper instance = new SysinfoHelper();
    public boolean supportHardwareAccelerated = true;

    public static SysinfoHelper getInstance() {
        return instance;
    }
}
