/*
 * Plays a video file full screen in a VideoView with standard media controls, showing a play icon
 * when playback ends and hiding it once playback is prepared or restarted.
 */
package com.zenvenor.mediapick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 播放视频
 */
public class VideoActivity extends Activity {
    /**
     * 启动视频播放
     */
    public static void start(Context context, String path) {
        // A null or empty path starts nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_path", path);
        context.startActivity(intent);
    }


    private String videoPath;
    private VideoView videoView;
    private ImageView playIcon;

    private TextView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_video);

        videoPath = getIntent().getStringExtra("video_path");
        videoView = findViewById(R.id.video_view);
        playIcon = findViewById(R.id.iv_play);
        backButton = findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(v -> {
            release();
            finish();
        });

        videoView.setVideoPath(videoPath);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(this::hidePlayIcon);
        videoView.setOnCompletionListener(this::showPlayIcon);
        // Playback is requested right away; the prepared listener hides the icon and the
        // completion listener shows it again.
        videoView.start();
    }

    private void hidePlayIcon(MediaPlayer mediaPlayer) {
        playIcon.setVisibility(View.GONE);
    }

    private void showPlayIcon(MediaPlayer mediaPlayer) {
        playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts playback from the play icon and hides it.
     */
    public void onPlay(View view) {
        playIcon.setVisibility(View.GONE);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        release();
        super.onBackPressed();
    }

    /**
     * After this call videoView is null, so it must run only once and no VideoView call may
     * follow; the back button and the system back action each call it before finishing.
     */
    final void release() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.suspend();
        videoView = null;
    }
}
