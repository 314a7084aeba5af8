/*
 * Copies text to the system clipboard as plain-text ClipData labelled CLIP_LABEL. copyText gets
 * the ClipboardManager from a Context and returns false when none is available. copyTextWith uses
 * a manager supplied by the caller and always returns true.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static final String CLIP_LABEL = new String(new byte[]{84, 69, 88, 84});

    public static boolean copyText(Context context, String value) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return false;
        }
        ClipData clipData = ClipData.newPlainText(CLIP_LABEL, value);
        clipboardManager.setPrimaryClip(clipData);
        return  true;
    }

    public static boolean copyTextWith(ClipboardManager clipboardManager, String str) {
        ClipData clipData = ClipData.newPlainText(CLIP_LABEL, str);
        clipboardManager.setPrimaryClip(clipData);
        return true;
    }
}
