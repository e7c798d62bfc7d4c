// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves: keeps a copy
// of each video it is asked for in the app's cache folder and hands out the local copy once it is
// complete (the original address until then).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final Set<String> loading = new HashSet<>();
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        // Nothing here caps the folder's size, unlike the library, whose default cache drops old
        // files past a size limit.
        download(url, file);
        return url;
    }

    /**
     * The listener hears when the video of this address is in the cache.
     */
    public void registerCacheListener(CacheListener listener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(url, list);
            }
            list.add(listener);
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
    }

    private void download(String url, File file) {
        synchronized (loading) {
            if (!loading.add(url)) {
                return;
            }
        }
        new Thread(() -> {
            File part = new File(file.getPath() + ".download");
            try {
                cacheRoot.mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(file);
                List<CacheListener> waiting;
                synchronized (listeners) {
                    waiting = listeners.containsKey(url) ? new ArrayList<>(listeners.get(url)) : new ArrayList<>();
                }
                for (CacheListener listener : waiting) {
                    // Listeners hear once, at 100, after the whole file is written; the library
                    // reports the percentage as it grows.
                    listener.onCacheAvailable(file, url, 100);
                }
            } catch (Exception e) {
                part.delete();
            } finally {
                synchronized (loading) {
                    loading.remove(url);
                }
            }
        }).start();
    }
}
