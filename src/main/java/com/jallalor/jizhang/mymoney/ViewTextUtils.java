/*
 * Static helpers for bill and commodity screens. They choose between showing a code line and an
 * amount line, stamp style and text onto commodity beans, map status numbers to string resources
 * and merge paged lists of beans.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;

import java.util.ArrayList;
import java.util.List;

public class ViewTextUtils {
    public static final int[] ERROR_CODES = {5001, 5002, 5003, 5004, 5005, 5006};

    /**
     * 是否显示错误信息
     * 信息不符合约定，不显示任何内容
     */
    public static boolean showCodeOrText(int code, String text, String codeFormat, String textFormat,
                                         TextView codeTextView, TextView msgTextView) {
        boolean isCodeCorrect = AppUtils2.isNegativeInt(code);
        boolean isMsgValid = BillTypeUtils.hasText(text);
        // If isNegativeInt accepts the code but the text has no content, neither view is changed
        // and false is returned.
        if (isCodeCorrect && !isMsgValid) {
            return false;
        }
        // If the code fails isNegativeInt, the code is formatted into codeTextView and the message
        // view is hidden; otherwise the text is shown.
        if (!isCodeCorrect) {
            SystemUtils.makeGone(msgTextView);
            SystemUtils.makeVisible(codeTextView);
            codeTextView.setText(String.format(codeFormat, code));
            return true;
        }
        showFormattedText(text, textFormat, codeTextView, msgTextView);
        return true;
    }

    public static void showFormattedText(String text, String textFormat, TextView codeTextView, TextView msgTextView) {
        SystemUtils.makeGone(codeTextView);
        SystemUtils.makeVisible(msgTextView);
        // The text goes through AmountCalcUtil.formatAmount before it is placed into textFormat.
        msgTextView.setText(String.format(textFormat, AmountCalcUtil.formatAmount(text)));
    }

    /**
     * 为每个商品设置样式及文案
     */
    public static List<CommodityBean> applyCommodityStyle(List<CommodityBean> list, String openSaleText, String responseTimeText) {
        // The list is changed in place and returned as the same object; null beans are skipped.
        for (CommodityBean commodityBean : list) {
            if (commodityBean == null) {
                continue;
            }
            commodityBean.setStyle(2);
            commodityBean.setOpenSale(openSaleText);
            commodityBean.setResponseTime(responseTimeText);
        }
        return list;
    }

    /**
     * 获取状态文字描述
     */
    public static String getStatusText(Resources resources, int status) {
        // The checks run in order: pending status, success status, 3, then 4. Any other status
        // gives an empty string.
        return BillTypeUtils.isPendingStatus(status) ? resources.getString(R.string.pv) : BillTypeUtils.isSuccessStatus(status) ?
                resources.getString(R.string.px) : status == 3 ? resources.getString(R.string.py) :
                status == 4 ? resources.getString(R.string.pz) : "";
    }

    public static boolean isCodeFive(int code) {
        return code == 5;
    }

    /**
     * 合并对应的列表
     *
     * @param list1      作为操作的基准list
     * @param targetList 目标list
     * @param isAppend   是否追加到已有列表之后
     */
    public static List<CommodityBean> mergeLists(List<CommodityBean> list1, List<CommodityBean> targetList, boolean isAppend) {
        // If targetList has items and isAppend is false, list1 is cleared and refilled from it. If
        // list1 is null, a new list is built. If targetList is empty and isAppend is false, list1
        // is cleared and targetList itself is returned, even if it is null.
        boolean list1IsEmpty = CollectionUtil.isEmptyCollection(list1);
        if (!CollectionUtil.isEmptyCollection(targetList)) {
            if (list1IsEmpty) {
                if (list1 == null) {
                    list1 = new ArrayList<>(targetList);
                } else {
                    list1.addAll(targetList);
                }
            } else {
                if (!isAppend) {
                    list1.clear();
                }
                list1.addAll(targetList);
            }
            return list1;
        }
        if (!isAppend && !list1IsEmpty) {
            list1.clear();
        }
        // When appending with an empty targetList, list1 comes back unchanged.
        return !isAppend ? targetList : list1;
    }
}
