/*
 * Lists ad formats, each with a numeric id and a string code. The ids run from 0 to 6 with no
 * repeats, but several codes repeat, so a code alone does not identify one format.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public enum AdType {
    /**
    * 未知类型
    */
    UNKNOW(0, "0"),

    ROLL(1, "1"),

    /**
    * 横幅
    */
    BANNER(2, "0"),

    /**
    * 开屏
    */
    SPLASH(3, "101"),

    /**
    * 激励视频
    */
    REWARD(4, "0"),

    INNERNATIVEREWARD(5, "0"),

    /**
    * 插屏
    */
    INTERSTITIAL(6, "6");

    public int typeId;
    public String typeCode;

    AdType(int val, String code) {
        this.typeId = val;
        this.typeCode = code;
    }
}
