package com.welverex.lrscada.mvp.ui.activity;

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

/**
 * 发送前查看拍下的图片：确定把图片路径 "imagePath" 交回，取消放弃（裁剪、涂鸦随图片编辑功能补全）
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

    private String imagePath;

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
            case R.id.iv_sumbit_btn:
                setResult(RESULT_OK, new Intent().putExtra("imagePath", imagePath));
                finish();
                break;
            default:
                break;
        }
    }
}
