/*
 * Stand-in for MPAndroidChart's Legend (library not served): its on/off switch and the form a data
 * set asks for; the stand-in charts draw no legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        NONE
    }
}
