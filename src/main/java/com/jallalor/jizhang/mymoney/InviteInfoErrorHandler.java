package com.jallalor.jizhang.mymoney;

import java.util.List;

/** Receives the invite news lines for the marquee; a failed request leaves the marquee empty. */
public class InviteInfoErrorHandler implements ResultCallback4 {
    public final BannerPresenter owner;

    public InviteInfoErrorHandler(BannerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        owner.bannerHolder.setLines((List<String>) data);
    }

    @Override
    public void onFailure(String... messages) {
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
