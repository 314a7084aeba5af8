/*
 * A serializable holder for a float x/y point with an enabled flag.
 */
package com.jallalor.jizhang.mymoney;

import java.io.Serializable;

public class Point2 implements Serializable {
    public boolean enabled;
    public float   x;
    public float   y;
    public Point2(float x, float y, int priority) {
        this.x = x;
        this.y = y;
    }
}
