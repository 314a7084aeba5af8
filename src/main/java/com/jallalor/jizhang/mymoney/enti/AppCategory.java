/*
 * Describes one category by Android resource ids for its name and three icons (default, pressed
 * and display), and can be serialized or cloned.
 */
package com.jallalor.jizhang.mymoney.enti;

import java.io.Serializable;

public class AppCategory implements Serializable,Cloneable {
    public int nameRes;//分类名称资源文件
    public int iconDefRes;//分类默认图标
    public int iconCliRes;//按下分类图标
    public int iconShowRes;//显示用图标
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    public static final long serialVersionUID = 25L;

    public AppCategory() {
    }

    /**
     * Leaves nameRes at 0, which is not a valid resource id.
     */
    public AppCategory(int iconDefRes, int iconCliRes, int iconShowRes) {
        this.iconDefRes = iconDefRes;
        this.iconCliRes = iconCliRes;
        this.iconShowRes = iconShowRes;
    }

    public AppCategory(int nameRes, int iconDefRes, int iconCliRes, int iconShowRes) {
        this.nameRes = nameRes;
        this.iconDefRes = iconDefRes;
        this.iconCliRes = iconCliRes;
        this.iconShowRes = iconShowRes;
    }

    public int getIconCliRes() {
        return iconCliRes;
    }

    public int getIconDefRes() {
        return iconDefRes;
    }

    public int getIconShowRes() {
        return iconShowRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setIconCliRes(int iconCliRes) {
        this.iconCliRes = iconCliRes;
    }

    public void setIconDefRes(int iconDefRes) {
        this.iconDefRes = iconDefRes;
    }

    public void setIconShowRes(int iconShowRes) {
        this.iconShowRes = iconShowRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
