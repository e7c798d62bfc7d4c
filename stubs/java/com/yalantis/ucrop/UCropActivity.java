// Stand-in for uCrop (com.yalantis.ucrop), which no registry here serves: the crop screen; it cuts
// the largest centred frame of the asked aspect ratio out of the picture and hands it back as a JPEG.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0, SCALE = 1, ROTATE = 2, ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike uCrop's interactive screen, this stub crops at once without showing anything,
        // ignores the toolbar, gesture, free-style and scale options, and returns only the output
        // URI.
        Uri in = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI), out = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = getIntent().getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0), ratioY = getIntent().getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0);
        try (InputStream is = "file".equals(in.getScheme()) ? new FileInputStream(in.getPath()) : getContentResolver().openInputStream(in);
             OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath()) : getContentResolver().openOutputStream(out)) {
            Bitmap source = BitmapFactory.decodeStream(is);
            int w = source.getWidth(), h = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (w * ratioY > h * ratioX) {
                    w = Math.round(h * ratioX / ratioY);
                } else {
                    h = Math.round(w * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
