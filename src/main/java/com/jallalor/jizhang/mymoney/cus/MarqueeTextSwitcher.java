/*
 * Extends TextSwitcher with orientation, text size, colour, animation duration, in and out
 * animation resources and a cycle flag. These are read from XML attributes, with fields as
 * defaults. The orientation decides which pair of animation resources is used when the XML names
 * none. The getters and setters only read and store these fields; nothing in this class applies
 * them to views or animations.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import androidx.annotation.Nullable;

import com.jallalor.jizhang.mymoney.R;

/**
 * 跑马灯文本切换器
 */
public class MarqueeTextSwitcher extends TextSwitcher {
    public boolean vertical;
    public float textSize;
    public int textColor;
    public long animDuration;
    public int animIn;
    public int animOut;
    public boolean cycle;

    public boolean defaultVertical = true;
    public float defaultTextSize = 12f;
    public int defaultTextColor = 0xff000000;
    public int defaultDuration = 1500;
    public int defaultAnimIn;
    public int defaultAnimOut;
    public boolean defaultCycle = true;

    public MarqueeTextSwitcher(Context context) {
        this(context, null);
    }

    public MarqueeTextSwitcher(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            // Indexes 0 to 6 are positions in R.styleable.MarqueeTextSwitcher; reordering that array
            // changes which attribute each read returns.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextSwitcher);
            // Orientation is read before the animations because it picks their default resources
            // below.
            vertical = array.getBoolean(3, defaultVertical);
            // getDimension returns the default unchanged when the attribute is absent, so 12 is
            // used as raw pixels, while a value from XML is converted to pixels.
            textSize = array.getDimension(6, defaultTextSize);
            textColor = array.getColor(5, defaultTextColor);
            animDuration = array.getInteger(4, defaultDuration);
            if (vertical) {
                defaultAnimIn = R.anim.b5;
                defaultAnimOut = R.anim.b6;
            } else {
                defaultAnimIn = R.anim.b4;
                defaultAnimOut = R.anim.b3;
            }
            animIn = array.getResourceId(0, defaultAnimIn);
            animOut = array.getResourceId(1, defaultAnimOut);
            cycle = array.getBoolean(2, defaultCycle);
            array.recycle();
        } catch (Exception e) {
            // On failure every field falls back to its default, and the two animation defaults are
            // the vertical pair whatever the orientation.
            e.printStackTrace();
            vertical = defaultVertical;
            textSize = defaultTextSize;
            textColor = defaultTextColor;
            animDuration = defaultDuration;
            defaultAnimIn = R.anim.b5;
            defaultAnimOut = R.anim.b6;
            cycle = defaultCycle;
        }
    }

    /**
     * Changing orientation here does not re-pick defaultAnimIn or defaultAnimOut; those are chosen
     * only in the constructor.
     */
    public void setIsVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public long getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public int getAnimIn() {
        return animIn;
    }

    public void setAnimIn(int animIn) {
        this.animIn = animIn;
    }

    public int getAnimOut() {
        return animOut;
    }

    public void setAnimOut(int animOut) {
        this.animOut = animOut;
    }

    public void setIsCycle(boolean cycle) {
        this.cycle = cycle;
    }
}
