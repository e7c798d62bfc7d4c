/*
 * Plays the video attached to a chat message and offers forward and save actions. onCreate binds
 * the views, wires the more and close buttons and reads the ChatVo from the intent. When the
 * ChatVo has a video URL, it plays that video through the shared MediaPlayerManager with an
 * ExoPlayer, using a URL from the cache proxy. Back presses go to the manager first. The shared
 * player is paused when the activity pauses and released with the view when it is destroyed.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hb.dialog.myDialog.ActionSheetDialog;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.ui.activity.ShowUserForwardInfoActivity;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;
import org.salient.artplayer.exo.ExoPlayer;
import org.salient.artplayer.ui.ControlPanel;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayViewActivity extends AppCompatActivity {

    @BindView(R.id.iv_video_view)
    VideoView videoView;
    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBarActivity;
    @BindView(R.id.iv_close_btn)
    TextView closeBtn;
    @BindView(R.id.iv_more_btn)
    TextView moreBtn;

    ChatVo chatVo;
    String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_layout);
        ButterKnife.bind(this);

        // The sheet items read chatVo only when tapped, so assigning it further down is in time.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(VideoPlayViewActivity.this).builder().setTitle("请选择")
                        .addSheetItem("转发", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(VideoPlayViewActivity.this, ShowUserForwardInfoActivity.class);
                                intent.putExtra("chatVo", chatVo);
                                // Forwarding passes the whole ChatVo on to
                                // ShowUserForwardInfoActivity under the same extra key.
                                AppManager.getAppManager().startActivity(intent);
                            }
                        })
                        .addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Map map = new HashMap();
                                map.put("fileUrl", chatVo.getVideoUrl());
                                map.put("msgType", "VIDEO");
                                // Saving only posts the URL with type VIDEO under this EventBus
                                // tag; any download happens in a subscriber to that tag.
                                EventBus.getDefault().post(map,"okhttp_file_down_load_event_bus");

                            }
                        }).show();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        chatVo = getIntent().getParcelableExtra("chatVo");
        // A video file opened from a FILE message comes with its address under "video_url".
        if (ValueUtils.isNotEmpty(getIntent().getStringExtra("video_url"))) {
            chatVo.setVideoUrl(getIntent().getStringExtra("video_url"));
        }

        if (ValueUtils.isNotEmpty(chatVo.getVideoUrl())) {
            // The remote URL is replaced by a proxy URL from the app's video cache, so playback
            // goes through that cache.
            videoPath = MyApplication.getVideoCache().getProxyUrl(chatVo.getVideoUrl());
            // The ExoPlayer is installed on the shared manager before the view is set up and
            // started.
            MediaPlayerManager.instance().setMediaPlayer(new ExoPlayer(this));
            videoView.setUp(videoPath);
            videoView.setControlPanel(new ControlPanel(this));
            videoView.start();
        }
    }



    @Override
    public void onBackPressed() {
        // When the manager reports that it handled the back press, the activity stays open.
        if (MediaPlayerManager.instance().backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is not in the foreground.
        MediaPlayerManager.instance().pause();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(ValueUtils.isNotEmpty(videoView)) {
            // Frees the player and video view that the shared manager holds for this activity.
            MediaPlayerManager.instance().releasePlayerAndView(VideoPlayViewActivity.this);

        }
    }


    // Shows the "msg" text of a received message as a toast
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Senders put the text under the "msg" key of the message's data Bundle; when that key
            // is missing, getString returns null.
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("msg");
            ToastUtil2.showToast(VideoPlayViewActivity.this,val);
        }
    };


}
