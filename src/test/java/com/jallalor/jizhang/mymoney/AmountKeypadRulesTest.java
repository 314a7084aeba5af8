/*
 * Drives the amount keypad on BKeepingActivity's first page by clicking its keys and reading the
 * panel's expression text. Each test gets fresh stores and a cleared database instance, so the
 * activity starts with no state from earlier tests.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.BKeepingOutFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The amount rules of the bill keeping keypad (AmountInputPanel), through its keys: at most 9
 * integer and 2 decimal digits, one sum at a time, backspace, and the checks on save.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountKeypadRulesTest {
    private View page;
    private AmountInputPanel panel;

    @Before
    public void setUp() {
        AccountTestSupport.resetStores();
        // Nulling the database singleton makes the activity open a new database instead of the
        // previous test's.
        AppDatabaseHelper.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        BKeepingActivity activity = Robolectric.buildActivity(BKeepingActivity.class,
                new Intent(context, BKeepingActivity.class)).setup().get();
        // The first page of the presenter's fragment list is cast to BKeepingOutFragment, and its
        // controller holds the panel.
        BKeepingOutFragment fragment = (BKeepingOutFragment) activity.presenter.fragments.get(0);
        page = fragment.getView();
        panel = fragment.controller.editPanel;
    }

    private void press(int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
        }
    }

    private String shown() {
        return panel.expressionText.getText().toString();
    }

    @Test
    public void integerPartStopsAtNineDigits() {
        assertEquals("0.00", shown());
        // Eleven presses, but the two after the ninth integer digit leave the display unchanged.
        press(R.id.ur, R.id.us, R.id.ut, R.id.uu, R.id.uv, R.id.uw, R.id.ux, R.id.uy, R.id.uz, R.id.uq, R.id.ur);
        assertEquals("123456789", shown());
    }

    @Test
    public void decimalsStopAtTwoDigitsAndOneDot() {
        // Only four of these six presses show up: a second dot and a third decimal digit are
        // dropped.
        press(R.id.ut, R.id.v4, R.id.ur, R.id.v4, R.id.uu, R.id.uv);
        assertEquals("3.14", shown());
    }

    @Test
    public void aDotFirstGivesZeroPoint() {
        press(R.id.v4, R.id.uv);
        assertEquals("0.5", shown());
    }

    @Test
    public void anOperatorAfterASumWorksItOut() {
        press(R.id.uv, R.id.v3, R.id.ut);
        assertEquals("5+3", shown());
        press(R.id.v2);
        // An operator after a full sum works it out first: 5+3 becomes 8, then the new operator is
        // appended.
        assertEquals("8-", shown());
        // a second operator replaces the last one
        press(R.id.v3);
        assertEquals("8+", shown());
        press(R.id.us, R.id.v1);
        // The pending 8+2 is worked out to 10, and the equals button's text is back to
        // panel.equalsLabel.
        assertEquals("10", shown());
        assertEquals(panel.equalsLabel, panel.equalsButton.getText().toString());
    }

    @Test
    public void backspaceTakesTheLastCharacterThenResets() {
        press(R.id.ur, R.id.us);
        // One press removes the last character, so "12" becomes "1".
        press(R.id.v5);
        assertEquals("1", shown());
        press(R.id.v5);
        // Removing the only character left resets the display to "0.00" rather than leaving it
        // empty.
        assertEquals("0.00", shown());
    }

    @Test
    public void aZeroAmountIsNotSaved() {
        // With "0.00" showing, and again after a zero key, this press gives the amount-cannot-be-0
        // toast.
        press(R.id.v1);
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        press(R.id.uq, R.id.v1);
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
    }
}
