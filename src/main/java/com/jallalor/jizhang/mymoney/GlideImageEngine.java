/*
 * Adapts the picture selector's image-loading calls to Glide requests. Every method first checks
 * the context with assertValidRequest and returns without loading when that check fails. Requests
 * are sized and cropped per use: original size or a caller's bounds for previews, small rounded
 * squares for album covers, and fixed squares for grid cells. The pause and resume calls act on
 * the Glide request manager of the same context.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * ImageEngine for the picture selector, backed by Glide. Its one instance lives in
 * InstanceHolder.
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Holder idiom: the JVM initializes this nested class on first access, so INSTANCE is created
     * lazily and exactly once, even under concurrent first calls.
     */
    public static final class InstanceHolder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    /**
     * A private constructor keeps InstanceHolder.INSTANCE as the only instance.
     */
    private GlideImageEngine() {
    }

    /**
     * Glide Engine
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // No override is set here, so Glide sizes the image to the ImageView's layout.
        Glide.with(context).asDrawable().load(url).into(imageView);
    }

    /**
     * Glide Engine
     *
     * @param context   上下文
     * @param imageView 承载图片ImageView
     * @param url       资源url
     * @param maxWidth  图片加载的最大宽度
     * @param maxHeight 图片加载的最大高度
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, String url, int maxWidth, int maxHeight) {
        // The raw-typed chain makes the option methods return BaseRequestOptions, so override is
        // cast back to RequestBuilder to reach into(). Glide decodes the image to at most maxWidth
        // by maxHeight.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ((RequestBuilder)Glide.with(context).asDrawable().load(url).override(maxWidth, maxHeight)).into(imageView);
    }

    /**
     * 加载相册目录
     *
     * @param context    上下文
     * @param url        图片路径
     * @param imageView  承载图片ImageView
     */
    @Override
    public void loadAlbumCover(@NonNull Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // sizeMultiplier scales the 180 by 180 target, so the cover is decoded at 180 × 0.5 = 90
        // pixels per side.
        BaseRequestOptions request = (RequestBuilder)((RequestBuilder)Glide.with(context).asBitmap()
                .load(url)
                .override(180, 180))
                .sizeMultiplier(0.5F);
        // MultiTransformation applies these in order. The crop runs first, so the 8 px rounding
        // lands on the final square and is not cut off by a later crop.
        Transformation[] transformations = {new CenterCrop(), new RoundedCorners(8)};
        ((RequestBuilder)((RequestBuilder)request
                .transform(new MultiTransformation(transformations)))
                .placeholder(R.drawable.gq))
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, ImageView imageView) {
        // Grid cells use a fixed 200 by 200 center crop and the same placeholder as album covers,
        // shown until the image is ready.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ((RequestBuilder)(((RequestBuilder)((RequestBuilder)(Glide.with(context).asDrawable()
                .load(url)
                .override(200, 200)))
                .centerCrop())
                .placeholder(R.drawable.gq)))
                .into(imageView);
    }

    /**
     * 设置暂停Glide请求
     *
     * @param context   上下文
     */
    @Override
    public void pauseRequests(@NonNull Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Requests paused here stay paused until resumeRequests is called with the same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * 设置重启Glide请求
     *
     * @param context   上下文
     */
    @Override
    public void resumeRequests(@NonNull Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
