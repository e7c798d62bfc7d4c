/*
 * Plays one audio file at a time through a single MediaPlayer held in static state. play creates
 * the player on first use, or resets the existing one, then loads the path synchronously and
 * starts it. resume restarts playback only while the paused flag is set. release frees the player,
 * so the next play builds a new one.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class AudioPlayer {

    public static boolean paused;
    public static MediaPlayer player;

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
            // On an error the player is reset; returning false lets the completion listener fire
            // as well.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public final boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else
            player.reset();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final static void resume() {
        if (player == null || !paused)
            return;
        player.start();
        paused = false;
    }

    public final static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
