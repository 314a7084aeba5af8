/*
 * Keeps a static, ordered list of scheme providers and uses it to decide whether an ad's target
 * app can be launched. Three built-in providers are added at class load, and registerProvider
 * inserts runtime ones at the front. launchDeepLink first tries the ad's deep link directly and
 * otherwise asks the providers' check in list order. Each nested provider sets its package name
 * before calling super.loadSchemeInfo and falls back to built-in defaults when that returns null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProviderRegistry {

    /**
     * Public and mutable; the processInternal branch of launchDeepLink casts every entry to
     * SchemeDispatcher, so each added entry must be one.
     */
    public static List<ResourceLoader> providers = new ArrayList<>();

    static {
        providers.add(new QiyiProvider());
        providers.add(new LiteProvider());
        providers.add(new PpsProvider());
    }

    /**
     * The version field picks the subclass; an unknown version such as "x.y" gets a plain
     * SchemeDispatcher built from the same params.
     */
    public static void registerProvider(ResourceLoader.LoadParams params) {
        SchemeDispatcher schemeDispatcherCreate;
        // A null version throws NullPointerException from the string switch.
        switch (params.version) {
            case "com.qiyi.video":
                schemeDispatcherCreate = new QiyiProvider(params);
                break;
            case "tv.pps.mobile":
                schemeDispatcherCreate = new PpsProvider(params);
                break;
            case "com.qiyi.video.lite":
                schemeDispatcherCreate = new LiteProvider(params);
                break;
            default:
                schemeDispatcherCreate = new SchemeDispatcher(params);
                break;
        }
        // Providers registered at runtime are checked before the built-in ones
        providers.add(0, schemeDispatcherCreate);
    }

    /**
     * Returns true when the deep link opened or a provider's check reported true.
     */
    public static boolean launchDeepLink(final Context context, final AdInfo adInfo, final boolean processInternal) {
        final String deepLink = adInfo.downloadDeepLink;
        // A non-empty downloadDeepLink wins: no provider is consulted and the open result is
        // returned as is.
        if (!TextUtils.isEmpty(deepLink)) {
            return AdUtils.openDeepLink(context, deepLink, null);
        } else {
            // With processInternal, only the first provider whose scheme items contain
            // AdConfig2.channelId is checked, and its result is returned even when false. If
            // no provider matches, the result is false.
            if (processInternal) {
                for (final ResourceLoader provider : providers) {
                    final SchemeDispatcher schemeDispatcher = (SchemeDispatcher) provider;
                    if (!(!schemeDispatcher.schemeInfo.items.isEmpty() && schemeDispatcher.schemeInfo.items.contains(AdConfig2.channelId))) continue;
                    return provider.check(context, adInfo.downloadPackageName, adInfo.appClass);
                }
            } else {
                // Every provider is asked in list order, runtime ones first, and the first true
                // ends the search.
                for (final ResourceLoader resourceLoader : providers) {
                    if (resourceLoader.check(context, adInfo.downloadPackageName, adInfo.appClass)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Provider for the tv.pps.mobile package with hard-coded fallback scheme settings.
     */
    public final static class PpsProvider extends SchemeDispatcher {

        public PpsProvider() {
            super();
        }

        public PpsProvider(ResourceLoader.LoadParams params) {
            super(params);
        }

        @NonNull
        @Override
        public final ResourceLoader.LoadParams loadSchemeInfo() {
            // Set before super.loadSchemeInfo runs, so the value is in place during that call.
            this.packageName = "tv.pps.mobile";
            ResourceLoader.LoadParams loadParams = super.loadSchemeInfo();
            // When the superclass yields null, the defaults below are returned, so this method
            // never returns null.
            if (loadParams == null) {
                loadParams = new ResourceLoader.LoadParams();
                Collections.addAll(loadParams.items,
                        "qc_100001_100134");
                loadParams.name = "iqiyipps://tv.pps.mobile/register_business/qyclient";
                loadParams.path = "102";
                loadParams.md5 = "101";
                loadParams.version = "tv.pps.mobile";
            }
            return loadParams;
        }
    }

    /**
     * Provider for the com.qiyi.video.lite package with its own fallback settings and parameter
     * formats.
     */
    public final static class LiteProvider extends SchemeDispatcher {

        public LiteProvider() {
            super();
        }

        public LiteProvider(ResourceLoader.LoadParams params) {
            super(params);
        }

        @NonNull
        @Override
        public final ResourceLoader.LoadParams loadSchemeInfo() {
            // Set before super.loadSchemeInfo runs, so the value is in place during that call.
            this.packageName = "com.qiyi.video.lite";
            ResourceLoader.LoadParams resourceProvider = super.loadSchemeInfo();
            // A null result from the superclass is replaced by the defaults below, keeping the
            // return non-null.
            if (resourceProvider == null) {
                resourceProvider = new ResourceLoader.LoadParams();
                Collections.addAll(resourceProvider.items,
                        "qc_105312_101329");
                resourceProvider.name = "iqiyilite://mobile/register_business/qyvideolite";
                resourceProvider.path = "2010";
                resourceProvider.md5 = "1";
                resourceProvider.version = "com.qiyi.video.lite";
            }
            return resourceProvider;
        }

        @Override
        public final String buildTrackParams(@NonNull String adId, @NonNull String tvId) {
            // Returns an empty string for any ids, so this provider adds no tracking parameters.
            return "";
        }

        @Override
        public final String buildDynamicParams(@NonNull String tvId, @NonNull String albumId) {
            // Example: tvId 12 and albumId 34 give "tvId=12&albumId=34"; values are not
            // URL-encoded.
            return "tvId=" + tvId + "&albumId=" + albumId;
        }
    }

    /**
     * Provider for the com.qiyi.video package with hard-coded fallback scheme settings.
     */
    public final static class QiyiProvider extends SchemeDispatcher {

        public QiyiProvider() {
            super();
        }

        public QiyiProvider(ResourceLoader.LoadParams params) {
            super(params);
        }

        @NonNull
        @Override
        public final ResourceLoader.LoadParams loadSchemeInfo() {
            // Set before super.loadSchemeInfo runs, so the value is in place during that call.
            this.packageName = "com.qiyi.video";
            ResourceLoader.LoadParams resourceProvider = super.loadSchemeInfo();
            // A null result from the superclass is replaced by the defaults below, keeping the
            // return non-null.
            if (resourceProvider == null) {
                resourceProvider = new ResourceLoader.LoadParams();
                Collections.addAll(resourceProvider.items,
                        "qc_100001_100086");
                resourceProvider.name = "iqiyi://mobile/register_business/qyclient";
                resourceProvider.path = "102";
                resourceProvider.md5 = "101";
                resourceProvider.version = "com.qiyi.video";
            }
            return resourceProvider;
        }
    }
}
