/*
 * Declares a receiver for an image load of type R. It takes start, failure, ready and cleared
 * callbacks with optional drawables, reports its size through SizeCallback, and stores its
 * attached Request2.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageTarget<R> extends LifecycleListener {

  void onLoadStarted(@Nullable Drawable placeholder);

  void onLoadFailed(@Nullable Drawable errorDrawable);

  void onResourceReady(@NonNull R resource, @Nullable ResourceTarget<? super R> transition);

  void onLoadCleared(@Nullable Drawable placeholder);

  void getSize(@NonNull SizeCallback cb);

  void removeSizeCallback(@NonNull SizeCallback cb);

  @Nullable
  Request2 getRequest();

  void setRequest(@Nullable Request2 request);
}
