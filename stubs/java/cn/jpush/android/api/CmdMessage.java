// Stand-in for the JPush SDK's command result (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

public class CmdMessage {
}
