// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: the
// title bar's parts.
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }
}
