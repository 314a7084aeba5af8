/*
 * Stand-in for the QY ssp SDK's app download listener (com.norvabex.sspsdk.IQyAppDownloadListener), not in the
 * tree: the calls the SDK code in the tree makes. The download record it passes is a type the tree lacks, so the
 * stand-in takes any object there.
 */
package com.norvabex.sspsdk;

public interface IQyAppDownloadListener {
    void onIdle();

    void onDownloadActive(float percent, Object info);

    void onDownloadPaused(float percent, Object info);

    void onDownloadFinished(Object info);

    void onDownloadFailed(Object info);

    void onInstalled(Object info);
}
