// Stand-in for ArtPlayer (org.salient.artplayer), which no registry here serves: a video view that
// plays its URL through the manager's kernel and shows its control panel.
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.salient.artplayer.ui.ControlPanel;

public class VideoView extends FrameLayout {
    private String url;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url) {
        this.url = url;
    }

    public String getDataSourceObject() {
        return url;
    }

    public void setControlPanel(ControlPanel panel) {
        removeAllViews();
        addView(panel);
    }

    public void start() {
        MediaPlayerManager manager = MediaPlayerManager.instance();
        manager.currentVideoView = this;
        manager.getMediaPlayer().setDataSource(url);
        manager.getMediaPlayer().start();
    }
}
