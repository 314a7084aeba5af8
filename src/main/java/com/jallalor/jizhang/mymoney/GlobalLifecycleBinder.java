/*
 * Ties a connectivity listener to a lifecycle. onStart registers the listener with the
 * ConnectivityRegistry, and onStop unregisters it, so the listener stays registered only between a
 * start and the next stop.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

public final class GlobalLifecycleBinder implements LifecycleListener {
  public final LifecycleListener.Callback listener;
  public final Context appContext;

  public GlobalLifecycleBinder(@NonNull final Context context, @NonNull Callback listener) {
    // Keeps the application context rather than the given one, so every registry lookup uses the
    // same process-wide context.
    this.appContext = context.getApplicationContext();
    this.listener = listener;
  }

  @Override
  public void onStart() {
    final ConnectivityRegistry registry = ConnectivityRegistry.getInstance(appContext);
    registry.register(listener);
  }

  @Override
  public void onStop() {
    final ConnectivityRegistry registry = ConnectivityRegistry.getInstance(appContext);
    registry.unregister(listener);
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
