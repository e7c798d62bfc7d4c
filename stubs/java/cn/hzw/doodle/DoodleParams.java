// Stand-in for Doodle (cn.hzw.doodle), which no registry here serves: what the doodle screen is
// opened with.
package cn.hzw.doodle;

import java.io.Serializable;

public class DoodleParams implements Serializable {
    public String mImagePath;
    public boolean mIsFullScreen;
    public float mPaintUnitSize;
    public int mPaintColor;
    public boolean mSupportScaleItem;
}
