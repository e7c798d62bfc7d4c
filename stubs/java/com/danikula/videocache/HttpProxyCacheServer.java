// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry here serves: gives a
// video URL to play; a video already downloaded to the cache folder plays from the file, any other
// from the network.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpProxyCacheServer {
    public static final Log LOG = new Log();
    public final Object clientsLock = new Object();
    private final Map<String, Clients> clients = new HashMap<>();
    private final File cacheRoot;

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video-cache");
    }

    /** The listeners of one URL. */
    public static final class Clients {
        public final List<CacheListener> listeners = new ArrayList<>();
    }

    public static final class Log {
        public void error(String message, Throwable e) {
            Logger.getLogger("HttpProxyCacheServer").log(Level.WARNING, message, e);
        }
    }

    public Clients getClients(String url) throws ProxyCacheException {
        if (url == null) {
            throw new ProxyCacheException("url is null");
        }
        synchronized (clientsLock) {
            Clients c = clients.get(url);
            if (c == null) {
                c = new Clients();
                clients.put(url, c);
            }
            return c;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        return isCached(url) ? "file://" + cacheFile(url).getAbsolutePath() : url;
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, url.substring(url.lastIndexOf('/') + 1));
    }
}
