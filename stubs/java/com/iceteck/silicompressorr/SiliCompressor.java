// Stand-in for SiliCompressor (com.iceteck.silicompressorr), which no registry here serves: "compresses"
// a picture by copying it into the given folder and returns the new path.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {
    public static final String LOG_TAG = "SiliCompressor";
    private static SiliCompressor instance;

    public static SiliCompressor with(Context context) {
        if (instance == null) {
            instance = new SiliCompressor();
        }
        return instance;
    }

    public String compress(String imagePath, File destination) {
        File out = new File(destination, new File(imagePath).getName());
        try (InputStream in = new FileInputStream(imagePath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return imagePath;
        }
    }
}
