// Stand-in for ArtPlayer's ExoPlayer kernel (org.salient.artplayer.exo), which no registry here
// serves: plays through the platform MediaPlayer.
package org.salient.artplayer.exo;

import android.content.Context;
import android.media.MediaPlayer;

import org.salient.artplayer.AbsMediaPlayer;

public class ExoPlayer extends AbsMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private boolean playing;

    public ExoPlayer(Context context) {
    }

    @Override
    public void setDataSource(String url) {
        try {
            player.reset();
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                if (playing) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        playing = true;
        try {
            player.start();
        } catch (IllegalStateException e) {
            // starts once prepared
        }
    }

    @Override
    public void pause() {
        playing = false;
        try {
            player.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        playing = false;
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
