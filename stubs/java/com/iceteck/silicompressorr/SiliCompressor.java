// Stand-in for SiliCompressor (com.iceteck.silicompressorr), which no registry serves: scales an
// image down and writes it as a JPEG into a folder.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SiliCompressor {
    public static final String LOG_TAG = "SiliCompressor";
    /** 长边最多的像素 */
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    public static SiliCompressor with(Context context) {
        // The context is ignored and each call makes a new object; SiliCompressor's with keeps the
        // context in one shared instance.
        return new SiliCompressor();
    }

    /**
     * Writes a JPEG of the image at imagePath, its longer side at most MAX_SIDE pixels, into
     * destination, and returns the new file's path; null if the image can't be read or written.
     */
    public String compress(String imagePath, File destination) {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        if (source == null) {
            return null;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        destination.mkdirs();
        File out = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
