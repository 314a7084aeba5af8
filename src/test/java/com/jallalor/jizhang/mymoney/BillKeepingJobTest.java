package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.ui.BKeepingOutFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.AppServer;

/**
 * Adding a bill on the bill keeping screen, logged in against the server stand-in: keypad input,
 * a category, save; the bill is then in the local table (with the server's id) and on the server.
 */
public class BillKeepingJobTest extends LoggedInJobTest {
    private static final String PHONE = "13900139000";

    public BillKeepingJobTest() {
        super(PHONE, "abc123");
    }

    private static void press(View page, int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
        }
    }

    static void pickFirstCategory(BillPresenter presenter) throws InterruptedException {
        pickCategory(presenter, 0);
    }

    static void pickCategory(BillPresenter presenter, int position) throws InterruptedException {
        AccountTestSupport.waitFor("the category grid",
                () -> presenter.categoryAdapter != null && presenter.categoryAdapter.getItemCount() > 0);
        RecyclerView grid = presenter.categoryList;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addsAnExpenseFromTheKeypad() throws Exception {
        BKeepingActivity activity = Robolectric.buildActivity(BKeepingActivity.class,
                new Intent(context, BKeepingActivity.class)).setup().get();
        BKeepingOutFragment page = (BKeepingOutFragment) activity.presenter.fragments.get(0);
        BillPresenter presenter = page.controller;
        View view = page.getView();
        assertNotNull(view);

        // the expense categories come from the server into the local table, then the grid
        pickFirstCategory(presenter);
        assertNotNull(presenter.selectedCategory);
        int categoryId = presenter.selectedCategory.getId();

        // 5-5 works out to 0, which is not saved
        press(view, R.id.uv, R.id.v2, R.id.uv, R.id.v1);
        assertEquals("0", presenter.editPanel.expressionText.getText().toString());
        assertFalse(activity.isFinishing());

        // 12.5, then the equals key (showing the done label) saves and leaves the page
        press(view, R.id.ur, R.id.us, R.id.v4, R.id.uv);
        assertEquals("12.5", presenter.editPanel.expressionText.getText().toString());
        press(view, R.id.v1);
        AccountTestSupport.waitFor("the saved toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("记账成功"));
        assertTrue(activity.isFinishing());

        // the local row, with the id the server gave it
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        List<BillBean> local = new BillDbHelper(context).queryBills(PHONE, year, month);
        assertNotNull(local);
        assertEquals(1, local.size());
        BillBean saved = local.get(0);
        assertEquals("12.5", saved.getAmount());
        assertEquals(1, saved.getType());
        assertEquals(categoryId, saved.getCategoryId());
        assertTrue(saved.getId() != null && !saved.getId().isEmpty());

        // the server lists it in the month, as the home list asks for it
        AtomicReference<ResponseBaseBean> answer = new AtomicReference<>();
        String token = PreferenceStore.getInstance(context).getString(Constants.KEY_TOKEN);
        new ApiClient(context).requestBills(PHONE, token, year, month, 1, 20, new ResponseListener() {
            @Override
            public void onResponse(ResponseBaseBean response) {
                answer.set(response);
            }

            @Override
            public void onFailure(String code, String message, Exception e) {
            }
        });
        AccountTestSupport.waitFor("the month's bills", () -> answer.get() != null);
        JsonObject data = UiHelper.extractData(context, answer.get());
        assertNotNull(data);
        JsonArray rows = data.getAsJsonArray("rows");
        assertEquals(1, rows.size());
        BillBean remote = new Gson().fromJson(rows.get(0), BillBean.class);
        assertEquals(saved.getId(), remote.getId());
        assertEquals(0, new java.math.BigDecimal("12.5").compareTo(new java.math.BigDecimal(remote.getAmount())));
    }

    /**
     * The remark sheet, open when the system keeps the screen's state (the process is then ended),
     * is restored by the FragmentManager with the new activity and starts again without a crash.
     */
    @Test
    public void theOpenRemarkSheetIsRestoredWithTheScreen() throws Exception {
        ActivityController<BKeepingActivity> controller = Robolectric.buildActivity(BKeepingActivity.class,
                new Intent(context, BKeepingActivity.class)).setup();
        BKeepingOutFragment page = (BKeepingOutFragment) controller.get().presenter.fragments.get(0);
        page.controller.editPanel.remarkEdit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.controller.editPanel.fragmentManager.findFragmentByTag(AppConstants.REMARK_DIALOG_TAG));

        BKeepingActivity restored = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.getSupportFragmentManager().getFragments().stream().anyMatch(restoredPage -> restoredPage.isAdded()
                && restoredPage.getChildFragmentManager().findFragmentByTag(AppConstants.REMARK_DIALOG_TAG) != null));
    }

    /**
     * A bill saved while the server refuses it stays in the local table without a server id; the
     * next home list load uploads it, and the row takes the id the server gives.
     */
    @Test
    public void aRefusedBillIsKeptAndUploadedByTheHomeList() throws Exception {
        server.route(ApiPaths.ADD_BILL, true, request -> {
            throw new AppServer.Failure(AppServer.FAILED, "busy");
        });
        BKeepingActivity activity = Robolectric.buildActivity(BKeepingActivity.class,
                new Intent(context, BKeepingActivity.class)).setup().get();
        BKeepingOutFragment page = (BKeepingOutFragment) activity.presenter.fragments.get(0);
        BillPresenter presenter = page.controller;
        pickFirstCategory(presenter);
        press(page.getView(), R.id.uu, R.id.v1);

        Calendar now = Calendar.getInstance();
        BillDbHelper local = new BillDbHelper(context);
        AccountTestSupport.waitFor("the local row",
                () -> local.queryBills(PHONE, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).size() == 1);
        AccountTestSupport.advance(500);
        assertTrue(activity.isFinishing());
        BillBean kept = local.queryBills(PHONE, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).get(0);
        assertEquals("4", kept.getAmount());
        assertTrue(kept.getId() == null || kept.getId().isEmpty());
        assertTrue(server.bills.live(PHONE).isEmpty());

        Robolectric.buildActivity(com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity.class).setup().get();
        AccountTestSupport.waitFor("the upload", () -> server.bills.live(PHONE).size() == 1);
        String id = server.bills.live(PHONE).get(0).id;
        assertEquals(0, new java.math.BigDecimal("4").compareTo(new java.math.BigDecimal(server.bills.live(PHONE).get(0).amount)));
        AccountTestSupport.waitFor("the server id on the local row", () -> id.equals(
                local.queryBills(PHONE, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).get(0).getId()));
    }
}
