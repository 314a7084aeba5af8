/*
 * Key for a record made of amount, name, type and an optional extra. Its equality and hashing pass
 * the amount through AppUtils2.stripZeros first. equals and hashCode read the same four fields
 * with the same normalisation, so equal keys hash alike in hash-based collections.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public class RecordKey {
    /**
     * The fields stay writable, so a key must not be changed while it sits in a hashed collection,
     * or its hash will no longer match its slot.
     */
    public String amount;
    public String name;
    public String type;
    public String extra;

    public RecordKey(String amount, String name, String type, String extra) {
        this.amount = amount;
        this.name = name;
        this.type = type;
        this.extra = extra;
    }

    /**
     * Leaves extra null; two keys that both lack extra still match on that field.
     */
    public RecordKey(String amount, String name, String type) {
        this.amount = amount;
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        // The identity check comes after the null check and skips field comparison for the same
        // object.
        if (o == this)
            return true;
        if (o instanceof RecordKey) {
            RecordKey holder = (RecordKey) o;
            // Amounts are compared after AppUtils2.stripZeros. TextUtils.equals treats two
            // null fields as equal.
            boolean result = TextUtils.equals(AppUtils2.stripZeros(amount), AppUtils2.stripZeros(holder.amount))
                    && TextUtils.equals(extra, holder.extra)
                    && TextUtils.equals(type, holder.type) && TextUtils.equals(name, holder.name);
            return result;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order (amount after AppUtils2.stripZeros, extra, type, name), starting from 16.
        int result = 16;
        result = JsonArrayUtil.combineHash(result, AppUtils2.stripZeros(amount));
        result = JsonArrayUtil.combineHash(result, extra);
        result = JsonArrayUtil.combineHash(result, type);
        result = JsonArrayUtil.combineHash(result, name);
        return result;
    }

}
