/*
 * Wraps one RewardVideoLoader built for a placement, with the listener attached. load and release
 * are synchronized and forward to the loader and its bridge.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

public class RewardVideoAd
{
    public final Context context;
    public RewardVideoLoader adLoader;

    public interface RewardVideoAdListener extends BaseAdListener
    {
    }

    public RewardVideoAd(Context context, String placementId,
                         RewardVideoAdListener callback)
    {
        this.context = context;
        adLoader = new RewardVideoLoader(context, placementId, false);
        adLoader.listener = callback;
        // An empty placement only logs a warning, and the loader is still built and used.
        if (TextUtils.isEmpty(placementId))
        {
            Logger2.clearTag().warn("RewardVideoAd初始化异常：广告位为空");
        }
    }

    public synchronized void load()
    {
        if (adLoader != null)
        {
            adLoader.load();
        }
    }

    public synchronized void release()
    {
        if (adLoader != null)
        {
            // release destroys the bridge but keeps adLoader, so load can still be called
            // afterwards.
            AdBridge core = adLoader.bridge;
            if (core != null)
            {
                core.destroy();
            }
        }
    }
}
