/*
 * Starts uCrop for a picture-selector fragment. It builds crop options for a free-style, circular
 * dimmed crop area with no frame or grid. Status bar, toolbar and toolbar widget colours come from
 * a new PictureSelectorStyle or from app colour resources. A Glide-backed image engine loads
 * preview thumbnails into ImageViews and full bitmaps for cropping. The crop result returns to the
 * fragment under the given request code.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

/**
 * Crop engine that opens uCrop with a circular dimmed layer and loads images through Glide.
 */
public class UCropFileEngine implements CropFileEngine {
    /**
     * Used only to resolve the fallback colour resources. The image engine uses the context that
     * uCrop passes to it.
     */
    public Context context;
    public UCropFileEngine(Context context) {
        this.context = context;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Context context = this.context;
        // A new default PictureSelectorStyle is created on each call, so the branch below reads
        // that style's default values.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);           // 裁剪框是否可拖拽
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(true);             // 圆形或矩形 true,图片就会按照圆形显示。如果设置为false,图片就会按照矩形显示
        options.isCropDragSmoothToCenter(false);
        options.isForbidCropGifWebp(true);              // 禁止裁剪GIF/WEBP
        options.isForbidSkipMultipleCrop(true);           // 是否禁止跳过多图裁剪
        options.setMaxScaleMultiplier(100); // 最大放大倍率
        // A status bar colour of 0 counts as unset, and then all three colours come from
        // R.color.hf and R.color.hn.
        int style = selectorStyle.getSelectMainStyle().getStatusBarColor();
        if (style != 0) {
            SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
            boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatusBarBlack);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(context, R.color.hf));
                options.setToolbarColor(ContextCompat.getColor(context, R.color.hf));
            }
            TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.hn));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(context, R.color.hf));
            options.setToolbarColor(ContextCompat.getColor(context, R.color.hf));
            options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.hn));
        }
        // dataSource lists the images for multi-image cropping. The crop is launched at the end
        // from fragment.requireActivity(), which throws IllegalStateException if the fragment is
        // not attached.
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                boolean isCanLoadImage;
                // Glide is skipped when the Activity, or the Activity directly wrapped by a
                // ContextWrapper, is gone. Other contexts always load. The Activity check must
                // come first because Activity is itself a ContextWrapper.
                if (context instanceof Activity) {
                    isCanLoadImage = !AppUtils2.isActivityGone((Activity) context);
                } else if (context instanceof ContextWrapper) {
                    ContextWrapper contextWrapper = (ContextWrapper) context;
                    if (contextWrapper.getBaseContext() instanceof Activity) {
                        isCanLoadImage = !AppUtils2.isActivityGone((Activity) contextWrapper.getBaseContext());
                    } else {
                        isCanLoadImage = true;
                    }
                } else {
                    isCanLoadImage = true;
                }
                if (!isCanLoadImage) {
                    return;
                }
                // Preview images are loaded at a fixed 180x180 pixels.
                Glide.with(context).asDrawable().load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {

                RequestBuilder<Bitmap> bitmapBuilder = Glide.with(context)
                        .asBitmap();
                RequestBuilder<Bitmap> builder = bitmapBuilder.load(url);

                // The bitmap is decoded at the size limits uCrop asks for, through
                // override(maxWidth, maxHeight).
                RequestBuilder<Bitmap> request = builder.override(maxWidth, maxHeight);
                CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (call != null) {
                            call.onCall(bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // When Glide clears the target, the callback receives null, so uCrop's
                        // listener must accept a null bitmap.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                };
                request.into(target);
            }
        });
        // 开启裁剪功能
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
}
