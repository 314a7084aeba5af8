/*
 * A key that wraps another s8 and adds the night-mode bits of the UI mode. Two keys are equal only
 * when both parts match. The digest gets the inner key first, then the mode as four big-endian
 * bytes.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ih  implements s8 {

    public final int b;
    public final s8 c;

    public ih(int uiMode, s8 key) {
        this.b = uiMode;
        this.c = key;
    }

    @NonNull
    public static s8 a(@NonNull Context context) {
        s8 key = jh.a(context);
        // The mask keeps only the night bits. Night mode yes gives 0x20, which digests as 00 00 00
        // 20, so other uiMode bits leave the key unchanged.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new ih(uiMode, key);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ih) {
            ih other = (ih) o;
            return b == other.b && c.equals(other.c);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return xh.a(c, b);
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        c.a(messageDigest);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        byte[] bytes = buffer.putInt(b).array();
        messageDigest.update(bytes);
    }
}
