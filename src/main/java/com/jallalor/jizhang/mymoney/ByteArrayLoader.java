/*
 * Serves a byte array as another data type by delegating the conversion to a ByteArrayConverter.
 * buildLoadData pairs an ObjectKey over the array with a ByteArrayFetcher, and the fetcher
 * converts the bytes and hands the result to the callback inside loadData itself. The two nested
 * factories create loaders whose converters yield a ByteBuffer or an InputStream.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {


    public final ByteArrayConverter<Data> converter;

    public ByteArrayLoader(ByteArrayConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height,
                                        @NonNull OptionMap options) {
        return new LoadData<>(
                new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        // Every byte array is accepted, an empty one included.
        return true;
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {

        public final byte[] bytes;
        public final ByteArrayConverter<Data> converter;

        public ByteArrayFetcher(byte[] bytes, ByteArrayConverter<Data> converter) {
            this.bytes = bytes;
            this.converter = converter;
        }

        @Override
        public void loadData(
                @NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // The conversion runs synchronously on the calling thread; an exception from convert
            // propagates to the caller, as no failure callback is used.
            callback.onDataReady(converter.convert(bytes));
        }

        /**
         * Nothing to release or interrupt, because the result is delivered before loadData
         * returns.
         */
        @Override
        public void cleanup() { /*do nothing*/ }

        @Override
        public void cancel() { /*do nothing*/ }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            // Reports the converter's class, so the declared data class matches the type convert
            // is declared to return.
            return converter.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public interface ByteArrayConverter<Data> {
        Data convert(byte[] bytes);

        Class<Data> getDataClass();
    }

    public static class ByteArrayBufferFactory implements LoaderFactory<byte[], ByteBuffer> {

        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> createLoader(
                @NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(
                    new ByteArrayConverter<ByteBuffer>() {
                        @Override
                        public ByteBuffer convert(byte[] bytes) {
                            // wrap shares the array instead of copying it, so later changes to the
                            // bytes show through the buffer.
                            return ByteBuffer.wrap(bytes);
                        }

                        @Override
                        public Class<ByteBuffer> getDataClass() {
                            return ByteBuffer.class;
                        }
                    });
        }
    }

    public static class ByteArrayStreamFactory implements LoaderFactory<byte[], InputStream> {

        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> createLoader(
                @NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(
                    new ByteArrayConverter<InputStream>() {
                        @Override
                        public InputStream convert(byte[] bytes) {
                            // The stream reads straight from the array without copying it.
                            return new ByteArrayInputStream(bytes);
                        }

                        @Override
                        public Class<InputStream> getDataClass() {
                            return InputStream.class;
                        }
                    });
        }
    }
}
