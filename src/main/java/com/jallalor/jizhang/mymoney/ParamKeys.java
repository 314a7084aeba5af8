package com.jallalor.jizhang.mymoney;

/**
 * Keys of the extra ad parameters that go out as first-level request parameters (within 150 characters in
 * all); every other parameter goes out in the JSON array of the rest. No key is singled out.
 */
public class ParamKeys {

    public static final String[] KEYS = {};
}
