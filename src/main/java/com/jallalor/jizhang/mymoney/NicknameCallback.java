package com.jallalor.jizhang.mymoney;

/**
 * Result of saving a new nickname: on success the nickname is kept, returned to the caller and the
 * screen closes after a short delay; otherwise a toast tells why.
 */
public class NicknameCallback implements ResultCallback4 {

    public final NicknamePresenter owner;
    public final String nickname;

    public NicknameCallback(NicknamePresenter owner, String nickname) {
        this.owner = owner;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        CollectionUtil.showToast(owner.appContext, owner.emptyText);
        owner.nickname = nickname;
        owner.returnResult(true);
        owner.timer.finishDelayed();
    }

    @Override
    public void onFailure(String... messages) {
        CollectionUtil.showToast(owner.appContext, UiHelper.joinArgs(owner.tooLongText, owner.hintText, messages));
    }

    @Override
    public void onError(Exception e) {
        AppUtils.appendAndToast(new StringBuilder().append(owner.tipText), owner.tooLongText, owner.appContext);
    }
}
