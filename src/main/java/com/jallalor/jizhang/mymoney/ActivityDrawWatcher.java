/*
 * Marks the app's first frame as drawn by attaching a draw listener to the decor view of each
 * watched activity. watchActivity attaches at most one listener per activity, and it attaches none
 * once drawn is true. The activities are kept in a set backed by a WeakHashMap, so the set itself
 * does not keep them from being garbage-collected. On the first draw callback, work is posted to
 * the main thread, where it sets the shared FirstDrawState flag and drawn, removes that listener
 * and empties the set.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@RequiresApi(26)
public final class ActivityDrawWatcher implements DrawWatcher {

    /**
     * Volatile so that the write made in the posted main-thread runnable is seen by later
     * watchActivity calls on any thread.
     */
    public volatile boolean drawn;

    public final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void watchActivity(Activity activity) {
        if (!this.drawn) {
            // add returns false for an activity already in the set, so a repeated call for the
            // same activity attaches no second listener.
            if (this.activities.add(activity)) {
                final View decorView = activity.getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        final ViewTreeObserver.OnDrawListener listener = this;
                        // ViewTreeObserver does not allow an OnDrawListener to be removed from
                        // inside onDraw, so the flag writes and the removal run in a posted
                        // runnable.
                        CoreUtils.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                FirstDrawState state = FirstDrawState.getInstance();
                                CoreUtils.assertMainThread();
                                state.firstDrawDone.set(true);
                                ActivityDrawWatcher.this.drawn = true;
                                // The listener removes itself after the first frame
                                decorView.getViewTreeObserver().removeOnDrawListener(listener);
                                // Other watched activities keep their own listeners until each of
                                // them draws; each then removes itself the same way.
                                ActivityDrawWatcher.this.activities.clear();
                            }
                        });
                    }
                });
            }
        }
    }
}
