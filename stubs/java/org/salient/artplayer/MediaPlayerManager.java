// Stand-in for ArtPlayer (org.salient.artplayer), which no registry serves: the one player shared
// by all video views: which view plays, pause, back press and release.
package org.salient.artplayer;

import android.content.Context;

public class MediaPlayerManager {
    private static final MediaPlayerManager instance = new MediaPlayerManager();
    private AbsMediaPlayer mediaPlayer;
    private VideoView currentVideoView;

    public static MediaPlayerManager instance() {
        return instance;
    }

    public void setMediaPlayer(AbsMediaPlayer player) {
        releasePlayer();
        mediaPlayer = player;
    }

    public AbsMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    void play(VideoView view) {
        if (mediaPlayer == null) {
            return;
        }
        currentVideoView = view;
        mediaPlayer.setDataSource(String.valueOf(view.getDataSourceObject()));
    }

    boolean isCurrentPlaying(VideoView view) {
        return view == currentVideoView && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public VideoView getCurrentVideoView() {
        return currentVideoView;
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /** True when a back press was used by the player (there is no full screen here, so never). */
    public boolean backPress() {
        return false;
    }

    public void releasePlayerAndView(Context context) {
        releasePlayer();
        currentVideoView = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
