package com.jallalor.jizhang.mymoney;

/**
 * One click on an ad view: which control was hit, the click area, the click type, the package
 * the click refers to, and the click position on screen and in the view.
 */
public final class AdClickEvent {
    public ControlType controlType;
    public ControlType clickArea;
    public int clickType;
    public String packageName;
    public String clickCoordinate;
    public String clickViewCoordinate;

    public final ControlType getControlType() {
        return controlType;
    }

    public final ControlType getClickArea() {
        return clickArea;
    }

    @Override
    public String toString() {
        return "AdClickEvent{controlType=" + controlType + ", clickArea=" + clickArea + ", clickType=" + clickType
                + ", packageName=" + packageName + ", clickCoordinate=" + clickCoordinate
                + ", clickViewCoordinate=" + clickViewCoordinate + "}";
    }
}
