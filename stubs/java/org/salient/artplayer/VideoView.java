// Stand-in for ArtPlayer (org.salient.artplayer), which no registry serves: a video frame that
// plays its address with the manager's player when started.
package org.salient.artplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private Object dataSourceObject;
    private AbsControlPanel controlPanel;

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUp(String url) {
        dataSourceObject = url;
    }

    public Object getDataSourceObject() {
        return dataSourceObject;
    }

    public void setControlPanel(AbsControlPanel panel) {
        if (controlPanel != null) {
            removeView(controlPanel);
        }
        controlPanel = panel;
        panel.setTarget(this);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AbsControlPanel getControlPanel() {
        return controlPanel;
    }

    public void start() {
        MediaPlayerManager.instance().play(this);
    }

    public void pause() {
        MediaPlayerManager.instance().pause();
    }

    public boolean isCurrentPlaying() {
        return MediaPlayerManager.instance().isCurrentPlaying(this);
    }
}
