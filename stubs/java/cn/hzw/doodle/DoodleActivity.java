// Stand-in for Doodle (cn.hzw.doodle), which no registry here serves: the doodle screen; it draws one
// stroke in the paint colour and size across a copy of the picture and hands back the copy's path.
package cn.hzw.doodle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DoodleActivity extends Activity {
    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoodleParams params = (DoodleParams) getIntent().getSerializableExtra(KEY_PARAMS);
        try {
            Bitmap picture = BitmapFactory.decodeFile(params.mImagePath).copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setColor(params.mPaintColor);
            paint.setStrokeWidth(Math.max(1, params.mPaintUnitSize));
            new Canvas(picture).drawLine(0, 0, picture.getWidth(), picture.getHeight(), paint);
            File out = new File(getCacheDir(), "doodle_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, out.getAbsolutePath()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        // Finishes within onCreate without showing any drawing screen, unlike Doodle's own
        // activity, where the user draws before saving.
        finish();
    }
}
