// Stand-in for ArtPlayer (org.salient.artplayer), which no registry serves: the player kernel a
// VideoView plays its address with.
package org.salient.artplayer;

public abstract class AbsMediaPlayer {
    public abstract void setDataSource(String url);

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void release();
}
