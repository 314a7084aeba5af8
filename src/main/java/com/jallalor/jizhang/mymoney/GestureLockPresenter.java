/*
 * Drives a gesture-lock screen: it loads display strings, asks the server for the expected gesture
 * answer, installs that answer on a MyGestureLockLayout, and runs a countdown lockout.
 * verifyAnswer sends the query through the ApiRequester kept in lockStore, and each callback
 * method ends in applyAnswer, with the server's string on success and an empty answer otherwise.
 * CountdownTimer reports ticks to onTick and the end to onFinish, which re-enables the layout and
 * restores its attempts. countdownText, errorLayout, resetHint and lockLayout are not set here and
 * must be assigned before the timer runs or an answer is applied.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;
import com.jallalor.jizhang.mymoney.ui.ac.GestureLockActivity;

public class GestureLockPresenter implements Releasable2, CountdownTimer.Callback {
  public Activity activity;
  public String answer;
  public Context context;
  /**
   * Lockout length in ms, read only when the constructor builds the timer, so a later change does
   * not affect that timer; the same holds for updateInterval.
   */
  public long countDown = 30000;
  public CountdownTimer countDownTimer;
  public String countdownMessage;
  public TextView countdownText;
  public DelayedFinisher finisher;
  public LinearLayout errorLayout;
  public String errorMessage;
  public String failureMessage;
  public PrefsStore3 gestureStore;
  public String gestureTitle;
  public Handler handler;
  public ConstraintLayout hostPanel;
  public LocalBroadcastManager localBroadcastManager;
  public String lockErrorMessage;
  public MyGestureLockLayout lockLayout;
  public int lockType;
  public String lockedMessage;
  public PinStore lockStore;
  /**
   * -1 while no countdown is running; otherwise the last value passed to onTick.
   */
  public long remainTime = -1;
  public TextView resetHint;
  public String resetMessage;
  public TextView statusHint;
  public String timeoutMessage;
  public String unlockMessage;
  public long updateInterval = 1000;

  public GestureLockPresenter(GestureLockActivity activity, int lockType) {
    this.activity = activity;
    this.context = activity.getApplicationContext();
    this.lockType = lockType;
    this.handler = new Handler();
    Resources resources = this.context.getResources();
    this.gestureTitle = resources.getString(R.string.hg);
    this.resetMessage = resources.getString(R.string.hh);
    this.errorMessage = resources.getString(R.string.a27);
    this.countdownMessage = resources.getString(R.string.a24);
    this.timeoutMessage = resources.getString(R.string.j1);
    this.unlockMessage = resources.getString(R.string.wx);
    resources.getString(R.string.w0);
    this.lockErrorMessage = resources.getString(R.string.vz);
    this.lockedMessage = resources.getString(R.string.p1);
    this.failureMessage = resources.getString(R.string.p_);
    // verifyAnswer casts this back to ApiRequester, so it must stay an ApiRequester.
    this.lockStore = new ApiRequester(this.activity);
    this.finisher = new DelayedFinisher(activity);
    this.countDownTimer = new CountdownTimer(this.countDown, this.updateInterval, this);
    // The gesture store is chosen by the stored phone, so the lock time is kept per user.
    String preference = PreferenceStore.getInstance(this.context).getString(Constants.KEY_PHONE);
    this.gestureStore = ErrorHandler.createPrefs(this.context, preference);
    this.localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
  }

  @Override // com.jallalor.jizhang.mymoney.CountdownTimer.Callback
  public void onCancel() {
  }

  @Override // com.jallalor.jizhang.mymoney.CountdownTimer.Callback
  public void onTick(long tickValue) {
    this.countdownText.setText(String.valueOf(tickValue));
    this.remainTime = tickValue;
  }

  @Override // com.jallalor.jizhang.mymoney.CountdownTimer.Callback
  public void onFinish() {
    // Each step undoes part of the lockout so the user can draw again with the full attempt count.
    SystemUtils.makeGone(this.errorLayout);
    SystemUtils.makeVisible(this.resetHint);
    this.gestureStore.putLong2(Constants.GESTURE_LOCK_TIME_KEY, 0L, new String[0]);
    this.lockLayout.setTouchable(true);
    MyGestureLockLayout myGestureLockLayout = this.lockLayout;
    myGestureLockLayout.remainingAttempts = myGestureLockLayout.maxAttempts;
    this.remainTime = -1L;
  }

  @Override // com.jallalor.jizhang.mymoney.Releasable2
  public void release() {
    // Removes pending callbacks from both handlers and stops the timer, so none of them fire after
    // release.
    JsonArrayUtil.clearHandler(this.handler);
    this.countDownTimer.cancel();
    DelayedFinisher finisher = this.finisher;
    if (finisher != null) {
      JsonArrayUtil.clearHandler(finisher.handler);
    }
  }

  public final void verifyAnswer() {
    // Every method here ends in applyAnswer, so the layout gets an answer and a fresh listener;
    // the answer is empty unless onSuccess delivered one.
    ResultCallback4 resultCallback4 = new ResultCallback4() {
      @Override // com.jallalor.jizhang.mymoney.ResultCallback4
      public void onComplete() {
        CollectionUtil.showToast(GestureLockPresenter.this.context, GestureLockPresenter.this.lockedMessage);
        GestureLockPresenter.applyAnswer(GestureLockPresenter.this, "");
      }

      @Override // com.jallalor.jizhang.mymoney.ResultCallback4
      public void onError(Exception e) {
        AppUtils.appendAndToast(new StringBuilder().append(GestureLockPresenter.this.resetMessage), GestureLockPresenter.this.lockErrorMessage, GestureLockPresenter.this.context);
        GestureLockPresenter.applyAnswer(GestureLockPresenter.this, "");
      }

      @Override // com.jallalor.jizhang.mymoney.ResultCallback4
      public void onSuccess(Object t, Object... objects) {
        String newAnswer = (String) t;
        GestureLockPresenter.applyAnswer(GestureLockPresenter.this, newAnswer);
      }

      @Override // com.jallalor.jizhang.mymoney.ResultCallback4
      public void onFailure(String... str) {
        String errorMsg = UiHelper.joinArgs(GestureLockPresenter.this.lockErrorMessage, GestureLockPresenter.this.gestureTitle, str);
        // A server message equal to failureMessage is shown alone instead of joined with the lock
        // titles: str = [failureMessage] toasts failureMessage, while str = ["x"] toasts the
        // joined text.
        if (!CollectionUtil.isEmptyStringArray(str) && TextUtils.equals(GestureLockPresenter.this.failureMessage, str[0])) {
          errorMsg = GestureLockPresenter.this.failureMessage;
        }
        CollectionUtil.showToast(GestureLockPresenter.this.context, errorMsg);
        GestureLockPresenter.applyAnswer(GestureLockPresenter.this, "");
      }
    };
    ApiRequester requester = (ApiRequester) this.lockStore;
    // Only query the server when a valid token and user id are present
    if (StringUtils2.isPhoneFormat(requester.primaryValue) && !TextUtils.isEmpty(requester.secondaryValue)) {
      try {
        ServerDataLoader httpRequester = requester.serverRequester;
        String token = requester.primaryValue;
        String userId = requester.secondaryValue;
        ResponseHandler2 responseCallback = new ResponseHandler2(requester, resultCallback4);
        httpRequester.requestData(ApiUrlProvider.randomApiUrl() + Constants.GESTURE_QUERY_PATH,
            UiHelper.requestJson(httpRequester.appContext, token, userId).toString(), token, userId, responseCallback);
      } catch (Exception e) {
        e.printStackTrace();
        // Errors while building or sending the request go to onError, which applies an empty
        // answer.
        resultCallback4.onError(e);
      }
    } else {
      // Without the required values no request is made, and the requester's titleText is reported
      // as the failure message.
      resultCallback4.onFailure(requester.titleText);
    }
  }

  /**
   * Installs a new GestureLockListener bound to the presenter each time, after the layout has
   * received the new answer.
   */
  public static void applyAnswer(GestureLockPresenter presenter, String newAnswer) {
    presenter.answer = newAnswer;
    presenter.lockLayout.setAnswer(newAnswer);
    presenter.lockLayout.setOnLockVerifyListener(new GestureLockListener(presenter));
  }
}
