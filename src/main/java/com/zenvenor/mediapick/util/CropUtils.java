/*
 * Starts uCrop on an image file and writes the result as a timestamp-named JPEG in a subfolder of
 * the public DCIM directory. The crop box starts at 16:9, but free-style cropping lets the user
 * resize it; the bottom controls are hidden and zoom is capped at 3x. uCrop returns the result to
 * the activity through the activity result.
 */
package com.zenvenor.mediapick.util;

import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public final class CropUtils {

    public static void cropImage(AppCompatActivity activity, String imageUrl, String path) {
        File file = new File(imageUrl);
        // path is a subfolder under DCIM; mkdirs also creates any missing parent folders.
        File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        // The millisecond timestamp gives each crop its own file name.
        File outputFile = new File(outputDir, System.currentTimeMillis() + ".jpg");
        UCrop uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(outputFile));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("图片裁剪");
        //设置裁剪图片可操作的手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // 设置是否隐藏底部容器，默认显示
        options.setHideBottomControls(true);
        //是否能调整裁剪框
        options.setFreeStyleCropEnabled(true);
        //设置最大缩放比例
        options.setMaxScaleMultiplier(3);
        // 设置可裁剪的比例，这里为 16:9
        uCrop.withAspectRatio(16, 9);
        uCrop.withOptions(options);
        uCrop.start(activity);
    }
}
