/*
 * Watches for the app coming back to the foreground and then inspects the clipboard. When the
 * first clip's text equals a configured debug code plus an hour-dependent suffix, it clears the
 * clipboard and opens the feedback activity. The lifecycle adapter counts started activities, so
 * only a return from the background arms a check, not the first launch. That check runs on the
 * next resume. The shared instance's context must be set before a check runs; otherwise the lookup
 * fails and the error is swallowed.
 */
package com.jallalor.jizhang.mymoney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.norvabex.sspsdk.feedback.FeedBackActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Debug checker
 */
public final class ClipboardDebugChecker {
  public Context context;
  public boolean clipboardTriggered = false;

  /**
   * Holder idiom: INSTANCE is built only when this nested class is first touched, and class
   * initialisation makes that creation happen once.
   */
  public static final class InstanceHolder {
    @SuppressLint("StaticFieldLeak")
    public static final ClipboardDebugChecker INSTANCE = new ClipboardDebugChecker((byte) 0);
  }

  public final ActivityLifecycleAdapter lifecycleCallbacks = new ActivityLifecycleAdapter() {
    public final AtomicInteger startCount = new AtomicInteger(0);
    public final AtomicBoolean firstStart = new AtomicBoolean(true);
    // Set in onActivityStarted and consumed and reset in onActivityResumed, so one foreground
    // return triggers at most one check.
    public boolean pendingCheck = false;

    @Override
    public final void onActivityResumed(Activity activity) {
      if (pendingCheck) {
        // Android O 以下直接检查剪贴板
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          checkClipboard(ClipboardDebugChecker.this);
        } else {
          // Android O 及以上延迟 500ms 后再检查
          AdUtils.Marker marker = AdUtils.MarkerHolder.instance;
          try {
            new Handler(FileUtils.getLooper()).postDelayed(new Runnable() {
              @Override
              public void run() {
                checkClipboard(ClipboardDebugChecker.this);
              }
            }, 500);
          } catch (Exception exception) {
            // catches any exceptions raised during runtime
          }
        }
      }
      // Reset whether or not a check was scheduled, so later resumes within the same foreground
      // session do nothing.
      pendingCheck = false;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
      startCount.get();
      boolean isFirstStart = firstStart.getAndSet(false);
      // True only when no activity was started before this one (count was 0) and this is not the
      // first start since the adapter was created. On launch the count is 0 but it is the first
      // start, so the result is false. After all activities have stopped and the app returns, the
      // count is back to 0, so the result is true.
      pendingCheck = startCount.getAndIncrement() == 0 && !isFirstStart;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
      startCount.getAndDecrement();
      startCount.get();
    }
  };

  public ClipboardDebugChecker(byte unused) {}

  /**
   * Opens the feedback page when the clipboard holds the debug code followed by (UTC hour * 3).
   */
  public static void checkClipboard(ClipboardDebugChecker clipboardDebugChecker) {
    try {
      ClipboardManager clipboardManager =
          (ClipboardManager) clipboardDebugChecker.context.getSystemService(Context.CLIPBOARD_SERVICE);
      if (null == clipboardManager) {
        return;
      }
      ClipData clipData = clipboardManager.getPrimaryClip();
      if (null != clipData && clipboardManager.hasPrimaryClip()) {
        int i = clipData.getItemCount();
        if (i >= 0) {
          ClipData.Item item = clipData.getItemAt(0);
          if (null == item) {
            return;
          }
          AdPreferences mgr = AdPreferences.getInstance(clipboardDebugChecker.context);
          // Hours since the epoch modulo 24 gives the UTC hour, times 3. At 13:xx UTC the suffix
          // is "39", at 00:xx it is "0".
          String suffix = "" + (System.currentTimeMillis() / (60 * 60 * 1000) % 24) * 3;
          if (TextUtils.equals(String.valueOf(item.getText()),
              mgr.getDevStringOrDefault("dflsw", "muqidi.debug").concat(suffix))) {
            // Clearing the clip before opening the page means the same code cannot trigger again
            // on the next resume.
            clipData = ClipData.newPlainText(null, null);
            clipboardManager.setPrimaryClip(clipData);
            clipboardDebugChecker.clipboardTriggered = true;
            try {
              Intent intent = new Intent();
              intent.setClass(clipboardDebugChecker.context, FeedBackActivity.class);
              intent.setAction(Intent.ACTION_VIEW);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              clipboardDebugChecker.context.startActivity(intent);
            } catch (Exception e) {
              e.getLocalizedMessage();
            }
          } else {
            clipboardDebugChecker.clipboardTriggered = false;
          }
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
