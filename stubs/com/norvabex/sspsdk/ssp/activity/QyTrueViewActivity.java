/*
 * Stand-in for a QY ssp SDK internal class not in the tree (com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity, name as the tree's code
 * writes it): the members the SDK code in the tree calls.
 */
package com.norvabex.sspsdk.ssp.activity;

public class QyTrueViewActivity extends android.app.Activity {
}
