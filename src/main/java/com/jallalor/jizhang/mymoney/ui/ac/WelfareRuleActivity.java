package com.jallalor.jizhang.mymoney.ui.ac;

import android.os.Bundle;

import com.jallalor.jizhang.mymoney.R;

/**
 * The rules of points, tasks and the mall, opened from the welfare tab's rule link.
 */
public class WelfareRuleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_rule);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.welfare_rule_title);
    }
}
