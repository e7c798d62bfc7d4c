/*
 * Loads the device's images and videos from MediaStore on a single background thread and hands the
 * resulting lists to a MediaLoadListener. load() queues a task that picks a query by type and
 * fills one of three static caches, then passes the cached list to the listener. Each query turns
 * cursor rows into MediaEntity objects, dropping rows whose file cannot be checked on disk when
 * VersionUtils.isAndroidQ() is false. Every list ends up sorted newest first by dateAdded through
 * sortByDate and compareByDateAdded.
 */
package com.zenvenor.mediapick;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenvenor.mediapick.callback.MediaLoadListener;
import com.zenvenor.mediapick.entity.MediaEntity;
import com.zenvenor.mediapick.util.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 媒体资源加载
 */
public final class MediaLoader {

    /**
     * One core thread, one maximum thread and an unbounded queue, so load requests run one at a
     * time in submission order; this keeps the static lists below written by only this worker
     * thread.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(1, 1, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /**
     * Caches stay null until their first query and are then reused by every later load of the same
     * type for the life of the process, so media added afterwards does not show up in them.
     */
    private static List<MediaEntity> imageList;
    private static List<MediaEntity> videoList;
    private static List<MediaEntity> allMedia;

    /**
     * Returns at once; the listener is called later on the executor's worker thread, not on the
     * caller's thread.
     */
    static void load(Context context, int type, MediaLoadListener listener) {
        executor.execute(() -> dispatchLoad(type, context, listener));
    }

    // type: 1 图片, 2 视频, 3 图片和视频
    private static void dispatchLoad(int type, Context context, MediaLoadListener listener) {
        // A type other than 1, 2 or 3 matches no case, so nothing is queried and the listener is
        // never called.
        switch (type) {
            case 1:
                if (imageList == null) {
                    imageList = queryImages(context);
                }
                if (listener != null) {
                    listener.success(imageList);
                }
                break;
            case 2:
                if (videoList == null) {
                    videoList = queryVideos(context);
                }
                if (listener != null) {
                    listener.success(videoList);
                }
                break;
            case 3:
                // Building the combined list always re-queries both kinds and overwrites imageList
                // and videoList, even if they were cached. The merged result is sorted again
                // because each part is only ordered within itself. Once allMedia is set, later
                // type 3 loads reuse it without querying.
                if (allMedia == null) {
                    imageList = queryImages(context);
                    videoList = queryVideos(context);
                    List<MediaEntity> all = new ArrayList<>();
                    all.addAll(imageList);
                    all.addAll(videoList);
                    sortByDate(all);
                    allMedia = all;
                }
                if (listener != null) {
                    listener.success(allMedia);
                }
                break;
        }
    }

    /*
     * Android Q 以下校验文件路径对应的文件是否存在且非空，
     * Android Q 及以上不校验文件路径，通过 Uri 访问资源
     * */
    private static List<MediaEntity> queryImages(Context context) {
        List<MediaEntity> images = new ArrayList<>();

        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };
        String order = MediaStore.Images.Media.DATE_ADDED + " DESC";

        // try-with-resources closes the cursor even if reading throws. A null cursor yields an
        // empty list, and getColumnIndexOrThrow throws IllegalArgumentException if a projected
        // column is absent.
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int idValue = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media._ID));
                    String nameValue = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DISPLAY_NAME));
                    String dataValue = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATA));
                    long sizeValue = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.SIZE));
                    String mimeValue = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.MIME_TYPE));
                    long addedValue = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATE_ADDED));
                    int widthValue = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.WIDTH));
                    int heightValue = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.HEIGHT));


                    // The content Uri is the collection Uri with the row id appended, e.g. id 42
                    // gives EXTERNAL_CONTENT_URI followed by "/42". It is set whether or not the
                    // DATA path is usable.
                    Uri uriValue = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(idValue));


                    // When isAndroidQ() is false, a row is skipped if its path is empty, its file
                    // is missing or the file has zero length. Otherwise every row is kept, even
                    // with an empty path.
                    if (!VersionUtils.isAndroidQ()) {
                        if (TextUtils.isEmpty(dataValue)) {
                            continue;
                        }
                        File file = new File(dataValue);
                        if (!file.exists() || file.length() <= 0) {
                            continue;
                        }
                    }

                    MediaEntity image = new MediaEntity();
                    image.name = nameValue;
                    image.path = dataValue;
                    image.uri = uriValue;
                    image.size = sizeValue;
                    image.mimeType = mimeValue;
                    image.dateAdded = addedValue;
                    image.width = widthValue;
                    image.height = heightValue;
                    images.add(image);
                }
            }
        }
        // Sorts in place so the returned list is newest first, the order every caller receives.
        sortByDate(images);
        return images;
    }

    private static List<MediaEntity> queryVideos(Context context) {
        List<MediaEntity> videos = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT
        };
        String order = MediaStore.Video.Media.DATE_ADDED + " DESC";

        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, order)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int idValue = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media._ID));
                    String nameValue = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.DISPLAY_NAME));
                    String dataValue = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.DATA));
                    long sizeValue = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.SIZE));
                    String mimeValue = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.MIME_TYPE));
                    long addedValue = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.DATE_ADDED));
                    // Duration is read only for videos; image entities never have it set here.
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.DURATION));
                    int widthValue = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.WIDTH));
                    int heightValue = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.HEIGHT));

                    Uri uriValue = Uri.withAppendedPath(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(idValue));


                    // Same file check as for images: when isAndroidQ() is false, rows without an
                    // existing non-empty file are left out.
                    if (!VersionUtils.isAndroidQ()) {
                        if (TextUtils.isEmpty(dataValue)) {
                            continue;
                        }
                        File file = new File(dataValue);
                        if (!file.exists() || file.length() <= 0) {
                            continue;
                        }
                    }

                    MediaEntity video = new MediaEntity();
                    video.name = nameValue;
                    video.path = dataValue;
                    video.uri = uriValue;
                    video.size = sizeValue;
                    video.mimeType = mimeValue;
                    video.dateAdded = addedValue;
                    video.duration = duration;
                    video.width = widthValue;
                    video.height = heightValue;
                    videos.add(video);
                }
            }
        }
        sortByDate(videos);
        return videos;
    }

    /**
     * Collections.sort is stable, so entries with equal dateAdded keep their cursor order.
     */
    private static void sortByDate(List<MediaEntity> files) {
        Collections.sort(files, (lhs, rhs) -> compareByDateAdded(lhs, rhs));
    }

    /**
     * Orders by dateAdded descending and puts nulls last. Example: dateAdded 200 against 100
     * returns -1, so the 200 entry comes first; a null against any entry returns 1, moving the
     * null after it.
     */
    private static int compareByDateAdded(MediaEntity lhs, MediaEntity rhs) {
        if (lhs == null && rhs == null) {
            return 0;
        }
        if (lhs == null) {
            return 1;
        }
        if (rhs == null) {
            return -1;
        }
        if (lhs.dateAdded > rhs.dateAdded) {
            return -1;
        } else if (rhs.dateAdded > lhs.dateAdded) {
            return 1;
        } else {
            return 0;
        }
    }
}
