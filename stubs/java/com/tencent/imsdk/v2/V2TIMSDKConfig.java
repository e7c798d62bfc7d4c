// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose native library does not load here:
// the SDK settings given to initSDK (only the log level is set by the app).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
