/*
 * Keeps a single imagePath that every action reads at click time. Each crop or doodle result
 * replaces it, so later edits build on earlier ones. For a remote picture, a download is requested
 * over EventBus and the path switches to the local copy when the reply arrives. Confirming returns
 * whatever imagePath holds at that moment.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.yalantis.ucrop.UCrop;
import com.zenvenor.mediapick.util.CropUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

/**
 * 发送前查看拍下的图片：可裁剪（uCrop，16:9）、涂鸦（Doodle），确定把（编辑后的）图片路径 "imagePath" 交回，取消放弃。
 * 收到的图片（URL）先下载，在本地副本上编辑；"forward" 为 true 时确定后把编辑后的图片交给转发选择页
 */
public class ImageEditActivity extends AppCompatActivity {

    @BindView(R.id.iv_cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.iv_sumbit_btn)
    TextView submitBtn;
    @BindView(R.id.iv_crop_btn)
    TextView cropBtn;
    @BindView(R.id.iv_edit_btn)
    TextView editBtn;
    @BindView(R.id.iv_edit_image_view)
    PhotoView imageView;
    @BindView(R.id.iv_edit_layout)
    LinearLayout mLinerLayout;

    /**
     * The doodle result is matched on this code in onActivityResult, while crop results arrive
     * under UCrop.REQUEST_CROP.
     */
    private static final int DOODLE_REQUEST = 101;
    /**
     * The current picture: first the extra, then the downloaded copy, then each crop or doodle
     * output.
     */
    private String imagePath;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit_layout);
        ButterKnife.bind(this);
        imagePath = getIntent().getStringExtra("imagePath");
        Glide.with(this).load(imagePath).into(imageView);
        // Only an http address is downloaded, and a local path is edited directly. The
        // subscription is made before posting so that the reply has a receiver.
        if (imagePath != null && imagePath.startsWith("http")) {
            EventBus.getDefault().register(this);
            Map<String, Object> map = new HashMap<>();
            map.put("fileUrl", imagePath);
            map.put("msgType", "IMG");
            // The downloader replies on this tag, which onDownloaded subscribes to, so the two
            // strings must match.
            map.put("callBackTag", "image_edit_down_load_event_bus");
            EventBus.getDefault().post(map, "okhttp_file_down_load_event_bus");
        }
    }

    @Subscriber(tag = "image_edit_down_load_event_bus")
    public void onDownloaded(Map<String, Object> map) {
        // The view is not reloaded here, but crop, doodle and submit read the local path from now
        // on.
        imagePath = (String) map.get("resPath");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_btn:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_crop_btn:
                CropUtils.cropImage(this, imagePath, "UCrop");
                break;
            case R.id.iv_edit_btn:
                DoodleParams params = new DoodleParams();
                params.mImagePath = imagePath;
                params.mIsFullScreen = true;
                params.mPaintUnitSize = 6;
                params.mPaintColor = Color.RED;
                params.mSupportScaleItem = true;
                DoodleActivity.startActivityForResult(this, params, DOODLE_REQUEST);
                break;
            case R.id.iv_sumbit_btn:
                // When forwarding, the picker is opened and the result is still set, so the caller
                // receives the path as well.
                if (getIntent().getBooleanExtra("forward", false)) {
                    ChatVo chatVo = getIntent().getParcelableExtra("chatVo");
                    // The chatVo extra must be present when forward is true, or this line throws a
                    // NullPointerException.
                    chatVo.setMessageType("IMG");
                    chatVo.setImgUrl(imagePath);
                    startActivity(new Intent(this, ShowUserForwardInfoActivity.class).putExtra("chatVo", chatVo));
                }
                setResult(RESULT_OK, new Intent().putExtra("imagePath", imagePath));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or doodle returns here and keeps the previous imagePath.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            imagePath = UCrop.getOutput(data).getPath();
        } else if (requestCode == DOODLE_REQUEST) {
            imagePath = data.getStringExtra(DoodleActivity.KEY_IMAGE_PATH);
        }
        // Reloads the view from the new path, so the preview matches what will be returned.
        Glide.with(this).load(imagePath).into(imageView);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
