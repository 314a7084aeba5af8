/*
 * Stand-in for a GDT (qq.e) ad SDK plugin helper (com.qq.e.comm.managers.plugin.h, name as the app's code writes
 * it): the calls AdUtils.preparePlugin makes. There is no plugin to load: the copy step copies the stream into the
 * file, the version step writes its text into the file, and the load step only checks that the file is there.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class h {
    private h() {
    }

    public static void a() {
    }

    public static void a(Context context) {
    }

    public static void a(String text, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static boolean a(InputStream in, File file) throws IOException {
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = source.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return true;
    }

    public static boolean a(File file, Context context) {
        return file != null && file.exists();
    }
}
