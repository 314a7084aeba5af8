package com.jallalor.jizhang.mymoney;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A base class for loading data from an asset.
 *
 * @param <T> The type of data that will be obtained for the given asset.
 */
public abstract class AssetDataFetcher<T> implements ResourceFetcher<T> {
  public final AssetManager assetManager;
  public final String assetPath;
  /**
   * Kept so cleanup can close what loadData opened; it stays null if opening failed.
   */
  public T data;

  public AssetDataFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  /**
   * Opens and delivers synchronously on the calling thread; an IOException goes to onLoadFailed
   * instead of being thrown.
   */
  @Override
  public void loadData(@NonNull LoadPriority priority, @NonNull ResourceFetcher.Callback<? super T> callback) {
    try {
      data = fetchData(assetManager, assetPath);
      callback.onDataReady(data);
    } catch (IOException e) {
      Log.isLoggable("AssetPathFetcher", Log.DEBUG);
      callback.onLoadFailed(e);
    }
  }

  /**
   * Does nothing unless loadData opened the asset. Close errors are dropped because the data is
   * being discarded anyway.
   */
  @Override
  public void cleanup() {
    T data = this.data;
    if (data == null) {
      return;
    }
    try {
      closeData(data);
    } catch (IOException e) {
      // Do nothing.
    }
  }

  /**
   * Nothing to cancel, since loadData has finished before it returns.
   */
  @Override
  public void cancel() {
  }

  @NonNull
  @Override
  public DataOrigin getDataSource() {
    return DataOrigin.LOCAL;
  }

  /**
   * Opens the asset at {@code assetPath} using the given {@link AssetManager}.
   *
   * @param assetManager The {@link AssetManager} to use.
   * @param assetPath The path to the asset.
   * @return The opened asset.
   */
  public abstract T fetchData(AssetManager assetManager, String assetPath) throws IOException;

  /**
   * Closes the opened asset.
   *
   * @param data The data to be closed
   */
  public abstract void closeData(T data) throws IOException;
}
