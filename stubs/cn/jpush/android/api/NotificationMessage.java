/*
 * Stand-in for the JPush SDK's NotificationMessage (SDK not served): a notification's two extras
 * strings, the fields the app reads.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
    public String inAppExtras;
}
