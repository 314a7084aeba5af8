package com.jallalor.jizhang.mymoney.enti;

/**
 * One reward-video slot of the video center: its 1-based index and whether it was watched.
 */
public class ACenterBean {
    public int index;
    public boolean completed;

    public int getIndex() {
        return index;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
