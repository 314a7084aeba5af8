/*
 * Stand-in for the JPush SDK's CmdMessage (SDK not served): only passed to an empty callback.
 */
package cn.jpush.android.api;

public class CmdMessage {
}
