/*
 * Stand-in for a QY ssp SDK internal class not in the tree (com.norvabex.sspsdk.component.g.b, name as the tree's code
 * writes it): the members the SDK code in the tree calls.
 */
package com.norvabex.sspsdk.component.g;

public class b extends android.widget.FrameLayout {
}
