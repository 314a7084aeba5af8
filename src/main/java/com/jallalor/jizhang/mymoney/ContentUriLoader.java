/*
 * Model loader for content URIs that point at video. canHandle accepts media URIs whose path has a
 * "video" segment. buildLoadData returns a load keyed by the URI that fetches through
 * ThumbnailFetcher with a content-resolver query. UriLoaderFactory creates a new loader on every
 * createLoader call.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * Loads thumbnails for video content URIs.
 */
public class ContentUriLoader implements ModelLoader {

    public final Context appContext;

    public ContentUriLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    @SuppressWarnings("unchecked")
    @Nullable
    public LoadData buildLoadData(
      @NonNull Object model, int width, int height,
      @NonNull OptionMap options) {
        Uri uri = (Uri) model;
        // Sizes that CollectionUtil rejects produce no load data.
        if (!CollectionUtil.isValidRange(width, height)) {
            return null;
        }
        Long frameTimeMicros =
          options.getOption(VideoFrameOptions.FRAME_TIME);
        // Load data is built only when the frame time option is exactly -1; a null value or any
        // other number makes the method return null.
        if (frameTimeMicros != null
          && frameTimeMicros == -1) {
            return new LoadData<>(
              new ObjectKey(uri),
              ThumbnailFetcher.buildVideoFetcher(appContext, uri,
                new ThumbnailFetcher.VideoQuery(appContext.getContentResolver())));
        }
        return null;
    }

    @Override
    public boolean canHandle(@NonNull Object file) {
        Uri uri = (Uri) file;
        // Both checks must pass; a media URI whose segments include "video" is accepted, and one
        // without that segment is not.
        return CollectionUtil.isMediaUri(uri)
          && uri.getPathSegments().contains("video");
    }

    /**
     * Factory for {@link ContentUriLoader}.
     */
    public static class UriLoaderFactory
      implements LoaderFactory<Uri, InputStream> {

        public final Context context;

        public UriLoaderFactory(final Context context) {
            // The context is kept as given; each loader converts it to the application context.
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> createLoader(
          MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(context);
        }

    }

}
