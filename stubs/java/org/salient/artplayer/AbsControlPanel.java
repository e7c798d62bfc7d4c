// Stand-in for ArtPlayer (org.salient.artplayer), which no registry serves: the controls laid over
// a VideoView.
package org.salient.artplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbsControlPanel extends FrameLayout {
    protected VideoView target;

    public AbsControlPanel(Context context) {
        super(context);
    }

    void setTarget(VideoView target) {
        this.target = target;
    }
}
