// Stand-in for the JPush SDK's notification message (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

/**
 * Only two fields here; JPush's class also carries title, content and message id.
 */
public class NotificationMessage {
    public int notificationId;
    /** the notice's extras, a JSON text */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", notificationExtras=" + notificationExtras + "}";
    }
}
