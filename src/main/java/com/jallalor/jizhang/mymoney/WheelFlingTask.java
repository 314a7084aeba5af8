/*
 * Timer step for a fling on a WheelView: each run scrolls by velocity/100 and moves velocity 20
 * toward zero, stopping once its size is 20 or less. The first run takes the start velocity,
 * capped at ±2000, and near either end a step outward is undone with a small reverse velocity that
 * ends the fling. Moving steps send message 1000 to the wheel's handler, and the stop sends 2000.
 */
package com.jallalor.jizhang.mymoney;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    public float velocity;
    public final float initialVelocity;
    public final WheelView wheelView;

    public WheelFlingTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // Marker meaning velocity is not yet set; the first run replaces it.
        this.velocity = 2.14748365E9F;
    }

    @Override
    public final void run() {
        // initialize velocity
        if (this.velocity == 2.14748365E9F) {
            // happens once
            // cap on maximum velocity
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                // 3000 becomes 2000, and -3500 becomes -2000.
                if (this.initialVelocity > 0.0F) {
                    this.velocity = 2000.0F;
                } else {
                    this.velocity = -2000.0F;
                }
            } else {
                this.velocity = this.initialVelocity;  // no cap
            }
        }

        // gradually adjust velocity
        if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            this.wheelView.a();
            this.wheelView.getHandler().sendEmptyMessage(2000);
            return;
        } else {
            // At velocity 2000 the step is 20, so totalScrollY 100 becomes 80; positive velocity
            // lowers totalScrollY.
            int delta = (int) (this.velocity / 100.0F);
            WheelView wv = this.wheelView;

            // update wheel position
            wv.setTotalScrollY(wv.getTotalScrollY() - (float) delta);

            if (!this.wheelView.z) {
                float itemHeight = this.wheelView.getItemHeight();
                // bounds of wheel position
                float top = (float) (-this.wheelView.getInitPosition()) * itemHeight;
                float bottom = (float) (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;

                // Within a quarter item of an edge, that edge moves to the position before this
                // step, so a step going further out trips the check below.
                if ((double) this.wheelView.getTotalScrollY() - itemHeight * 0.25D < (double) top) {  // top region
                    // adjust upper bound
                    top = this.wheelView.getTotalScrollY() + (float) delta;
                } else if ((double) this.wheelView.getTotalScrollY() + itemHeight * 0.25D > (double) bottom) {  // bottom region
                    // adjust lower bound
                    bottom = this.wheelView.getTotalScrollY() + (float) delta;
                }

                // ensure in bounds
                if (this.wheelView.getTotalScrollY() <= top) {
                    // 40 decays to 20 below, so the next run stops the fling; the cast truncates
                    // the position to a whole number.
                    this.velocity = 40.0F;  // shift down
                    this.wheelView.setTotalScrollY((int) top);
                } else if (this.wheelView.getTotalScrollY() >= bottom) {
                    this.wheelView.setTotalScrollY((int) bottom);
                    this.velocity = -40.0F;  // shift up
                }
            }

            // adjust velocity (speed)
            if (this.velocity < 0.0F) {
                // From 2000 this gives 99 moving steps before velocity reaches 20.
                this.velocity += 20.0F;
            } else {
                this.velocity -= 20.0F;
            }

            wv = this.wheelView;
            wv.getHandler().sendEmptyMessage(1000);
        }
    }
}
