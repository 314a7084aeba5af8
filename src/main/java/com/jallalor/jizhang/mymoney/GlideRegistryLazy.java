/*
 * Builds the image-loading Registry on demand. get() wraps createGlideRegistry in a reentrancy
 * flag and a tracing section. createGlideRegistry fills a new Registry with header parsers,
 * encoders, decoders grouped under bucket names, model loaders, data rewinders and transcoders,
 * some of them chosen by API level or by the default request options. After the built-in
 * components, each manifest module and then the optional annotation-generated module add their own
 * components to the same instance, and the filled registry is returned. Several registrations
 * share one component, such as the downsampler and the two byte transcoders, so those must be
 * created before they are used.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.tracing.Trace;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;

/** A Lazily initialized Registry. */
public class GlideRegistryLazy implements Provider2 {

  /**
   * Passed to createGlideRegistry as its first argument, which reads the bitmap pool, the array
   * pool and the context from it.
   */
  public final ImageLoader2 componentRegistry;
  /**
   * Raw list passed where List<GlideModule> is expected; the for loop casts each element to
   * GlideModule, so an element of another type fails there with a ClassCastException.
   */
  public final List glideModules;
  /**
   * Passed on as the annotation-generated module; when it is null, that final registration step is
   * skipped.
   */
  public final AppModuleConfig registryFactory;
  /**
   * True only while get() is inside createGlideRegistry; a nested get() made during that time, for
   * example by a module, sees it and throws.
   */
  public boolean initializing;

  public GlideRegistryLazy(
          ImageLoader2 componentRegistry,
          List glideModules,
          AppModuleConfig registryFactory) {
    this.componentRegistry = componentRegistry;
    this.glideModules = glideModules;
    this.registryFactory = registryFactory;
  }

  /**
   * Every call builds and returns a new Registry and nothing is cached here, so a caller that
   * needs one shared instance has to keep the result.
   */
  @Override public Object get() {
    if (initializing) {
      throw new IllegalStateException(
          "Recursive Registry initialization!"
              + " In your AppGlideModule and LibraryGlideModules, Make sure you're using the"
              + " provided Registry rather calling glide.getRegistry()!");
    }
    // endSection runs in the finally block, so the trace section closes even when building throws.
    Trace.beginSection("Glide registry");
    initializing = true;
    try {
      return createGlideRegistry(componentRegistry, glideModules, registryFactory);
    } finally {
      // Reset in finally so that a failed build, such as the IllegalStateException for an
      // old-style module, does not make every later get() report recursion.
      initializing = false;
      Trace.endSection();
    }
  }

    /**
     * Registrations follow a fixed order: built-ins first, then manifestModules in list order,
     * then annotationGeneratedGlideModule.
     */
    public static Registry createGlideRegistry(ImageLoader2 glide,
                                               List<GlideModule> manifestModules,
                                               @Nullable GlideOptions annotationGeneratedGlideModule) {
        BitmapPool bitmapPool = glide.bitmapPool;
        KeyValueStore2 arrayPool = glide.arrayPool;
        // The loaders and decoders built below take the application context returned here, not the
        // glideContext object itself.
        Context context = glide.glideContext.getApplicationContext();
        // Only the values map of these options is read, to test for the ImageDecoderFlag key.
        RequestOptions defaultRequestOptions = glide.glideContext.requestOptions;
        Registry registry = new Registry();

        // This parser is added on every device.
        registry.imageHeaderParserRegistry.add(new ArrayPoolDecoder());

        // A second parser only on API 27 and above; on older devices the parser list holds one
        // entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            registry.imageHeaderParserRegistry.add(new FallbackDecoder());
        }

        Resources resources = context.getResources();

