/*
 * Shows the chat's images and videos in a swipeable pager, starting at the item whose id matches
 * the "position" extra, with an "index/total" counter. The page listener keeps currentIndex,
 * currentChat and videoPath in step with the visible page. The play callback and the action-sheet
 * items use these values. Videos are played and saved through the app's shared caching proxy. The
 * "more" button, shown only for editType "more", offers saving for every item and editing for
 * images.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import timber.log.Timber;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.zenvenor.mediapick.VideoActivity;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.ui.adapter.ChatMediaPagerAdapter;
import com.welverex.lrscada.mvp.ui.widget.PhotoViewPage;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.lrscada.util.VideoStoreUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class ChatMediaRollViewActivity extends AppCompatActivity {

    @BindView(R.id.iv_view_page)
    PhotoViewPage photoViewPage;
    @BindView(R.id.iv_image_count)
    TextView imageCount;
    @BindView(R.id.iv_more_btn)
    TextView moreBtn;

    /**
     * Only the value "more" makes the action button visible.
     */
    private String editType;

    /**
     * Compared with each item's getId() to choose the first page.
     */
    String chatId;

    /**
     * Proxy URL of the last video page selected; onPlay hands it to the video player.
     */
    String videoPath;

    List<ChatVo> chatList = null;

    ChatMediaPagerAdapter adapter;

    /**
     * Stays 0 when no item id matches chatId, so the pager then opens on the first item.
     */
    int currentIndex;
    ChatVo currentChat;
    HttpProxyCacheServer proxyCacheServer;

    private int editRequestCode = 1006;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_roll_view_page_layout);

        ButterKnife.bind(this);

        editType = getIntent().getStringExtra("editType");
        chatId = getIntent().getStringExtra("position");
        chatList = getIntent().getParcelableArrayListExtra("chatMediaList");

        if (ValueUtils.isNotEmpty(editType) && editType.equals("more"))
            moreBtn.setVisibility(View.VISIBLE);
        else
            moreBtn.setVisibility(View.GONE);

        adapter = new ChatMediaPagerAdapter(chatList, this);
        // The play action opens the full-screen player with videoPath, and tapping an image closes
        // this screen.
        adapter.listener = new ChatMediaPagerAdapter.MediaActionListener() {
            @Override
            public void onPlay() {
                VideoActivity.start(ChatMediaRollViewActivity.this, videoPath);
            }

            @Override
            public void onMediaClick(ChatVo chatVo) {
                if (chatVo.getMessageType().equals("IMG")) {
                    finish();
                }
            }
        };
        photoViewPage.setAdapter(adapter);

        // Uses the proxy cache from MyApplication, so a video already cached by another screen is
        // not downloaded again.
        proxyCacheServer = MyApplication.getVideoCache();

        // Scans the whole list, so if ids repeat, the last matching item becomes the starting
        // page.
        for (int i = 0; i < chatList.size(); i++) {
            ChatVo chatVo = chatList.get(i);
            if (chatVo.getId().equals(chatId)) {
                currentChat = chatVo;
                currentIndex = i;
                if (chatVo.getMessageType().equals("VIDEO")) {
                    // register a cache listener for this video url
                    CacheListener cacheListener = new CacheListener() {
                        @Override
                        public void onCacheAvailable(File file, String url, int percentsAvailable) {
                            Timber.d("===CacheAvailable===: " + url + ", File===: " + file.toString());
                        }
                    };
                    proxyCacheServer.registerCacheListener(cacheListener, currentChat.getVideoUrl());
                    videoPath = proxyCacheServer.getProxyUrl(currentChat.getVideoUrl());
                }
            }
        }

        photoViewPage.setCurrentItem(currentIndex, false);
        // The counter is 1-based: index 2 in a list of 5 shows "3/5".
        imageCount.setText((currentIndex + 1) + "/" + chatList.size());
        // Registered after the initial setCurrentItem, so the shared state for the first page
        // comes from the scan above rather than from this listener.
        photoViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                currentChat = chatList.get(position);
                if (currentChat.getMessageType().equals("VIDEO")) {
                    videoPath = proxyCacheServer.getProxyUrl(currentChat.getVideoUrl());
                }
                imageCount.setText((currentIndex + 1) + "/" + chatList.size());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_more_btn:
                ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder().setTitle("请选择")
                        .addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // A cached video is copied straight to the gallery and the method
                                // returns. Any other item is posted on EventBus under the download
                                // tag, with its URL and message type. An uncached video also shows
                                // a "downloading" toast first.
                                Map<String, Object> params = new HashMap<>();
                                if (currentChat.getMessageType().equals("IMG"))
                                    params.put("fileUrl", currentChat.getImgUrl());
                                else if (currentChat.getMessageType().equals("VIDEO")) {
                                    params.put("fileUrl", currentChat.getVideoUrl());
                                    if (proxyCacheServer.isCached(currentChat.getVideoUrl())) {
                                        String localPath = proxyCacheServer.getProxyUrl(currentChat.getVideoUrl()).replace("file://", "");
                                        VideoStoreUtil.saveVideoToGallery(getContentResolver(), localPath);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("msg", "视频已保存至相册");
                                        Message msg = new Message();
                                        msg.setData(bundle);
                                        // The toast is shown through messageHandler as a message
                                        // whose bundle carries the text under "msg".
                                        messageHandler.sendMessage(msg);
                                        return;
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("msg", "视频下载中,请稍后");
                                        Message msg = new Message();
                                        msg.setData(bundle);
                                        messageHandler.sendMessage(msg);
                                    }
                                }
                                params.put("msgType", currentChat.getMessageType());
                                EventBus.getDefault().post(params, "okhttp_file_down_load_event_bus");
                            }
                        });
                // The edit item is added only for image messages, so videos get only the save
                // item.
                if (currentChat.getMessageType().equals("IMG")) {
                    sheetDialog.addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Opens the editor with the image URL, the forward flag and the whole
                            // chat item, using editRequestCode.
                            Intent intent = new Intent(ChatMediaRollViewActivity.this, ImageEditActivity.class);
                            intent.putExtra("imagePath", currentChat.getImgUrl());
                            intent.putExtra("forward", true);
                            intent.putExtra("chatVo", currentChat);
                            startActivityForResult(intent, editRequestCode);
                        }
                    });
                }
                sheetDialog.show();

                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * can show toasts.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            ToastUtil2.showToast(ChatMediaRollViewActivity.this, b.getString("msg"));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
