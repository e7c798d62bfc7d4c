// Stand-in for ArtPlayer (org.salient.artplayer), which no registry here serves: the one player
// kernel shared by all video views.
package org.salient.artplayer;

import android.content.Context;

public class MediaPlayerManager {
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();
    private AbsMediaPlayer mediaPlayer;
    VideoView currentVideoView;

    public static MediaPlayerManager instance() {
        return INSTANCE;
    }

    public void setMediaPlayer(AbsMediaPlayer player) {
        this.mediaPlayer = player;
    }

    public AbsMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * A back press ends full-screen play only; nothing here plays full screen.
     */
    public boolean backPress() {
        return false;
    }

    public void releasePlayerAndView(Context context) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentVideoView = null;
    }
}
