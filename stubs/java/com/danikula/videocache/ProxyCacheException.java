// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry here serves: a cache
// failure.
package com.danikula.videocache;

public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }
}
