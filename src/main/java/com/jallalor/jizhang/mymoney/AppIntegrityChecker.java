/*
 * Checks at runtime that the app is neither debuggable nor signed with an unexpected certificate,
 * and ends its own process when either check fails. Each check does nothing when no context was
 * given.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

/**
 * 检测app是否被破解，如果被破解，则做出相应的处理。
 */
public class AppIntegrityChecker {
    public Context context;

    public AppIntegrityChecker(Context context) {
        this.context = context;
    }

    /**
     * 杀死进程
     */
    public final void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // The throw keeps control from returning to the caller in case the process has not yet
        // ended.
        throw new RuntimeException("");
    }

    public void checkDebuggable() {
        if (context == null) {
            return;
        }
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ) {
            killApp();
        }
    }

    public void checkSignature() {
        if (context == null) {
            return;
        }
        String signature = "";
        try {
            // 获取证书信息
            Signature[] signatureList = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatureList != null && signatureList.length > 0) {
                // 若有多个证书，用StringBuilder拼接
                StringBuilder builder = new StringBuilder();
                // 遍历拼接证书
                for (Signature aSignatureList : signatureList) {
                    builder.append(aSignatureList.toCharsString());
                }
                // 得到最终签名
                signature = builder.toString();
                // All certificates are joined in the order returned, and the MD5 hex of the joined
                // string is compared with Constants.signatureHash.
                signature = FileUtils.md5Hex(signature);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails or yields no signatures, signature stays empty and that is what
            // gets compared.
            e.printStackTrace();
        }

        if (!TextUtils.equals(Constants.signatureHash, signature)) {
            killApp();
        }
    }

}
