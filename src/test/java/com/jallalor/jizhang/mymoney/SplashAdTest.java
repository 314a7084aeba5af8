package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A splash ad request through SplashAdController2 with the splash screen's own listener
 * (LaunchPresenter): the ad server's empty ad configuration ends in the code's "no ad", and the
 * splash screen goes on to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdTestSupport {
    @Test
    public void splashRequestEndsInNoAdAndTheSplashScreenGoesOn() {
        assertEquals(0, initAdSdk());
        LaunchPresenter presenter = new LaunchPresenter(activity);
        FrameLayout container = new FrameLayout(activity);
        String unit = "88066HO6eJBR3KY";
        AdConstants3.LAST_REQUEST_TIMES.remove(unit);
        presenter.splashAd = new SplashAdController2(activity, container, unit, presenter);
        presenter.splashAd.loadAd();

        await(() -> presenter.canJump);
        assertTrue(server.requests.contains("/ad/request " + unit));
        assertTrue(presenter.splashAd.finished.get());
        assertFalse(presenter.adShown);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the splash screen hands on to the next screen", next);
    }

}
