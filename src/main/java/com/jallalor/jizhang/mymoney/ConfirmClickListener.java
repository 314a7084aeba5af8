package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

/**
 * 确认按钮点击事件监听器
 */
public class ConfirmClickListener implements View.OnClickListener {
    /**
     * 所属的页面控制器实例，用于访问结果数据
     */
    public final SpecMonthBillPresenter owner;

    /**
     * 构造方法，传入所属页面控制器实例。
     *
     * @param owner 所属页面控制器
     */
    public ConfirmClickListener(SpecMonthBillPresenter owner) {
        this.owner = owner;
    }

    /**
     * 点击事件处理，设置返回结果。
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        SpecMonthBillPresenter controller = owner; // 所属页面控制器
        Intent result = new Intent(); // 返回结果的 Intent
        result.putExtra(Constants.EXTRA_CHANGED, controller.changed); // 写入结果值
        // -1 equals Activity.RESULT_OK, so the caller receives the changed flag as a successful
        // result, as the back key does. The result is set before the page closes.
        controller.activity.setResult(-1, result); // 设置返回结果（OK状态）

        owner.finisher.finishDelayed();
    }
}
