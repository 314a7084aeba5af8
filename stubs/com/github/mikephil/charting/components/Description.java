/*
 * Stand-in for MPAndroidChart's Description (library not served): only its on/off switch is used.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
