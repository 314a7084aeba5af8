/*
 * Subclasses the JPush JCommonService without adding or overriding anything.
 */
package com.jallalor.jizhang.mymoney.p;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
