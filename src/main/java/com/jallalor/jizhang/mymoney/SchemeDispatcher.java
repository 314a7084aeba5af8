/*
 * Opens an installed app through a deep link described by stored configuration. loadSchemeInfo
 * scans the JSON array stored under the device preference key onlinemoviead_sch for the entry
 * whose pkName equals packageName, and copies that entry into LoadParams. check then wraps the ids
 * into a JSON payload and opens the scheme URL for that package. buildTrackParams and
 * buildDynamicParams supply the payload strings and can be overridden.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeDispatcher implements ResourceLoader {
    public LoadParams schemeInfo;
    public String packageName;

    public SchemeDispatcher() {
        this.schemeInfo = this.loadSchemeInfo();
    }


    @NonNull
    public LoadParams loadSchemeInfo() {
        // Without a package name no entry can match, so the preference read is skipped.
        if(TextUtils.isEmpty(this.packageName)) {
            return null;
        }

        String schData = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("onlinemoviead_sch");
        if(TextUtils.isEmpty(schData)) {
            return null;
        }

        try {
            JSONArray schArray = new JSONArray(schData);
            if(schArray.length() > 0) {
                // The first matching object wins. Entries that are not JSON objects are skipped,
                // and a missing pids array leaves the item list empty.
                for(int i = 0; i < schArray.length(); ++i) {
                    JSONObject schObj = schArray.optJSONObject(i);
                    if(schObj != null) {
                        String pkgName = schObj.optString("pkName");
                        if(TextUtils.equals(this.packageName, pkgName)) {
                            ArrayList schList = new ArrayList();
                            JSONArray pids = schObj.optJSONArray("pids");
                            if(pids != null && pids.length() > 0) {
                                for(int j = 0; j < pids.length(); ++j) {
                                    schList.add(pids.optString(j));
                                }
                            }

                            // Fields map from the JSON keys as follows: version gets the package
                            // name, name the scheme, path regId, md5 regSubId and items the pids.
                            // Missing keys become empty strings through optString.
                            LoadParams loadParams = new LoadParams();
                            loadParams.items.addAll(schList);
                            loadParams.version = pkgName;
                            loadParams.name = schObj.optString("scheme");
                            loadParams.path = schObj.optString("regId");
                            loadParams.md5 = schObj.optString("regSubId");
                            return loadParams;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("BaseDispatcher", "parse sp SchemeModule: ", e);
        }

        return null;
    }

    public SchemeDispatcher(LoadParams schemeInfo) {
        this.schemeInfo = schemeInfo;
    }

    public String buildTrackParams(@NonNull String tvId, @NonNull String aid) {
        return "tvid=" + tvId + "&aid=" + aid;
    }

    public String buildDynamicParams(@NonNull String tvId, @NonNull String aid) {
        return "";
    }

    @Override
    public boolean check(@NonNull Context context, @NonNull String tvId, @NonNull String aid) {
        // Requires loaded scheme info, a non-empty tvId and the target package installed;
        // otherwise it returns false without building anything.
        if(this.schemeInfo != null && !TextUtils.isEmpty(tvId) && AdUtils.isPackageInstalled(this.schemeInfo.version)) {
            try {
                JSONObject bizObj = new JSONObject();
                bizObj.put("biz_id", this.schemeInfo.path).put("biz_plugin", "");
                JSONObject bizParams = new JSONObject();
                bizParams.put("biz_sub_id", this.schemeInfo.md5).put("biz_params", buildTrackParams(tvId, aid)).put("biz_dynamic_params", buildDynamicParams(tvId, aid)).put("biz_extend_params", "").put("biz_statistics", "");
                bizObj.put("biz_params", bizParams);
                // The URL is the scheme followed by ?pluginParams= and the URI-encoded payload;
                // with tvId 12 and aid 34, the inner biz_params reads tvid=12&aid=34.
                String schemeUrl = (new StringBuilder(this.schemeInfo.name)).append("?pluginParams=").append(Uri.encode(bizObj.toString())).toString();
                return AdUtils.openDeepLink(context, schemeUrl, this.schemeInfo.version);
            } catch (JSONException e) {
                Logger2.error("BaseDispatcher", "wrapperOpen(): ", e);
                return false;
            }
        } else {
            return false;
        }
    }

}
