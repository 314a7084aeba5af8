/*
 * Loads media content Uris as streams. handles accepts media Uris whose path has no video segment,
 * and buildLoadData, for sizes that CollectionUtil.isValidRange accepts, pairs an ObjectKey of the
 * Uri with a FetcherFactory fetcher backed by the app's ContentResolver. The factory creates a
 * fresh loader on each call.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader {
    public final Context context;

    public UriStreamLoader(Context context) {
        // Holding the application context keeps the loader from retaining a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData buildLoadData(@NonNull Object model,
                                          int width,
                                          int height,
                                          @NonNull OptionMap options) {
        Uri uri = (Uri) model;
        // Returns null when CollectionUtil.isValidRange rejects width and height, so no load is
        // offered.
        return CollectionUtil.isValidRange(width, height)
                ? new LoadData<>(new ObjectKey(uri),
                FetcherFactory.create(context, uri, new FetcherFactory.ContentResolverFactory(context.getContentResolver())))
                : null;
    }

    @Override
    public boolean handles(@NonNull Object uri) {
        Uri u = (Uri) uri;
        // contains matches whole segments, so a path such as external/video/media/5 is refused
        // while external/images/media/5 passes if it is a media Uri.
        return CollectionUtil.isMediaUri(u) && !u.getPathSegments().contains("video");
    }

    public static class UriStreamLoaderFactory implements LoaderFactory<Uri, InputStream> {

        public final Context context;

        public UriStreamLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> createLoader(
                MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(context);
        }
    }
}
