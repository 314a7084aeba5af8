/*
 * Passes a splash ad view's window and touch callbacks on to the delegate of the holder's current
 * ad view. On the first a(width, height) call it attaches the view callback to that ad view and
 * shows the ad. pending starts true and is cleared only once an ad view is found, so any later a
 * call does nothing. If no ad view is found, the holder reports the failure and its listener is
 * told instead.
 */
package com.jallalor.jizhang.mymoney;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.baidu.mobads.sdk.internal.cs;

import org.json.JSONObject;

public class BaiduSplashViewListener implements cs.a {
    /**
     * True until the ad has been attached once; it keeps a(width, height) from showing the ad
     * twice.
     */
    public boolean pending;
    public final LoggerBase adHolder;
    public final cs viewCallback;

    public BaiduSplashViewListener(LoggerBase holder, cs callback) {
        this.adHolder = holder;
        this.viewCallback = callback;
        this.pending = true;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        AdHolder holder = this.adHolder.adView;
        if(holder == null) {
            // Unlike the other callbacks, a touch with no ad view throws rather than being
            // ignored.
            throw new NullPointerException();
        }
        // The touch's times, action, position and meta state go to the delegate as one
        // onHandleEvent event. Any failure while building or sending it is dropped.
        JSONObject json = new JSONObject();

        try {
            json.put("e_d_t", event.getDownTime());
            json.put("e_e_t", event.getEventTime());
            json.put("e_a", event.getAction());
            json.put("e_x", event.getX());
            json.put("e_y", event.getY());
            json.put("e_m_s", event.getMetaState());
            json.put("event_type", "x_event");
            if(holder.delegate != null) {
                holder.delegate.handleEvent(holder.buildEvent("onHandleEvent", json));
            }
        } catch (Throwable e) {
            ;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AdHolder holder = this.adHolder.adView;
        if(holder != null && holder.delegate != null) {
            holder.delegate.onWindowFocusChanged(hasFocus);
        }

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        AdHolder holder = this.adHolder.adView;
        if(holder != null && holder.delegate != null) {
            holder.delegate.onWindowVisibilityChanged(visibility);
        }

    }

    @Override
    public void onAttachedToWindow() {
        AdHolder holder = this.adHolder.adView;
        if(holder != null && holder.delegate != null) {
            holder.delegate.onAttachedToWindow();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        AdHolder holder = this.adHolder.adView;
        if(holder != null && holder.delegate != null) {
            holder.delegate.onDetachedFromWindow();
        }

    }

    @Override
    public void a(int width, int height) {
        if(!this.pending) {
            return;
        }

        SplashAdView2 adView = this.adHolder.adView;
        if(adView != null) {
            // Clearing both flags marks the ad as shown. The ad view keeps the container before
            // its delegate attaches and shows it.
            adView.pendingDisplay = false;
            this.adHolder.loading = false;
            this.pending = false;
            adView.adContainer = this.viewCallback;
            if(adView.delegate != null) {
                adView.delegate.attachAdView(this.viewCallback);
                adView.delegate.showAd();
            }
        } else if(this.adHolder.adListener != null) {
            // The error is reported only when a listener is set. pending stays true, so a later
            // call can still show the ad.
            this.adHolder.reportError("展现失败，请检查splashAd参数是否正确");
            this.adHolder.adListener.onAdFailed("展现失败，请检查splashAd参数是否正确");
        }

    }
}
