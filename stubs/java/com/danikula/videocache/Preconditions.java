// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry here serves: argument
// checks.
package com.danikula.videocache;

public final class Preconditions {
    public static void checkAllNotNull(Object... objects) {
        for (Object o : objects) {
            if (o == null) {
                throw new NullPointerException();
            }
        }
    }
}
