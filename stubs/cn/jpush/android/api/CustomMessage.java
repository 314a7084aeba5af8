/*
 * Stand-in for the JPush SDK's CustomMessage (SDK not served): a pass-through message; only its
 * text is read.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    public CustomMessage() {
    }

    public CustomMessage(String message) {
        this.message = message;
    }
}