        // Read after both parser additions, so the GIF factory and the animated decoders receive a
        // list that holds every parser added above.
        List<ImageHeaderParser> imageHeaderParsers = registry.getImageHeaderParsers();
        GifDecoderFactory gifDecoderFactory =
            new GifDecoderFactory(context, imageHeaderParsers, bitmapPool, arrayPool);
        // Wraps a Default decoder. It is registered later for ParcelFileDescriptor to Bitmap and
        // is also the inner decoder of the ParcelFileDescriptor BitmapDrawable decoder.
        ResourceDecoderWrapper parcelFileDescriptorGifDecoder =
            new ResourceDecoderWrapper<>(bitmapPool,
                new ResourceDecoderWrapper.Default());
        // Shared by the fallback ByteBuffer and stream bitmap decoders and by the
        // ParcelFileDescriptor bitmap decoder.
        DownsamplerWrapper downsampler =
            new DownsamplerWrapper(registry.getImageHeaderParsers(), resources.getDisplayMetrics(), bitmapPool,
                arrayPool);
        ResourceDecoder byteBufferBitmapDecoder;
        ResourceDecoder streamBitmapDecoder;
        // Both conditions must hold. Example: on API 28 with the ImageDecoderFlag key present,
        // streams go to VideoDecoder and buffers go to ByteBufferImageDecoder; on API 28 without
        // the key, or on API 27 with it, the downsampler-based pair is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && defaultRequestOptions.values.containsKey(ImageLoaderBuilder.ImageDecoderFlag.class)) {
            streamBitmapDecoder = new VideoDecoder();
            byteBufferBitmapDecoder = new ByteBufferImageDecoder();
        } else {
            byteBufferBitmapDecoder = new ByteBufferBitmapDecoder(downsampler);
            streamBitmapDecoder = new StreamBitmapDecoder(downsampler, arrayPool);
        }
        // Depends only on API level, not on the flag, so on API 28 without the flag the animated
        // decoders are still added while bitmaps go through the downsampler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AnimatedImageDecoder.StreamFactory animationStreamDecoderFactory =
                new AnimatedImageDecoder.StreamFactory(new AnimatedImageDecoder(imageHeaderParsers, arrayPool));
            registry.decoderRegistry.append("Animation",
                animationStreamDecoderFactory, InputStream.class, Drawable.class);

            AnimatedImageDecoder.ByteBufferFactory animationByteBufferDecoderFactory =
                new AnimatedImageDecoder.ByteBufferFactory(new AnimatedImageDecoder(imageHeaderParsers, arrayPool));
            registry.decoderRegistry.append("Animation",
                animationByteBufferDecoderFactory, ByteBuffer.class, Drawable.class);
        }
        // One ResourceLoader serves as the Uri to Drawable decoder and also as the source that
        // UriBitmapDecoder wraps.
        ResourceLoader unitBitmapDecoder = new ResourceLoader(context);
        BitmapEncoder bitmapEncoder = new BitmapEncoder(arrayPool);
        // Created here because each one is registered on its own and is also used inside
        // DrawableBytesTranscoder near the end.
        ImageTranscoder bitmapBytesTranscoder = new ImageTranscoder();
        GifTranscoder gifDrawableBytesTranscoder = new GifTranscoder();
        ContentResolver contentResolver = context.getContentResolver();
        ByteBufferFileEncoder byteBufferEncoder = new ByteBufferFileEncoder();
        // ByteBuffer and InputStream each get an encoder for raw source data.
        registry.encoderRegistry.append(ByteBuffer.class, byteBufferEncoder);

        InputStreamEncoder streamEncoder = new InputStreamEncoder(arrayPool);
        registry.encoderRegistry.append(InputStream.class, streamEncoder);

        // Both bitmap decoders go into the "Bitmap" bucket, whichever branch chose them.
        registry.decoderRegistry.append("Bitmap", byteBufferBitmapDecoder, ByteBuffer.class, Bitmap.class);
        registry.decoderRegistry.append("Bitmap", streamBitmapDecoder, InputStream.class, Bitmap.class);

        // The same isSupported check also guards the ParcelFileDescriptor rewinder further down;
        // this downsampler-based decoder exists only when that check passes.
        if (ParcelFileDescriptorRewinder.isSupported()) {
            ParcelFileDescriptorBitmapDecoder parcelFileDescriptorBitmapDecoder =
                new ParcelFileDescriptorBitmapDecoder(downsampler);
            registry.decoderRegistry.append("Bitmap",
                parcelFileDescriptorBitmapDecoder, ParcelFileDescriptor.class, Bitmap.class);
        }

        // This Stream-variant wrapper, built with a null argument, is registered only for
        // AssetFileDescriptor to Bitmap.
        ResourceDecoderWrapper fileDescriptorBitmapDecoder =
            new ResourceDecoderWrapper<>(bitmapPool, new ResourceDecoderWrapper.Stream(null));

        registry.decoderRegistry.append("Bitmap",
            fileDescriptorBitmapDecoder, AssetFileDescriptor.class, Bitmap.class);
        // The Default-wrapped decoder is registered for ParcelFileDescriptor to Bitmap on every
        // device, after the downsampler-based one when that one was added.
        registry.decoderRegistry.append("Bitmap",
            parcelFileDescriptorGifDecoder, ParcelFileDescriptor.class, Bitmap.class);

        UnitModelLoader.Factory unitModelLoaderFactory =
            UnitModelLoader.Factory.INSTANCE;
        // Source and target type are the same, so a Bitmap model goes with the Bitmap-to-Bitmap
        // decoder and the Bitmap encoder below.
        registry.modelLoaderRegistry.append(Bitmap.class, Bitmap.class, unitModelLoaderFactory);
        BitmapResourceDecoder bitmapResourceDecoder =
            new BitmapResourceDecoder();
        registry.decoderRegistry.append("Bitmap", bitmapResourceDecoder, Bitmap.class, Bitmap.class);
        registry.resourceEncoderRegistry.append(Bitmap.class, bitmapEncoder);

        // Each BitmapDrawable decoder wraps one of the Bitmap decoders above together with the
        // Resources, so what it produces depends on which bitmap decoder the API check picked.
        BitmapDrawableDecoder byteBufferBitmapDrawableDecoder =
            new BitmapDrawableDecoder<>(resources, byteBufferBitmapDecoder);
        registry.decoderRegistry.append("BitmapDrawable",
            byteBufferBitmapDrawableDecoder, ByteBuffer.class, BitmapDrawable.class);

        BitmapDrawableDecoder streamBitmapDrawableDecoder =
            new BitmapDrawableDecoder<>(resources, streamBitmapDecoder);
        registry.decoderRegistry.append("BitmapDrawable",
            streamBitmapDrawableDecoder, InputStream.class, BitmapDrawable.class);

        BitmapDrawableDecoder parcelFileDescriptorBitmapDrawableDecoder =
            new BitmapDrawableDecoder<>(resources, parcelFileDescriptorGifDecoder);
        registry.decoderRegistry.append("BitmapDrawable",
            parcelFileDescriptorBitmapDrawableDecoder, ParcelFileDescriptor.class,
            BitmapDrawable.class);

        // Builds on the shared bitmapEncoder and the bitmap pool.
        BitmapDrawableEncoder bitmapDrawableEncoder =
            new BitmapDrawableEncoder(bitmapPool, bitmapEncoder);
        registry.resourceEncoderRegistry.append(BitmapDrawable.class, bitmapDrawableEncoder);

        // GIF streams are decoded through GifDrawableDecoder, which uses the factory; the factory
        // itself is also registered as the ByteBuffer decoder.
        GifDrawableDecoder gifDrawableDecoder =
            new GifDrawableDecoder(imageHeaderParsers, gifDecoderFactory, arrayPool);
        registry.decoderRegistry.append("Animation",
            gifDrawableDecoder, InputStream.class, GifDrawable.class);
        registry.decoderRegistry.append("Animation", gifDecoderFactory, ByteBuffer.class,
            GifDrawable.class);
        GifDrawableEncoder gifDrawableEncoder = new GifDrawableEncoder();
        registry.resourceEncoderRegistry.append(GifDrawable.class, gifDrawableEncoder);

        UnitModelLoader.Factory unitModelLoaderFactory2 =
            UnitModelLoader.Factory.INSTANCE;
        // AnimatedFrameDecoder models map to themselves, and UnitTranscoder then turns them into
        // Bitmaps in the "Bitmap" bucket.
        registry.modelLoaderRegistry.append(AnimatedFrameDecoder.class, AnimatedFrameDecoder.class,
            unitModelLoaderFactory2);
        UnitTranscoder unitBitmapTranscoder =
            new UnitTranscoder(bitmapPool);
        registry.decoderRegistry.append("Bitmap",
            unitBitmapTranscoder, AnimatedFrameDecoder.class, Bitmap.class);

        // The "legacy_append" bucket receives the Uri, File, Drawable and final ByteBuffer
        // decoders.
        registry.decoderRegistry.append("legacy_append", unitBitmapDecoder, Uri.class, Drawable.class);
        UriBitmapDecoder bitmapDrawableDecoder =
            new UriBitmapDecoder(unitBitmapDecoder, bitmapPool);
        registry.decoderRegistry.append("legacy_append", bitmapDrawableDecoder,
            Uri.class, Bitmap.class);

        BufferRewinder.ImageHeaderParserFactory imageHeaderParserFactory =
            new BufferRewinder.ImageHeaderParserFactory();
        // Rewinder factories: the header-parser one, the stream one built on the array pool, and
        // the ParcelFileDescriptor one only when supported.
        registry.dataRewinderRegistry.register(imageHeaderParserFactory);

        ByteBufferFileLoader.FileLoaderFactory unitModelLoaderFactory3 =
            new ByteBufferFileLoader.FileLoaderFactory();
        // A File model gets loaders to ByteBuffer, InputStream, ParcelFileDescriptor and File
        // itself; FileDecoder passes a File through as a File.
        registry.modelLoaderRegistry.append(File.class, ByteBuffer.class, unitModelLoaderFactory3);

        FileLoader.FileInputStreamFactory unitModelLoaderFactory4 =
            new FileLoader.FileInputStreamFactory();
        registry.modelLoaderRegistry.append(File.class, InputStream.class, unitModelLoaderFactory4);

        registry.decoderRegistry.append("legacy_append", new FileDecoder(), File.class, File.class);

        FileLoader.ParcelFileDescriptorFactory unitModelLoaderFactory5 =
            new FileLoader.ParcelFileDescriptorFactory();
        registry.modelLoaderRegistry.append(File.class, ParcelFileDescriptor.class, unitModelLoaderFactory5);

        UnitModelLoader.Factory unitModelLoaderFactory6 =
            UnitModelLoader.Factory.INSTANCE;
        registry.modelLoaderRegistry.append(File.class, File.class, unitModelLoaderFactory6);

        StreamRewinder.DiskCacheFactory diskCacheFactory = new StreamRewinder.DiskCacheFactory(arrayPool);
        registry.dataRewinderRegistry.register(diskCacheFactory);

        if (ParcelFileDescriptorRewinder.isSupported()) {
            ParcelFileDescriptorRewinder.Factory parcelFileDescriptorRewinderFactory =
                new ParcelFileDescriptorRewinder.Factory();
            registry.dataRewinderRegistry.register(parcelFileDescriptorRewinderFactory);
        }

        ResourceIdLoader.ResourceLoaderCreator filePathResourceLoaderFactory =
            new ResourceIdLoader.ResourceLoaderCreator(context);
        ResourceIdLoader.ResourceLoaderAssetCreator assetResourceLoaderFactory =
            new ResourceIdLoader.ResourceLoaderAssetCreator(context);
        ResourceIdLoader.ResourceLoaderDrawableCreator drawableResourceLoaderFactory =
            new ResourceIdLoader.ResourceLoaderDrawableCreator(context);
        // int.class and Integer.class are different Class objects, so each resource-id factory is
        // registered under both to match a primitive or a boxed model.
        registry.modelLoaderRegistry.append(int.class, InputStream.class, filePathResourceLoaderFactory);
        registry.modelLoaderRegistry.append(Integer.class, InputStream.class, filePathResourceLoaderFactory);
        registry.modelLoaderRegistry.append(int.class, AssetFileDescriptor.class, assetResourceLoaderFactory);
        registry.modelLoaderRegistry.append(Integer.class, AssetFileDescriptor.class, assetResourceLoaderFactory);
        registry.modelLoaderRegistry.append(int.class, Drawable.class, drawableResourceLoaderFactory);
        registry.modelLoaderRegistry.append(Integer.class, Drawable.class, drawableResourceLoaderFactory);

        ResourceUriLoader.ResourceUriCreator resourceUriLoaderFactory =
            new ResourceUriLoader.ResourceUriCreator(context);
        registry.modelLoaderRegistry.append(Uri.class, InputStream.class, resourceUriLoaderFactory);

        ResourceUriLoader.ResourceUriAssetCreator resourceUriAssetFileDescriptorFactory =
            new ResourceUriLoader.ResourceUriAssetCreator(context);
        registry.modelLoaderRegistry.append(Uri.class, AssetFileDescriptor.class,
            resourceUriAssetFileDescriptorFactory);

        ResourceModelLoader.ResourceIdUriCreator factory = new ResourceModelLoader.ResourceIdUriCreator(resources);
        ResourceModelLoader.ResourceIdAssetCreator factory2 =
            new ResourceModelLoader.ResourceIdAssetCreator(resources);
        ResourceModelLoader.ResourceIdStreamCreator factory3 =
            new ResourceModelLoader.ResourceIdStreamCreator(resources);
        // A second set of resource-id factories built from Resources. After this, Integer or int
        // to InputStream and to AssetFileDescriptor each have two factories.
        registry.modelLoaderRegistry.append(Integer.class, Uri.class, factory);
        registry.modelLoaderRegistry.append(int.class, Uri.class, factory);
        registry.modelLoaderRegistry.append(Integer.class, AssetFileDescriptor.class, factory2);
        registry.modelLoaderRegistry.append(int.class, AssetFileDescriptor.class, factory2);
        registry.modelLoaderRegistry.append(Integer.class, InputStream.class, factory3);
        registry.modelLoaderRegistry.append(int.class, InputStream.class, factory3);

        // Two separate instances of the same factory class, one for String models and one for Uri
        // models.
        StringStreamLoader.StringLoaderStreamCreator factory4 = new StringStreamLoader.StringLoaderStreamCreator<>();
        registry.modelLoaderRegistry.append(String.class, InputStream.class, factory4);
        StringStreamLoader.StringLoaderStreamCreator factory5 = new StringStreamLoader.StringLoaderStreamCreator<>();
        registry.modelLoaderRegistry.append(Uri.class, InputStream.class, factory5);

        StringLoader.StringFileDescriptorCreator factory6 = new StringLoader.StringFileDescriptorCreator();
        // A further factory for String to InputStream, appended after the previous one.
        registry.modelLoaderRegistry.append(String.class, InputStream.class, factory6);

        StringLoader.StringFileDescriptorCreatorFd factory7 =
            new StringLoader.StringFileDescriptorCreatorFd();
        registry.modelLoaderRegistry.append(String.class, ParcelFileDescriptor.class, factory7);

        StringLoader.StringAssetCreator factory8 = new StringLoader.StringAssetCreator();
        registry.modelLoaderRegistry.append(String.class, AssetFileDescriptor.class, factory8);

        // Both asset loaders read through the AssetManager returned by context.getAssets().
        AssetLoader.AssetUriLoader assetUriLoaderFactory = new AssetLoader.AssetUriLoader(context.getAssets());
        registry.modelLoaderRegistry.append(Uri.class, InputStream.class, assetUriLoaderFactory);
        AssetLoader.AssetUriFdLoader urlUriLoaderFactory = new AssetLoader.AssetUriFdLoader(context.getAssets());
        registry.modelLoaderRegistry.append(Uri.class, AssetFileDescriptor.class, urlUriLoaderFactory);

        ContentUriLoader.ContentUriStreamLoader uriLoaderFactory =
            new ContentUriLoader.ContentUriStreamLoader(context);
        // Uri to InputStream collects many factories: resource, asset, content, local, the API 29
        // pair, content resolver and the stream opener, in the order appended.
        registry.modelLoaderRegistry.append(Uri.class, InputStream.class, uriLoaderFactory);
        LocalUriLoader.UriLoaderFactory uriLoaderFactory1 = new LocalUriLoader.UriLoaderFactory(context);
        registry.modelLoaderRegistry.append(Uri.class, InputStream.class, uriLoaderFactory1);

        // Scoped Uri loaders for InputStream and ParcelFileDescriptor exist only on API 29 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScopedUriLoader.QaUriStreamCreator qaUriStreamCreator = new ScopedUriLoader.QaUriStreamCreator(context);
            registry.modelLoaderRegistry.append(Uri.class, InputStream.class, qaUriStreamCreator);
            ScopedUriLoader.QaUriFdCreator qaUriFdCreator = new ScopedUriLoader.QaUriFdCreator(context);
            registry.modelLoaderRegistry.append(Uri.class, ParcelFileDescriptor.class, qaUriFdCreator);
        }

        // These three factories share the one ContentResolver taken from the application context.
        UriLoader.StreamFactory urlUriLoaderFactory2 = new UriLoader.StreamFactory(contentResolver);
        registry.modelLoaderRegistry.append(Uri.class, InputStream.class, urlUriLoaderFactory2);
        UriLoader.ParcelFileDescriptorFactory urlUriLoaderFactory3 =
            new UriLoader.ParcelFileDescriptorFactory(contentResolver);
        registry.modelLoaderRegistry.append(Uri.class, ParcelFileDescriptor.class, urlUriLoaderFactory3);
        UriLoader.UriOpener fdUriLoaderFactory = new UriLoader.UriOpener(contentResolver);
        registry.modelLoaderRegistry.append(Uri.class, AssetFileDescriptor.class, fdUriLoaderFactory);

        UriStreamLoader.UriStreamOpener stringUriLoaderFactory2 = new UriStreamLoader.UriStreamOpener();
        registry.modelLoaderRegistry.append(Uri.class, InputStream.class, stringUriLoaderFactory2);

        UrlLoader.UrlStreamCreator urlLoaderFactory = new UrlLoader.UrlStreamCreator();
        registry.modelLoaderRegistry.append(URL.class, InputStream.class, urlLoaderFactory);

        UriFileLoader.FileUriCreator urlUriLoaderFactory4 = new UriFileLoader.FileUriCreator(context);
        registry.modelLoaderRegistry.append(Uri.class, File.class, urlUriLoaderFactory4);

        // GlideUrl models are loaded only as InputStream.
        UrlModelLoader.GlideUrlStreamCreator glideUrlLoaderFactory = new UrlModelLoader.GlideUrlStreamCreator();
        registry.modelLoaderRegistry.append(GlideUrl.class, InputStream.class, glideUrlLoaderFactory);

        // A byte[] model can be read as a ByteBuffer or as an InputStream.
        ByteArrayLoader.ByteArrayBufferFactory byteArrayLoaderFactory = new ByteArrayLoader.ByteArrayBufferFactory();
        registry.modelLoaderRegistry.append(byte[].class, ByteBuffer.class, byteArrayLoaderFactory);
        ByteArrayLoader.ByteArrayStreamFactory byteArrayLoaderFactory1 =
            new ByteArrayLoader.ByteArrayStreamFactory();
        registry.modelLoaderRegistry.append(byte[].class, InputStream.class, byteArrayLoaderFactory1);

        UnitModelLoader.Factory unitModelLoaderFactory7 =
            UnitModelLoader.Factory.INSTANCE;
        // Uri and Drawable models map to themselves; the Drawable decoder below completes the
        // Drawable path.
        registry.modelLoaderRegistry.append(Uri.class, Uri.class, unitModelLoaderFactory7);

        UnitModelLoader.Factory unitModelLoaderFactory8 =
            UnitModelLoader.Factory.INSTANCE;
        registry.modelLoaderRegistry.append(Drawable.class, Drawable.class,
            unitModelLoaderFactory8);

        // Appended under "legacy_append" for Drawable to Drawable.
        UnitDrawableDecoder unitDrawableDecoder =
            new UnitDrawableDecoder();
        registry.decoderRegistry.append("legacy_append",
            unitDrawableDecoder, Drawable.class, Drawable.class);

        DrawableBitmapTranscoder bitmapDrawableTranscoder =
            new DrawableBitmapTranscoder(resources);
        // Transcoders are registered per pair of source and target type; Bitmap has two targets,
        // BitmapDrawable and byte[].
        registry.transcoderRegistry.register(Bitmap.class, BitmapDrawable.class,
            bitmapDrawableTranscoder);
        registry.transcoderRegistry.register(Bitmap.class, byte[].class, bitmapBytesTranscoder);
        // Combines the bitmap and GIF byte transcoders built near the start, so a Drawable is
        // turned into bytes by one of those two.
        registry.transcoderRegistry.register(Drawable.class, byte[].class,
            new DrawableBytesTranscoder(bitmapPool, bitmapBytesTranscoder, gifDrawableBytesTranscoder));
        registry.transcoderRegistry.register(GifDrawable.class, byte[].class,
            gifDrawableBytesTranscoder);

        // The Drawable-variant wrapper decodes ByteBuffer to Bitmap and is also the inner decoder
        // of the last BitmapDrawable decoder.
        ResourceDecoderWrapper byteBufferGifDecoder =
            new ResourceDecoderWrapper<>(bitmapPool, new ResourceDecoderWrapper.Drawable());
        registry.decoderRegistry.append("legacy_append", byteBufferGifDecoder, ByteBuffer.class, Bitmap.class);

        BitmapDrawableDecoder byteBufferDrawableDecoder = new BitmapDrawableDecoder<>(resources,
            byteBufferGifDecoder);
        registry.decoderRegistry.append("legacy_append", byteBufferDrawableDecoder, ByteBuffer.class,
            BitmapDrawable.class);
        // Modules run after every built-in component has been appended, so each module receives a
        // registry that already holds the defaults.
        for (GlideModule module : manifestModules) {
            try {
                // AbstractMethodError is raised when the module's class has no registerComponents
                // implementation at runtime; it is rethrown as an IllegalStateException that names
                // the class and keeps the error as its cause.
                module.registerComponents(context, glide, registry);
            } catch (AbstractMethodError e) {
                throw new IllegalStateException(
                    AppUtils.newBuilder("Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency. The v3 module name is: ")
                        .append(module.getClass().getName()).toString(),
                    e);
            }
        }
        // The optional module runs last, after all manifest modules.
        if (annotationGeneratedGlideModule != null) {
            annotationGeneratedGlideModule.registerComponents(context, glide, registry);
        }
        return registry;
    }
}
