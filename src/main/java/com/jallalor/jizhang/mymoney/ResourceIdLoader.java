/*
 * Loads Android resources by integer id for an image-loading pipeline. Each nested factory is both
 * a LoaderFactory and a ResourceOpener, and its createLoader returns a ResourceIdLoader that holds
 * that factory. buildLoadData pairs an ObjectKey of the id with a ResourceFetcher. The fetcher
 * calls the opener in loadData, keeps the result, and passes it back to the opener in cleanup. The
 * three openers differ only in what they return: a raw-resource file descriptor, a Drawable, or a
 * raw-resource InputStream.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceIdLoader<DataT> implements ModelLoader {
   public final Context context;
   public final ResourceIdLoader.ResourceOpener<DataT> opener;

   public ResourceIdLoader(Context context, ResourceIdLoader.ResourceOpener<DataT> opener) {
      // Keeps the application context, so the loader holds no reference to the context of the
      // activity that built it.
      this.context = context.getApplicationContext();
      this.opener = opener;
   }

   @Override
   public boolean handles(@NonNull Object model) {
      // The model must be an Integer, or this cast throws. Every Integer is accepted.
      Integer resourceId = (Integer) model;
      return true;
   }

   @Override
   public ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull OptionMap options) {
      Integer resourceId = (Integer) model;
      Resources.Theme theme = options.getOption(ResourceOptions.THEME);
      Context appContext = this.context;
      // A themed request resolves the resource through the theme's own resources.
      Resources resources;
      if (theme != null) {
         resources = theme.getResources();
      } else {
         resources = appContext.getResources();
      }

      // The cache key depends only on the id, so one id loaded under different themes shares a
      // key.
      return new ModelLoader.LoadData<>(new ObjectKey(resourceId), new ResourceIdLoader.ResourceFetcher<>(theme, resources, this.opener, resourceId));
   }

   public static final class AssetFileDescriptorLoaderFactory implements LoaderFactory<Integer, AssetFileDescriptor>, ResourceIdLoader.ResourceOpener {
      public final Context context;

      public AssetFileDescriptorLoaderFactory(Context context) {
         this.context = context;
      }

      @Override
      public Class<AssetFileDescriptor> getDataClass() {
         return AssetFileDescriptor.class;
      }

      @Override
      public Object openResource(@Nullable Resources.Theme theme, Resources resources, int resourceId) {
         // A missing id throws Resources.NotFoundException, which the fetcher reports through
         // onLoadFailed.
         return resources.openRawResourceFd(resourceId);
      }

      @Override
      public void closeResource(Object data) throws IOException {
         ((AssetFileDescriptor) data).close();
      }

      @Override
      @NonNull
      public ModelLoader<Integer, AssetFileDescriptor> createLoader(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ResourceIdLoader<>(this.context, this);
      }
   }

   public static final class DrawableLoaderFactory implements LoaderFactory<Integer, Drawable>, ResourceIdLoader.ResourceOpener {
      public final Context context;

      public DrawableLoaderFactory(Context context) {
         this.context = context;
      }

      @Override
      public Class<Drawable> getDataClass() {
         return Drawable.class;
      }

      @Override
      public Object openResource(@Nullable Resources.Theme theme, Resources resources, int resourceId) {
         Context ctx = this.context;
         // The theme goes to DrawableLoader.loadDrawable with the stored context. The Resources
         // argument is not passed on.
         return DrawableLoader.loadDrawable(ctx, ctx, resourceId, theme);
      }

      @Override
      public void closeResource(Object data) {
         // A Drawable holds nothing to close, so cleanup has no effect for this opener.
         Drawable drawable = (Drawable) data;
      }

      @Override
      @NonNull
      public ModelLoader<Integer, Drawable> createLoader(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ResourceIdLoader<>(this.context, this);
      }
   }

   public static final class InputStreamLoaderFactory implements LoaderFactory<Integer, InputStream>, ResourceIdLoader.ResourceOpener {
      public final Context context;

      public InputStreamLoaderFactory(Context context) {
         this.context = context;
      }

      @Override
      public Class<InputStream> getDataClass() {
         return InputStream.class;
      }

      @Override
      public Object openResource(@Nullable Resources.Theme theme, Resources resources, int resourceId) {
         // The stream stays open until the fetcher's cleanup calls closeResource.
         return resources.openRawResource(resourceId);
      }

      @Override
      public void closeResource(Object data) throws IOException {
         ((InputStream) data).close();
      }

      @Override
      @NonNull
      public ModelLoader<Integer, InputStream> createLoader(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ResourceIdLoader<>(this.context, this);
      }
   }

   public interface ResourceOpener<DataT> {
      void closeResource(DataT data) throws IOException;

      Class<DataT> getDataClass();

      DataT openResource(@Nullable Resources.Theme theme, Resources resources, int resourceId);
   }

   public static final class ResourceFetcher<DataT> implements DataFetcher<DataT> {
      @Nullable
      public DataT data;
      @Nullable
      public final Resources.Theme theme;
      public final Resources resources;
      public final ResourceIdLoader.ResourceOpener<DataT> opener;
      public final int resourceId;

      public ResourceFetcher(@Nullable Resources.Theme theme, Resources resources, ResourceIdLoader.ResourceOpener<DataT> opener, int resourceId) {
         this.theme = theme;
         this.resources = resources;
         this.opener = opener;
         this.resourceId = resourceId;
      }

      @Override
      public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super DataT> callback) {
         try {
            // Only Resources.NotFoundException becomes onLoadFailed. Any other exception from the
            // opener propagates out of loadData.
            DataT result = this.opener.openResource(this.theme, this.resources, this.resourceId);
            // The result is stored before the callback runs, so cleanup can close it whatever the
            // consumer does.
            this.data = result;
            callback.onDataReady(result);
         } catch (Resources.NotFoundException e) {
            callback.onLoadFailed(e);
         }

      }

      @Override
      public void cleanup() {
         // If loadData failed, data is still null and nothing is closed. An IOException during
         // closing is ignored.
         DataT current = this.data;
         if (current != null) {
            try {
               this.opener.closeResource(current);
            } catch (IOException ignored) {
            }
         }

      }

      /**
       * Opening happens synchronously inside loadData, so no work is left in progress to cancel.
       */
      @Override
      public void cancel() {
      }

      @Override
      @NonNull
      public DataSource getDataSource() {
         return DataSource.LOCAL;
      }

      @Override
      @NonNull
      public Class<DataT> getDataClass() {
         return this.opener.getDataClass();
      }
   }
}
