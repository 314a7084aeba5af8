/*
 * Keeps a shared static list of activities and finishes them in bulk, either every entry or every
 * entry except one given activity. Both methods walk the list with an iterator so entries can be
 * removed inside the loop. Null entries are dropped without a finish call.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStackManager {

    public static List<Activity> activities = new ArrayList<>();

    public static void finishAll() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove would raise mid-loop; after the loop the list is empty.
            iterator.remove();
        }
    }

    public static void finishOthers(Activity pActivity) {

        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            // Compared by reference, so the kept activity stays in the list, and so does any
            // duplicate reference to it.
            if (activity == pActivity) {
                continue;
            }

            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            iterator.remove();

        }
    }
}
