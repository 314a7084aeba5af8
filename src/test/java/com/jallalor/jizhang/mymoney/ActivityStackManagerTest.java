/*
 * Checks ActivityStackManager's static activity list. finishOthers finishes every other entry,
 * drops it from the list and copes with a null entry. finishAll then finishes the kept activity
 * and empties the list.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackManagerTest {

    @After
    public void clear() {
        // The list is static, so without this, entries would carry into later tests.
        ActivityStackManager.activities.clear();
    }

    @Test
    public void finishOthersKeepsOnlyTheGivenActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity kept = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStackManager.activities.add(first);
        // A null entry is removed along with first, which is why the size afterwards is 1.
        ActivityStackManager.activities.add(null);
        ActivityStackManager.activities.add(kept);

        ActivityStackManager.finishOthers(kept);

        assertTrue(first.isFinishing());
        assertFalse(kept.isFinishing());
        assertEquals(1, ActivityStackManager.activities.size());
        assertTrue(ActivityStackManager.activities.contains(kept));

        ActivityStackManager.finishAll();
        assertTrue(kept.isFinishing());
        assertTrue(ActivityStackManager.activities.isEmpty());
    }
}
