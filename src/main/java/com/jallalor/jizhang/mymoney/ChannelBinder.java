/*
 * On a granted permission, installs point-update handlers on the sign-in presenter and starts a
 * sign-in through its data source. A denial does nothing.
 */
package com.jallalor.jizhang.mymoney;

public class ChannelBinder implements ActionCallback3 {
    public final MineFragmentPresenter view;
    public ChannelBinder(MineFragmentPresenter view) {
        this.view = view;
    }
    @Override
    public void onGranted() {
        SignInPresenter2 signPresenter = view.controller;
        // The success and failure handlers both call updatePoints, so whichever string comes back
        // is shown the same way.
        StringConsumer successCallback = new StringConsumer() {
            @Override
            public void accept(Object param1Object) {
              String points = (String)param1Object;
                ChannelBinder.this.view.updatePoints(points);
            }
        };
        StringConsumer failureCallback = new StringConsumer() {
            @Override
            public void accept(Object param1Object) {
              String message = (String)param1Object;
                ChannelBinder.this.view.updatePoints(message);
            }
        };
        // The handlers go on the presenter before the request starts, because the request callback
        // is built from that same presenter.
        signPresenter.successMessage = successCallback;
        signPresenter.failureMessage = failureCallback;
        LoaderContract dataSource = signPresenter.dataSource;
        // The data source is cast to ListAdapter, so any other type throws ClassCastException.
        SignInRequestCallback listener = new SignInRequestCallback(signPresenter);
        ((ListAdapter) dataSource).signIn(null, listener);
    }

    @Override
    public void onDenied() {

    }
}
