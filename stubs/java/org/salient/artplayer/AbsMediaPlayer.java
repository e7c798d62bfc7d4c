// Stand-in for ArtPlayer (org.salient.artplayer), which no registry here serves: the player kernel
// a VideoView plays through.
package org.salient.artplayer;

public abstract class AbsMediaPlayer {
    public abstract void setDataSource(String url);

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract boolean isPlaying();
}
