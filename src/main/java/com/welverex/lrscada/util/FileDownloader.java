/*
 * Downloads one URL on a new thread into a directory under external storage, naming the file after
 * the text following the URL's last '/'. Progress, success and failure all reach downloadListener
 * on that background thread, so UI code must switch threads itself. Any exception, including a
 * non-success HTTP status, ends in onFailure.
 */
package com.welverex.lrscada.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载聊天中的文件到外部存储的指定目录（文件名取地址最后一段），在后台线程回调
 */
public class FileDownloader {

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(String path);

        void onFailure();
    }

    /**
     * Read at each callback, so it must be set before download starts; null means no callbacks.
     */
    public DownloadListener downloadListener;

    public void download(final String url, final String dirName) {
        new Thread(() -> {
            try {
                File dir = new File(Environment.getExternalStorageDirectory(), dirName);
                // The result of mkdirs is ignored; if the directory is missing, opening the file
                // throws and leads to onFailure.
                dir.mkdirs();
                // For example, ".../files/report.pdf" is saved as "report.pdf".
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the size is unknown, and then onProgress is never
                // called.
                long total = body.contentLength(), done = 0;
                // try-with-resources closes both streams before onSuccess, so the file is complete
                // when its path is reported.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0 && downloadListener != null) {
                            // The arithmetic is done in long to avoid overflow; for example, 512
                            // of 2048 bytes reports 25.
                            downloadListener.onProgress((int) (done * 100 / total));
                        }
                    }
                }
                if (downloadListener != null) {
                    downloadListener.onSuccess(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (downloadListener != null) {
                    downloadListener.onFailure();
                }
            }
        }).start();
    }
}
