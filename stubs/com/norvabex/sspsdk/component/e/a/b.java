/*
 * Stand-in for a QY ssp SDK internal class not in the tree (com.norvabex.sspsdk.component.e.a.b, name as the tree's code
 * writes it): the members the SDK code in the tree calls.
 */
package com.norvabex.sspsdk.component.e.a;

public class b extends android.view.TextureView {
}
