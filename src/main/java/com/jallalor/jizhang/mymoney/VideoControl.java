/*
 * Callbacks a video player reports to: clicks, progress, pause, resume, completion, errors, state
 * changes and release.
 */
package com.jallalor.jizhang.mymoney;

public interface VideoControl {

    void onClick(AdClickEvent adClickEvent);

    void onProgress(int completeTime);

    void onPause();

    void onResume();

    void onComplete();

    void onError();

    void onStateChanged(int state);

    void onRelease();
}
