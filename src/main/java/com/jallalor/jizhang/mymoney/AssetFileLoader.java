/*
 * Opens an asset by path through the AssetManager as an AssetFileDescriptor, closes that
 * descriptor by casting the resource back, and names AssetFileDescriptor as the resource class;
 * the manager and path go to the AssetDataFetcher base class.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;

public class AssetFileLoader extends AssetDataFetcher {
    public AssetFileLoader(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    public Object fetchData(AssetManager assetManager, String str) throws IOException {
        return assetManager.openFd(str);
    }

    @Override
    public void closeData(Object resource) throws IOException {
        ((AssetFileDescriptor) resource).close();
    }

    @Override
    @NonNull
    public Class<AssetFileDescriptor> getResourceClass() {
        return AssetFileDescriptor.class;
    }
}
