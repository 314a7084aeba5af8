/*
 * Reads one saved string for the value tag through AdUtils2.readStoredString; any exception is
 * printed and yields an empty string.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * 读取一个已保存的字符串值
 */
public class ValueReader {
    public ContextTag store;

    public ValueReader(Context context) {
        store = new ContextTag(context, AdConstants3.VALUE_TAG);
    }

    public String readStoredValue() {
        ContextTag s = store;

        String text = "";

        try {
            text = AdUtils2.readStoredString(s.context, s.tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

}
