// Stand-in for the JPush SDK's custom message (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
