/*
 * Stand-in for the bytedance open ad SDK's download listener (com.bytedance.sdk.openadsdk.TTAppDownloadListener):
 * the type the app passes to setDownloadListener. The stand-in downloads nothing and calls none of it.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
