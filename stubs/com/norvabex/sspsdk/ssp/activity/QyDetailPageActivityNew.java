/*
 * Stand-in for the QY ssp SDK's landing page screen (com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew), not
 * in the tree: the class the SDK code in the tree starts; an empty activity.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;

public class QyDetailPageActivityNew extends Activity {
}
