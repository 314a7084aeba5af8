/*
 * Stand-in for a QY ssp SDK internal class not in the tree (com.norvabex.sspsdk.component.button.CountdownTextView, name as the tree's code
 * writes it): the members the SDK code in the tree calls.
 */
package com.norvabex.sspsdk.component.button;

public class CountdownTextView extends android.widget.TextView {
}
