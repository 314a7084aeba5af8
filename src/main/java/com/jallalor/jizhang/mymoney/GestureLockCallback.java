/*
 * Drives the gesture-setting flow of GesturePresenter and is both the lock layout's reset listener
 * and the save request's callback. Hints change on the presenter's text view, and each retry is
 * posted on its main-looper handler as a GestureResetTask, so the layout clears after a short
 * pause. The layout stays untouchable while the request runs, and onError restores it; onFailure
 * also reaches onError.
 */
package com.jallalor.jizhang.mymoney;

import com.seri.gesture.u.GestureLockLayout;

/**
 * Steps of setting a gesture: the first pattern is shown in the preview and asked again; when
 * both match it is saved through ApiRequester (lock type 2), then the page closes with state 1.
 */
public class GestureLockCallback implements GestureLockLayout.OnLockResetListener, ResultCallback4 {
    public final GesturePresenter owner;

    public GestureLockCallback(GesturePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onTooShort(int dotCount, int minDotCount) {
        // tooShortHint is used as a format string and is filled with the required minimum dot
        // count, not the drawn one.
        owner.hintText.setText(String.format(owner.tooShortHint, minDotCount));
        owner.handler.postDelayed(new GestureResetTask(owner), 500L);
    }

    @Override
    public void onFirstPattern(String pattern) {
        owner.displayView.setPattern(pattern);
        owner.hintText.setText(owner.redrawHint);
        owner.handler.postDelayed(new GestureResetTask(owner), 300L);
    }

    @Override
    public void onPatternSet(boolean confirmed, String pattern) {
        if (!confirmed) {
            owner.displayView.setPattern(null);
            owner.hintText.setText(owner.mismatchHint);
            owner.handler.postDelayed(new GestureResetTask(owner), 500L);
            return;
        }
        // Blocks further drawing so that no new pattern starts while the save is pending.
        owner.lockLayout.setTouchable(false);
        owner.requester.sendRequest(2, pattern, this);
    }

    @Override
    public void onSuccess(Object result, Object... extra) {
        CollectionUtil.showToast(owner.appContext, owner.savedText);
        owner.resultState.set(1);
        owner.finishWithState(1);
        owner.finisher.finishDelayed();
    }

    @Override
    public void onFailure(String... errors) {
        CollectionUtil.showToast(owner.appContext, UiHelper.joinArgs(owner.failedText, owner.appContext.getString(R.string.hg), errors));
        onError(null);
    }

    @Override
    public void onError(Exception e) {
        owner.displayView.setPattern(null);
        owner.hintText.setText(owner.drawHint);
        owner.lockLayout.setTouchable(true);
        owner.lockLayout.reset();
    }
}
