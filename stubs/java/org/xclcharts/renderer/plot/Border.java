// Stand-in for XCL-Charts (org.xclcharts), which no registry serves: the box around a legend.
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

public class Border {
    XEnum.RectType rectType = XEnum.RectType.ROUNDRECT;

    public void setBorderRectType(XEnum.RectType type) {
        rectType = type;
    }
}
