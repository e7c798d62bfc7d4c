// Stand-in for ArtPlayer's ControlPanel (org.salient.artplayer.ui), which no registry here serves:
// the controls shown over a video.
package org.salient.artplayer.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ControlPanel extends FrameLayout {
    public ControlPanel(Context context) {
        super(context);
    }
}
