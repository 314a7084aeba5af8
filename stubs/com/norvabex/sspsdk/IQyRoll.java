/*
 * Stand-in for the QY ssp SDK's roll (pre-roll video) ad (com.norvabex.sspsdk.IQyRoll), not in the tree: the
 * members the app's code calls or implements.
 */
package com.norvabex.sspsdk;

import android.view.View;

public interface IQyRoll {
    interface IRollAdInteractionListener {
        void onAdStart(int index);

        void onAdComplete(int index);

        void onAdError(int code);

        void onAdSkipped();

        void onAllComplete();
    }

    View getRollView();

    int getAdCount();

    int getTotalDuration();

    void setRollInteractionListener(IRollAdInteractionListener listener);

    void destroy();
}
