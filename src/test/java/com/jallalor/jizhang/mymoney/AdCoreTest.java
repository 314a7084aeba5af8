package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The ad core: the SDK init config gate, and a reward video request that reaches the SDK
 * stand-in and ends in the failure callback (the splash request is SplashAdTest); a banner (type 4)
 * source of the factory the splash path uses.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCoreTest extends AdTestSupport {
    @Test
    public void initConfigOpensTheGateEveryAdLoadReads() {
        assertEquals(0, initAdSdk());
        assertTrue(server.requests.contains("/ad/init YOUR_APP_ID"));
        // ConfigResponseHandler writes the gate, AdRequestHelper reads it: one key.
        assertEquals(Integer.valueOf(90000100), AdConstants.STATUS_VALUES.get(AdConstants.KEY_ERROR_CODE));
        assertEquals(90000100, new AdRequestHelper().getConfigCode());
    }

    @Test
    public void refusedInitConfigClosesTheGateWithItsCode() {
        server.answers.put("/ad/init", "{\"success\":false,\"code\":100002}");
        assertEquals(100002, initAdSdk());
        assertEquals(100002, new AdRequestHelper().getConfigCode());

        // A reward request then stops at the gate with that code.
        RewardRecorder recorder = new RewardRecorder();
        new AdManager(activity, "gate-unit-" + System.nanoTime(), recorder).loadAd();
        await(() -> recorder.failed.get() != null);
        assertEquals(Integer.valueOf(100002), recorder.failed.get());
    }

    @Test
    public void rewardRequestReachesTheSdkStandInAndEndsInTheFailureCallback() {
        assertEquals(0, initAdSdk());
        server.answers.put("/ad/request",
                "{\"success\":true,\"code\":200,\"data\":{\"sourceOrder\":[\"B1\"],\"B1\":{\"adScript\":\"tt-reward-code\"}}}");
        RewardRecorder recorder = new RewardRecorder();
        String unit = "n16IR16C3iHR3KY-" + System.nanoTime();
        AdManager manager = new AdManager(activity, unit, recorder);
        manager.loadAd();

        await(() -> recorder.failed.get() != null);
        assertTrue(server.requests.contains("/ad/request " + unit));
        // The TT source (RewardVideoAdLoader2) asked the SDK stand-in, which answered "no ad"; the
        // source reports its own load failure code.
        assertEquals(Integer.valueOf(120001), recorder.failed.get());
        assertFalse(recorder.ready);
    }

    @Test
    public void initWithEveryPlatformCompletesOnceEachSdkStandInReports() {
        server.answers.put("/ad/init", "{\"success\":true,\"code\":200,\"msg\":\"\",\"data\":{"
                + "\"tt\":{\"appId\":\"tt-app\"},\"gdt\":{\"appId\":\"gdt-app\"},\"ks\":{\"appId\":\"1\"},"
                + "\"baidu\":{\"appId\":\"bd-app\"},\"oneway\":{\"appId\":\"ow-app\"},\"qy\":{\"appId\":\"qy-app\"}}}");
        assertEquals(0, initAdSdk());
        assertTrue(AdConstants.PLATFORM_SETS.get(AdConstants.KEY_PENDING_PLATFORMS).isEmpty());
        assertEquals("tt-app", AdConstants.APP_IDS.get(AdConstants.PLATFORM_TT));
        assertEquals(90000100, new AdRequestHelper().getConfigCode());
    }

    @Test
    public void gdtRewardSourceAlsoEndsInTheFailureCallback() {
        assertEquals(0, initAdSdk());
        server.answers.put("/ad/request",
                "{\"success\":true,\"code\":200,\"data\":{\"sourceOrder\":[\"A1\"],\"A1\":{\"adScript\":\"gdt-reward-code\"}}}");
        RewardRecorder recorder = new RewardRecorder();
        new AdManager(activity, "gdt-unit-" + System.nanoTime(), recorder).loadAd();
        await(() -> recorder.failed.get() != null);
        assertEquals(Integer.valueOf(120001), recorder.failed.get());
    }

    @Test
    public void bannerSlotOfTheGdtCreatorEndsInTheBannerNoAdCode() {
        String unit = "banner-unit-" + System.nanoTime();
        AdRequestFactory factory = AdRequestFactory.SingletonHolder.INSTANCE;
        AdConfig source = factory.fetchAndStore(PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_NAME),
                unit, "A1", "{\"adScript\":\"gdt-banner-code\"}");
        final AtomicReference<Integer> code = new AtomicReference<>();
        ExtendedListener listener = new ExtendedListener() {
            @Override
            public void onAdError(int errorCode, String message) {
                code.compareAndSet(null, errorCode);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
            }
        };
        AdInstance ad = factory.createAdView(unit, 4, activity, new FrameLayout(activity), source, listener);
        assertTrue(ad instanceof GdtBannerAd);
        ad.restart();

        // The GDT stand-in answers onNoAD; the banner hands the failure on, and with no next source
        // for the unit the listener hears the banner's own failure code.
        await(() -> code.get() != null);
        assertEquals(Integer.valueOf(140001), code.get());
    }
}
