/*
 * A clickable text span that draws in a chosen color without an underline. On click, it opens one
 * of three web pages in the flow's activity, chosen by the listener's agreementType.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 协议或者政策的个性化单击事件
 */
public class ColoredLinkSpan extends ClickableSpan {
    /**
     * 定义 ClickableSpan 的监听接口
     */
    public interface LinkClickListener {

    }

    public int linkColor;
    /**
     * Must be an AgreementClickTarget when set, because onClick casts it; when it is null, a click
     * does nothing.
     */
    public LinkClickListener clickListener;

    /**
     * 定义 ClickableSpan 的构造方法
     * @param color 颜色值
     */
    public ColoredLinkSpan(int color) {
        linkColor = color;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            AgreementClickTarget target = (AgreementClickTarget) clickListener;
            // The checks run in order and the first match wins; a type that matches none opens
            // nothing.
            if (ResultChecker.isUserAgreement(target.agreementType)) {
                // 打开用户协议
                UiHelper.openWebs(target.flow.activity, target.flow.titleText, "https://ledger.example/agreement");
            } else if (ResultChecker.isCustomCategory(target.agreementType)) {
                // 打开隐私协议
                UiHelper.openWebs(target.flow.activity, target.flow.contentText, "https://ledger.example/privacy");
            } else if (target.agreementType == 3) {
                // 打开儿童政策
                UiHelper.openWebs(target.flow.activity, target.flow.confirmText, "https://ledger.example/children");
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super runs first, so the color and underline set next override the default link style.
        super.updateDrawState(ds);
        ds.setColor(this.linkColor);
        ds.setUnderlineText(false);
    }
}
