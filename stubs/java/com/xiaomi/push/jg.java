// Stand-in for a MiPush SDK class (com.xiaomi.push.jg, file helpers), which no registry serves.
package com.xiaomi.push;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class jg {

    /**
     * Creates the file and its folders if they are missing; failures are ignored.
     */
    public static void c(File file) {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException ignored) {
            // the caller's open of the file reports the problem
        }
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do on a failed close
            }
        }
    }
}
