package com.jallalor.jizhang.mymoney;

/**
 * Listener of the draw video ad sources (type 7): onVideoPrepared hands on the loaded ad.
 */
public interface VideoAdListener3 extends AdListener2 {
    void onVideoPrepared(AdInstance ad);
}
