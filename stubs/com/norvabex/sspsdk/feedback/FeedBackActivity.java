/*
 * Stand-in for the QY ssp SDK's debug feedback screen (com.norvabex.sspsdk.feedback.FeedBackActivity), not in the
 * tree: the class the SDK code in the tree starts; an empty activity.
 */
package com.norvabex.sspsdk.feedback;

import android.app.Activity;

public class FeedBackActivity extends Activity {
}
