/*
 * Shows one image in a zoomable view and lets the user crop it with UCrop, draw on it with
 * DoodleActivity, or finish by sending or saving it. The starting path and Uri come from intent
 * extras. Each successful crop or doodle replaces imagePath, recomputes imageUri and reloads the
 * view, so later edits, sending and saving all work on the latest edited file. Sending returns
 * that path and Uri to the caller with result code 1007.
 */
package com.zenvenor.mediapick;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.zenvenor.mediapick.util.CropUtils;
import com.zenvenor.mediapick.util.FileUriUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import cn.forward.androids.utils.ImageUtils;
import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

public class MediaPreviewEditActivity extends AppCompatActivity {

    private PhotoView editImageView;

    private LinearLayout editLayout;

    private TextView cancelButton;
    private TextView submitButton;

    private TextView cropButton;

    private TextView editButton;

    boolean forward = false;

    /**
     * Current image path and Uri; both are replaced after each successful edit.
     */
    String imagePath;

    Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_media_edit_layout);

        cancelButton = findViewById(R.id.iv_cancel_btn);
        submitButton = findViewById(R.id.iv_sumbit_btn);
        cropButton = findViewById(R.id.iv_crop_btn);
        editButton = findViewById(R.id.iv_edit_btn);
        editImageView = findViewById(R.id.iv_edit_image_view);
        editLayout = findViewById(R.id.iv_edit_layout);

        // The listeners are set before the extras are read, which works because each lambda reads
        // imagePath when clicked, not when it is created.
        cancelButton.setOnClickListener(v -> finish());
        cropButton.setOnClickListener(v -> CropUtils.cropImage(this, imagePath, "UCrop"));

        editButton.setOnClickListener(v -> {
            DoodleParams mDoodleParams = new DoodleParams();
            mDoodleParams.mImagePath = imagePath;
            mDoodleParams.mIsFullScreen = true;
            mDoodleParams.mPaintUnitSize = 6;
            mDoodleParams.mPaintColor = Color.RED;
            mDoodleParams.mSupportScaleItem = true;

            // Request code 101 is the one onActivityResult uses to recognise the doodle result.
            DoodleActivity.startActivityForResult(MediaPreviewEditActivity.this, mDoodleParams, 101);
        });
        submitButton.setOnClickListener(v -> {
            new ActionSheetDialog(this)
                    .builder()
                    .setTitle("请选择")
                    .addSheetItem("发送给朋友", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent intent = new Intent();
                            intent.putExtra("editImgPath", imagePath);
                            intent.putExtra("editImgUri", imageUri);
                            // Result code 1007 equals the request code MediaPicker uses to open
                            // this screen.
                            setResult(1007, intent);
                            finish();
                        }
                    })
                    .addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Saving adds the image to the media store and closes the screen
                            // without setting a result.
                            ImageUtils.addImage(getContentResolver(), imagePath);
                            finish();
                        }
                    }).show();
        });

        forward = getIntent().getBooleanExtra("forward", false);
        imagePath = getIntent().getStringExtra("imagePath");
        imageUri = getIntent().getParcelableExtra("imageUri");

        // With no path nothing is loaded and the view stays empty.
        if (!TextUtils.isEmpty(imagePath))
            loadImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A failed crop carries no output and keeps the current picture.
            if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
                Uri croppedFileUri = UCrop.getOutput(data);
                imagePath = croppedFileUri.getPath();
            } else if (requestCode == 101) {
                imagePath = data.getStringExtra(DoodleActivity.KEY_IMAGE_PATH);
            }
            // After either edit the Uri is rebuilt from the new path, so the path and Uri sent
            // back always describe the same file.
            if (imagePath != null && !imagePath.equals("")) {
                File file = new File(imagePath);
                imageUri = FileUriUtils.getUri(this, file);
                loadImage();
            }
        }
    }

    /**
     * The same placeholder drawable is shown while loading and if loading fails.
     */
    private void loadImage() {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.media_ic_place_holder)
                .error(R.drawable.media_ic_place_holder);
        Glide.with(this)
                .load(imagePath)
                .apply(requestOptions)
                .into(editImageView);
    }
}
