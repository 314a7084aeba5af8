/*
 * Gson type token for AppUpdateBean; the constructor argument is not used.
 */
package com.jallalor.jizhang.mymoney;

import com.common.autoupdatelib.AppUpdateBean;
import com.google.gson.reflect.TypeToken;

public class AppUpdateBeanType extends TypeToken<AppUpdateBean> {
    public AppUpdateBeanType(ReleasableAdView releasableAdView) {
    }
}
