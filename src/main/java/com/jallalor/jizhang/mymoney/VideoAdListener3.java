package com.jallalor.jizhang.mymoney;

/**
 * Listener of the draw video ad sources (type 7): onVideoPrepared hands on the loaded ad, the others
 * follow its video.
 */
public interface VideoAdListener3 extends AdListener2 {
    void onVideoPrepared(AdInstance ad);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
