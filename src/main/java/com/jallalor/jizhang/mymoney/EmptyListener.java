package com.jallalor.jizhang.mymoney;

/** The invite screen's records callback; the records request is built but never sent, so it does nothing. */
public class EmptyListener implements ResultCallback4 {
    public final BannerPresenter owner;

    public EmptyListener(BannerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
    }

    @Override
    public void onFailure(String... messages) {
    }

    @Override
    public void onError(Exception e) {
    }
}
