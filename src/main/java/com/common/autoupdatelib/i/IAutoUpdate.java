/*
 * Contract for checking, starting and cancelling an app update, with the APK MIME type and a
 * file-provider name suffix for installs.
 */
package com.common.autoupdatelib.i;

public interface IAutoUpdate {
    String INSTALL_FILE_PROVIDER = ".fileprovider";
    String INSTALL_DATA_AND_TYPE = "application/vnd.android.package-archive";

    void cancel();

    void isUpdate();

    void update(String str, String str2);
}
