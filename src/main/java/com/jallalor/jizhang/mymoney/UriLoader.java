/*
 * Model loader for Uri values with the file, content or android.resource scheme. handles filters
 * by scheme, and buildLoadData keys the load on the Uri and asks the configured UriOpener for a
 * fetcher. Each of the three nested factories holds a ContentResolver and opens one data type:
 * ParcelFileDescriptor, InputStream or AssetFileDescriptor. When creating a loader, each factory
 * passes itself as the opener, so one object fills both roles.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader {

    /**
     * Scheme matching is exact and case-sensitive, and a Uri with no scheme is not handled.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList("file", "content", "android.resource")));

    /**
     * Supplies the fetcher for each Uri; the factories below set it to themselves.
     */
    public final UriOpener<Data> opener;

    public interface UriOpener<Data> {
        DataFetcher<Data> open(Uri uri);
    }

    @Override
    public boolean handles(@NonNull Object model) {
        // The model is cast to Uri, so a model of another type throws ClassCastException.
        return SCHEMES.contains(((Uri) model).getScheme());
    }

    @Override
    public LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull OptionMap options) {
        // Width, height and options affect neither the key nor the fetcher.
        return new LoadData<>(new ObjectKey(((Uri) obj)), opener.open((Uri) obj));
    }

    public UriLoader(UriOpener<Data> opener) {
        this.opener = opener;
    }

    public static class ParcelFileDescriptorFactory implements LoaderFactory<Uri, ParcelFileDescriptor>, UriLoader.UriOpener<ParcelFileDescriptor> {
        public final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
            return new ParcelFileLoader(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> createLoader(MultiModelLoaderFactory multiFactory) {
            // multiFactory is not used; each call returns a fresh loader backed by this factory.
            return new UriLoader<>(this);
        }
    }

    public static class StreamFactory implements LoaderFactory<Uri, InputStream>, UriOpener<InputStream> {
        public final ContentResolver resolver;

        public StreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<InputStream> open(Uri uri) {
            return new StreamFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> createLoader(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }
    }

    public static final class AssetFileDescriptorFactory implements LoaderFactory<Uri, AssetFileDescriptor>, UriOpener<AssetFileDescriptor> {
        public final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> createLoader(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> open(Uri uri) {
            return new AssetFileDescriptorFetcher(resolver, uri);
        }
    }
}
