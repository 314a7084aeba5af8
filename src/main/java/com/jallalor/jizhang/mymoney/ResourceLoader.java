/*
 * Declares a check on a context, request name and file name, plus LoadParams holding name,
 * version, path, md5 and an initially empty item list.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface ResourceLoader {
    boolean check(@NonNull Context context,
                  @NonNull String requestName, @NonNull String filename);

    final class LoadParams {
        public String name;
        public String version;
        public String path;
        public String md5;
        public ArrayList<String> items = new ArrayList<>();
    }
}
