/*
 * Opens a content Uri for reading as a ParcelFileDescriptor through the ContentResolver, and
 * closes it afterwards, through the UriDataFetcher hooks for that type.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileLoader extends UriDataFetcher {

    public ParcelFileLoader(ContentResolver cr, Uri uri) {
        super(cr, uri);
    }

    /**
     * Casts to ParcelFileDescriptor, so data must be what openResource returned.
     */
    @Override
    public void closeResource(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public Object openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor fd =
                contentResolver.openAssetFileDescriptor(uri, "r");
        // openAssetFileDescriptor may return null, and that case becomes a FileNotFoundException
        // naming the Uri.
        if (fd == null) {
            throw new FileNotFoundException(AppUtils.concatUri("FileDescriptor is null for: ", uri));
        }
        return fd.getParcelFileDescriptor();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getResourceClass() {
        return ParcelFileDescriptor.class;
    }
}
