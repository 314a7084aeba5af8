/*
 * Returns a device identifier. It prefers the value stored in PreferenceStore and generates and
 * saves a new one when needed. The steps differ by SDK level and by storage access. The method is
 * synchronized, so concurrent calls on one instance run one at a time.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdProvider3 {

    public synchronized String getDeviceId(Context context) {
        String id = "";
        try {
            PreferenceStore store = PreferenceStore.getInstance(context);
            id = store.getString(CacheConfig.DEVICE_ID_KEY);

            boolean noId = TextUtils.isEmpty(id);
            // On SDK 29 and above, the stored value goes through MediaStoreResolver.resolvePath.
            // If that gives nothing, a new identifier is generated and saved.
            if (CollectionUtil.isSdkAtLeast(29)) {
                MediaStoreResolver fileOps = new MediaStoreResolver(context);
                String cached = fileOps.resolvePath(id);
                if (TextUtils.isEmpty(cached)) {
                    cached = AppUtils2.getDeviceIdentifier(context);
                    store.putString2(CacheConfig.DEVICE_ID_KEY, cached);
                }
                return cached;
            }
            boolean sdkAtLeast23 = CollectionUtil.isSdkAtLeast(23);
            boolean hasPermission = CollectionUtil.isSdkBelow(23) || SystemUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
            boolean storageWritable = hasPermission && SystemUtils.canWriteExternalStorage(context);
            // From SDK 23 up to 28, when read permission or writable external storage is missing,
            // the stored id is kept. A new one is generated and saved only when none is stored.
            if (sdkAtLeast23 && !storageWritable) {
                if (noId) {
                    String cached = AppUtils2.getDeviceIdentifier(context);
                    store.putString2(CacheConfig.DEVICE_ID_KEY, cached);
                    id = cached;
                }
                return id;
            }
            // Reached below SDK 23, or when storage access is available.
            id = AppUtils2.resolveCachedValue(context, store, id);
        } catch (Throwable e) {
            // After a failure the method returns whatever id held at that point.
            e.printStackTrace();
        }
        return id;
    }
}
