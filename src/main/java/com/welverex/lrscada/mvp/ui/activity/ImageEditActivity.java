package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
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

/**
 * 发送前查看拍下的图片：可裁剪（uCrop，16:9）、涂鸦（Doodle），确定把（编辑后的）图片路径 "imagePath" 交回，取消放弃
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

    private static final int DOODLE_REQUEST = 101;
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
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_btn:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_crop_btn:
                com.zenvenor.mediapick.util.CropUtils.cropImage(this, imagePath, "UCrop");
                break;
            case R.id.iv_edit_btn:
                cn.hzw.doodle.DoodleParams params = new cn.hzw.doodle.DoodleParams();
                params.mImagePath = imagePath;
                params.mIsFullScreen = true;
                params.mPaintUnitSize = 6;
                params.mPaintColor = android.graphics.Color.RED;
                params.mSupportScaleItem = true;
                cn.hzw.doodle.DoodleActivity.startActivityForResult(this, params, DOODLE_REQUEST);
                break;
            case R.id.iv_sumbit_btn:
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
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP) {
            imagePath = com.yalantis.ucrop.UCrop.getOutput(data).getPath();
        } else if (requestCode == DOODLE_REQUEST) {
            imagePath = data.getStringExtra(cn.hzw.doodle.DoodleActivity.KEY_IMAGE_PATH);
        }
        Glide.with(this).load(imagePath).into(imageView);
    }
}
