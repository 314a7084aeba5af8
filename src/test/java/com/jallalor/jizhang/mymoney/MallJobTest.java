/*
 * Drives the mall screens through Robolectric for a logged-in account, first putting state
 * straight onto server (points, addresses, orders, failing routes) and then checking what each
 * screen shows and what server holds afterwards. Each step builds the next activity from the
 * intent the previous screen started, because activities built with Robolectric are not linked to
 * each other. For the same reason, results coming back from a form are passed by hand through
 * onActivityResult. The helpers storedAddress and goods supply a default address and catalogue
 * items by title. openDetail reaches a commodity's detail through the welfare tab's presenter, and
 * waitForDetail blocks until that detail has answered.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.ui.ChooseAddressFragment;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.WelfareNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.AddOrUpdateAddressActivity;
import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;
import com.jallalor.jizhang.mymoney.ui.ac.CommodityDetailActivity;
import com.jallalor.jizhang.mymoney.ui.ac.ConfirmOrderActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.OrderDetailActivity;
import com.jallalor.jizhang.mymoney.ui.ac.OrderListActivity;
import com.jallalor.jizhang.mymoney.ui.ac.PropListActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SignInActivity;
import com.jallalor.jizhang.mymoney.ui.ac.VideoCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import server.AppServer;
import server.Mall;
import server.Welfare;

/**
 * The mall's screens against the server stand-in, for a logged-in user: the order list from the
 * mine tab and an order's detail, a commodity's detail with its exchange check, and the delivery
 * address list with the address form, the props list from the settings and a make-up card used
 * on the sign-in calendar.
 */
public class MallJobTest extends LoggedInJobTest {
    /**
     * The account the base class logs in with. Every server lookup below is keyed by this phone,
     * so the seeded points, addresses and orders belong to the logged-in user.
     */
    private static final String PHONE = "13655556666";
    private static final String PASSWORD = "abc123";

    public MallJobTest() {
        super(PHONE, PASSWORD);
    }

    /**
     * Reads the text of the view with the given id inside a row. The cast throws if that view is
     * not a TextView, so only ids of text views suit it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Saves a fully filled address flagged as default for PHONE and returns what saveAddress hands
     * back, whose id the tests compare with what the screens load. When it is called twice, the
     * later address is listed first, which the default-box test relies on.
     */
    private Mall.Address storedAddress() {
        Mall.Address address = new Mall.Address();
        address.name = "张三";
        address.phone = "13900001111";
        address.provinceName = "青山省";
        address.cityName = "青山市";
        address.countyName = "东湖县";
        address.detail = "湖滨路1号";
        address.isDefault = 1;
        return server.mall.saveAddress(PHONE, address);
    }

    /**
     * Returns the first catalogue item whose title matches exactly. A missing title fails the test
     * with an AssertionError naming it, instead of returning null.
     */
    private Welfare.Goods goods(String title) {
        for (Welfare.Goods item : server.welfare.goods) {
            if (item.title.equals(title)) {
                return item;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void orderListFromTheMineTabListsTheOrdersAndATapOpensTheDetail() throws Exception {
        // 2000 points cover both exchanges below, so neither is refused for points.
        server.welfare.addPoints(PHONE, 2000, "签到");
        Mall.Address address = storedAddress();
        Mall.Order first = server.mall.exchange(PHONE, goods("保温杯"), 1, address);
        Mall.Order second = server.mall.exchange(PHONE, goods("数据线"), 2, address);
        // The second order's postage is changed after the exchange, and the detail's postage line
        // is checked against it further down.
        second.postageType = 0;
        second.postage = "8";

        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.advance(100);
        MainTabsJobTest.tap(main.holder.tabMine);
        // Index 3 of the tab switcher's fragments is the one tabMine shows.
        MiNewFragment mine = (MiNewFragment) main.holder.tabSwitcher.fragments[3];
        assertTrue(mine.presenter.loggedIn);
        // The order count loads asynchronously, so the test waits for it to read 2, one for each
        // exchange above.
        AccountTestSupport.waitFor("the order count", () -> "2".contentEquals(mine.presenter.ordersView.getText()));
        // A click on couponLayout is expected to start OrderListActivity, as the next two lines
        // check.
        mine.presenter.couponLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());

        // The list is built from the very intent the mine tab started, so any extras reach it as
        // they would in the app.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        OrderListPresenter orders = list.presenter;
        AccountTestSupport.waitFor("the order list", () -> orders.adapter != null);
        assertEquals(View.VISIBLE, orders.orderList.getVisibility());
        assertEquals(2, orders.adapter.getItemCount());
        // Rows exist only after a measure and layout pass. Without it,
        // findViewHolderForAdapterPosition would return null.
        MainTabsJobTest.layout(list.findViewById(android.R.id.content));
        // Row 0 holds the later exchange, the second order, so the newest order is listed first.
        View top = orders.orderList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("数据线", text(top, R.id.th));
        assertEquals("待发货", text(top, R.id.tj));
        assertEquals("保温杯", text(orders.orderList.findViewHolderForAdapterPosition(1).itemView, R.id.th));

        top.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        OrderDetailView view = detail.presenter;
        // The detail takes the order id from the tapped row's intent before anything loads. The id
        // text then appears once the detail request answers, which is what the wait below watches
        // for.
        assertEquals(second.ordersId, view.orderId);
        AccountTestSupport.waitFor("the order's detail",
                () -> second.ordersId.contentEquals(view.ordersIdText.getText()));
        assertEquals(View.VISIBLE, view.contentLayout.getVisibility());
        assertEquals("数据线", view.goodsTitleText.getText().toString());
        assertEquals(second.createTime, view.createTimeText.getText().toString());
        assertEquals("待发货", view.statusText.getText().toString());
        assertEquals(View.VISIBLE, view.addressLayout.getVisibility());
        assertEquals("张三", view.nameText.getText().toString());
        assertEquals("13900001111", view.phoneText.getText().toString());
        assertEquals("湖滨路1号", view.detailText.getText().toString());
        // the order's own postage
        assertEquals(String.format(view.priceUnit, "8.00"), view.postageFeeText.getText().toString());
        assertNotNull(first.ordersId);

        // A third exchange is made after the screens have loaded. A freshly opened mine tab must
        // load again and count 3, not keep the earlier 2.
        server.mall.exchange(PHONE, goods("数据线"), 1, address);
        MiNewFragment nextMine = MessagesJobTest.openMineTab();
        AccountTestSupport.waitFor("the order count", () -> "3".contentEquals(nextMine.presenter.ordersView.getText()));
    }

    /**
     * The welfare tab's view fails closed on the signature check (see MainTabsJobTest), but
     * its presenter loads the goods grid and the user's points first; the detail is started by the
     * presenter's own item handler, with the intent it builds for a tap on the grid (the item and
     * the points total it loaded). ConfirmOrderActivity fails closed on its debug check, so only
     * the intent it is started with is checked.
     */
    private CommodityDetailActivity openDetail(String title) throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.advance(100);
        WelfareNewFragment welfare = (WelfareNewFragment) main.holder.tabSwitcher.fragments[2];
        // The tap throws from the welfare view's check. The exception is swallowed because the
        // presenter loads the grid and points regardless, and that is all this helper needs.
        try {
            MainTabsJobTest.tap(main.holder.tabWelfare);
        } catch (RuntimeException expected) {
            // fails closed
        }
        WelfareFragmentPresenter grid = welfare.presenter;
        // Points are read from server first, so the wait can require that the presenter holds
        // exactly this total in lastCommodityId.
        long points = server.accounts.user(PHONE).points;
        AccountTestSupport.waitFor("the goods and the points",
                () -> grid.commodityAdapter != null && grid.lastCommodityId == points);
        // position stays -1 if nothing matches. The loop does not stop at a match, so with
        // duplicate titles the last one wins.
        int position = -1;
        for (int i = 0; i < grid.commodityAdapter.getItemCount(); i++) {
            CommodityBean item = grid.commodityAdapter.getItem(i);
            if (item != null && title.equals(item.getTitle())) {
                position = i;
            }
        }
        assertTrue(title + " in the grid", position >= 0);
        // Calling the presenter's own handler builds the same intent a tap on the grid would,
        // loaded points included.
        grid.onItemSelected(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
    }

    /**
     * timeView showing the item's detail text is the sign that the detail request has answered.
     * The title and the inventory carried into the presenter's commodity are then checked against
     * the catalogue item.
     */
    private static void waitForDetail(CommodityDetailPresenter detail, Welfare.Goods item) throws InterruptedException {
        AccountTestSupport.waitFor("the commodity's detail", () -> item.detail.contentEquals(detail.timeView.getText()));
        assertEquals(item.title, detail.titleView.getText().toString());
        assertEquals(item.inventory, detail.commodity.getInventory());
    }

    @Test
    public void commodityDetailRefusesTooFewPointsAndLeadsToConfirmOrderWithEnough() throws Exception {
        // 300 points is below the cup's 800 and above the bag's 200, so one test covers both
        // outcomes.
        server.welfare.addPoints(PHONE, 300, "签到");
        Welfare.Goods cup = goods("保温杯");
        Welfare.Goods bag = goods("环保购物袋");

        // 300 points, the cup needs 800: the code's own check answers the tap with a dialog that
        // leads to the video centre, nothing is sent
        CommodityDetailActivity page = openDetail(cup.title);
        CommodityDetailPresenter detail = page.presenter;
        waitForDetail(detail, cup);
        // The detail received the 300 points through the grid's intent.
        assertEquals(300, detail.userPoints);
        // With too few points the presenter answers locally with a dialog. No order request is
        // sent, which the unchanged 300 on server confirms.
        detail.actionButton.performClick();
        assertTrue(detail.dialogHolder.isShowing());
        assertEquals(detail.requiredPointsText, text(detail.dialogHolder.getWindow().getDecorView(), R.id.ma));
        // R.id.mz in the dialog closes it and starts VideoCenterActivity.
        detail.dialogHolder.findViewById(R.id.mz).performClick();
        assertFalse(detail.dialogHolder.isShowing());
        assertEquals(VideoCenterActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(300, server.accounts.user(PHONE).points);

        // the bag needs 200: the server's check passes and the order is confirmed next
        page = openDetail(bag.title);
        CommodityDetailPresenter enough = page.presenter;
        waitForDetail(enough, bag);
        // With enough points the tap asks server, and ConfirmOrderActivity is started only after
        // that check passes. That is why the test waits instead of reading the next intent at
        // once.
        enough.actionButton.performClick();
        CommodityDetailActivity started = page;
        AccountTestSupport.waitFor("the confirm-order screen", () -> shadowOf(started).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The commodity travels as a Serializable extra, and its id, title and points must match
        // the catalogue item.
        CommodityBean commodity = (CommodityBean) confirm.getSerializableExtra(Constants.EXTRA_COMMODITY);
        assertEquals(bag.id, commodity.getId());
        assertEquals(bag.title, commodity.getTitle());
        assertEquals(bag.points, commodity.getPoints());
        // No points spent and no order made yet: the check on its own changes nothing on server.
        assertEquals(300, server.accounts.user(PHONE).points);
        assertTrue(server.mall.orders(PHONE).isEmpty());

        // past its debug check, the confirm screen offers to add an address while there is none
        ConfirmOrderPresenter none = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get().presenter;
        AccountTestSupport.waitFor("no address", () -> none.addressLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.addAddressLayout.getVisibility());
        assertNull(none.address);

        // then takes the default address and makes the order
        Mall.Address address = storedAddress();
        // The permissions listed in PermissionFlow are granted before the confirm screen that
        // submits is built.
        shadowOf(page.getApplication()).grantPermissions(PermissionFlow.permissions);
        // A second confirm screen is built from the same intent, so it loads the address just
        // stored.
        ConfirmOrderActivity confirmPage = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        ConfirmOrderPresenter order = confirmPage.presenter;
        AccountTestSupport.waitFor("the default address", () -> order.address != null);
        assertEquals(address.id, order.address.getId());
        order.submitButton.performClick();
        AccountTestSupport.waitFor("the order detail", () -> shadowOf(confirmPage).peekNextStartedActivity() != null);
        Intent shown = shadowOf(confirmPage).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), shown.getComponent().getClassName());
        OrderDetailView made = Robolectric.buildActivity(OrderDetailActivity.class, shown).setup().get().presenter;
        assertEquals("待发货", made.statusText.getText().toString());
        // 300 minus the bag's 200 leaves 100, and server now holds exactly one order, for the bag.
        assertEquals(100, server.accounts.user(PHONE).points);
        assertEquals(1, server.mall.orders(PHONE).size());
        assertEquals(bag.title, server.mall.orders(PHONE).get(0).goodsTitle);
    }

    @Test
    public void theServersCheckRefusesPointsSpentSinceTheTabLoaded() throws Exception {
        server.welfare.addPoints(PHONE, 300, "签到");
        Welfare.Goods bag = goods("环保购物袋");
        CommodityDetailActivity page = openDetail(bag.title);
        CommodityDetailPresenter detail = page.presenter;
        waitForDetail(detail, bag);

        // Spending 250 after the detail loaded leaves 50 on server, below the bag's 200. The
        // detail still holds 300, so it passes its own check and asks server, which refuses.
        server.welfare.addPoints(PHONE, -250, "兑换");
        ShadowToast.reset();
        detail.actionButton.performClick();
        // The expected toast is unknownErrorText and the refusal text joined by
        // ResponseCodes.SEPARATOR.
        String refusal = detail.unknownErrorText + ResponseCodes.SEPARATOR
                + context.getString(R.string.v7);
        AccountTestSupport.waitForToast(refusal);
        // After the refusal the root layout is hidden and no confirm screen is started.
        assertEquals(View.GONE, detail.rootLayout.getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A refusal that carries only the server's message is shown too. */
    @Test
    public void aRefusalWithOnlyAMessageIsShown() throws Exception {
        server.welfare.addPoints(PHONE, 300, "签到");
        // Requests on PATH_COMMODITY_BY_ID are answered with a failure that carries only a
        // message. The detail still loads below, so this route is the one the action button's
        // check goes through.
        server.route(ApiConstants.PATH_COMMODITY_BY_ID, true, request -> {
            throw new AppServer.Failure(AppServer.FAILED, "系统繁忙");
        });
        Welfare.Goods bag = goods("环保购物袋");
        CommodityDetailPresenter detail = openDetail(bag.title).presenter;
        waitForDetail(detail, bag);

        ShadowToast.reset();
        detail.actionButton.performClick();
        AccountTestSupport.waitForToast(detail.unknownErrorText + ResponseCodes.SEPARATOR + "系统繁忙");
    }

    /** A refused detail request says the goods failed to load, not that the network did. */
    @Test
    public void aRefusedDetailShowsTheLoadFailure() throws Exception {
        // Here the detail URL itself fails, so the detail never shows. The toast is loadErrorText
        // alone, with no separator and no server message.
        server.route(Constants.URL_COMMODITY_DETAIL, false, request -> {
            throw new AppServer.Failure(AppServer.FAILED, "没有这个商品");
        });
        ShadowToast.reset();
        CommodityDetailPresenter detail = openDetail(goods("环保购物袋").title).presenter;
        AccountTestSupport.waitForToast(detail.loadErrorText);
    }

    @Test
    public void anAddressAddedOnTheFormAppearsInTheAddressList() throws Exception {
        // only the confirm-order screen opens the address list, and it fails closed on its debug
        // check: the list is started with the intent its address row builds (ChooseAddressClickListener,
        // the current address in T2; none yet)
        Intent open = new Intent(context, AddressListActivity.class);
        // The extra is put even though it is null, as for an address row that has no current
        // address.
        open.putExtra(Constants.T2, (AddressBean) null);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, open).setup().get();
        // With no stored address, the list shows its empty layout once loading ends.
        AccountTestSupport.waitFor("the empty address list", () -> list.emptyLayout.getVisibility() == View.VISIBLE);

        list.addButton.performClick();
        // The form is started for a result, and its request code is kept so the result can be
        // handed back below.
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddOrUpdateAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        AddOrUpdateAddressActivity page = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, add.intent)
                .setup().get();
        AddressFormHelper form = page.presenter;
        form.nameEdit.setText("李四");
        form.phoneEdit.setText("13700002222");
        form.detailEditText.setText("石桥路8号");
        // A click on rootLayout opens the region picker, found afterwards as a fragment under
        // ADDRESS_DIALOG_TAG.
        form.rootLayout.performClick();
        AccountTestSupport.advance(100);
        ChooseAddressFragment sheet = (ChooseAddressFragment) page.getSupportFragmentManager()
                .findFragmentByTag(AppConstants.ADDRESS_DIALOG_TAG);
        assertNotNull("the region picker", sheet);
        // Province, city and county are picked in that order. The county text appearing on the
        // form is the sign that all three were taken.
        WeatherCardJobTest.pick(sheet.presenter, "绿水省");
        WeatherCardJobTest.pick(sheet.presenter, "石桥市");
        WeatherCardJobTest.pick(sheet.presenter, "云台县");
        AccountTestSupport.waitFor("the picked region", () -> "云台县".contentEquals(form.countyView.getText()));

        form.saveButton.performClick();
        // Once the form is finishing, the saved address is expected on server, one entry with the
        // entered and picked values.
        AccountTestSupport.waitFor("the saved form closing", page::isFinishing);
        List<Mall.Address> stored = server.mall.addresses(PHONE);
        assertEquals(1, stored.size());
        assertEquals("李四", stored.get(0).name);
        assertEquals("绿水省", stored.get(0).provinceName);
        assertEquals("云台县", stored.get(0).countyName);

        // The two activities are built separately, so the form's result is passed to the list by
        // hand with the request code it was started with.
        list.onActivityResult(add.requestCode, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        RecyclerView rows = list.addressRecyclerView;
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1, rows.getAdapter().getItemCount());
        MainTabsJobTest.layout(list.findViewById(android.R.id.content));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", text(row, R.id.fo));
        assertEquals("13700002222", text(row, R.id.ft));
        assertEquals("石桥市", text(row, R.id.fb));
        assertEquals("石桥路8号", text(row, R.id.fh));
        // The list's bean carries the same id that server assigned to the stored address.
        assertEquals(stored.get(0).id, list.addressList.get(0).getId());

        // opened again, the list has it from the stand-in
        AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class, open).setup().get();
        AccountTestSupport.waitFor("the stored address", () -> again.adapter != null);
        assertEquals("李四", again.addressList.get(0).getName());
        assertFalse(again.emptyLayout.getVisibility() == View.VISIBLE);
    }

    /** A row's edit button opens the form with the address; the saved edit shows in the open list. */
    @Test
    public void anAddressEditedOnTheFormShowsInTheOpenList() throws Exception {
        Mall.Address address = storedAddress();
        Intent open = new Intent(context, AddressListActivity.class);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, open).setup().get();
        AccountTestSupport.waitFor("the stored address", () -> list.adapter != null);
        MainTabsJobTest.layout(list.findViewById(android.R.id.content));
        // R.id.s0 in row 0 starts the form for that row's address.
        list.addressRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.s0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        AddOrUpdateAddressActivity page = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, edit.intent)
                .setup().get();
        page.presenter.nameEdit.setText("王五");
        page.presenter.saveButton.performClick();
        AccountTestSupport.waitFor("the saved form closing", page::isFinishing);
        assertEquals("王五", server.mall.addresses(PHONE).get(0).name);
        // The id is unchanged after the save, so the edit changed the stored address instead of
        // adding one.
        assertEquals(address.id, server.mall.addresses(PHONE).get(0).id);

        // The result is handed back as in the add test. The open list must show the new name
        // without being rebuilt.
        list.onActivityResult(edit.requestCode, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        MainTabsJobTest.layout(list.findViewById(android.R.id.content));
        assertEquals("王五", text(list.addressRecyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.fo));
    }

    /** Row 1's default box checked, unchecked and checked again: row 1 stays the default, here and on the server. */
    @Test
    public void aDefaultBoxUncheckedAndCheckedAgainKeepsItsRowTheDefault() throws Exception {
        // other is saved first, so it sits in row 1 once the newer default fills row 0.
        Mall.Address other = storedAddress();
        storedAddress(); // the newer default, row 0
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(context, AddressListActivity.class)).setup().get();
        AccountTestSupport.waitFor("the stored addresses", () -> list.adapter != null);
        // Three clicks on row 1's R.id.ry: check, uncheck, check again. Layout is redone each
        // round so the view holder looked up is the current one, and the toast is reset so each
        // wait sees only the new answer.
        for (int click = 0; click < 3; click++) {
            MainTabsJobTest.layout(list.findViewById(android.R.id.content));
            ShadowToast.reset();
            list.addressRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ry).performClick();
            if (click != 1) { // the uncheck sends nothing
                AccountTestSupport.waitForToast(list.deleteMessage);
            }
        }
        // After the final check, row 1 is the default both on server and in the list's bean.
        assertEquals(1, server.mall.address(PHONE, other.id).isDefault);
        assertEquals(1, list.addressList.get(1).isDefault());
    }

    /**
     * An address the list's check refuses (a 10-digit phone), bound into a reused row after a
     * delete: no row shown carries another address, and a tap chooses the address its row shows.
     */
    @Test
    public void aReusedRowShowsNoOtherAddressForAnInvalidOne() throws Exception {
        // The first returned address gets a ten-digit phone, the kind the list's check refuses.
        // The second gets another detail line so the two differ.
        storedAddress().phone = "1390000111";
        storedAddress().detail = "湖滨路2号";
        // The third address saved is the newest default and fills row 0.
        storedAddress(); // the default, row 0
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(context, AddressListActivity.class)).setup().get();
        AccountTestSupport.waitFor("the stored addresses", () -> list.adapter != null);
        MainTabsJobTest.layout(list.findViewById(android.R.id.content));
        // R.id.fl in row 0 opens the delete dialog, and R.id.mj in it confirms. The list then
        // drops to 2 rows, laid out again in the same RecyclerView.
        list.addressRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl).performClick();
        list.dialog.findViewById(R.id.mj).performClick();
        AccountTestSupport.waitFor("the deleted row gone", () -> list.adapter.getItemCount() == 2);
        MainTabsJobTest.layout(list.findViewById(android.R.id.content));
        // Exactly one of the two remaining rows may be visible. That row must show its own bean's
        // phone and, when tapped, return that bean's id under Constants.T2.
        int shown = 0;
        for (int i = 0; i < 2; i++) {
            View row = list.addressRecyclerView.findViewHolderForAdapterPosition(i).itemView;
            if (row.getVisibility() == View.VISIBLE) {
                shown++;
                AddressBean own = list.addressList.get(i);
                assertEquals(own.getPhone(), text(row, R.id.ft));
                row.performClick();
                assertEquals(own.getId(), ((AddressBean) shadowOf(list).getResultIntent()
                        .getSerializableExtra(Constants.T2)).getId());
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void propsListFromTheSettingsShowsTheMakeUpCardsAndATapOpensSignIn() throws Exception {
        // each watched video gives a make-up card
        server.welfare.claimVideo(PHONE, 1);
        // Two claims: the props list is expected to show a single row for the card, with the count
        // 2.
        server.welfare.claimVideo(PHONE, 2);

        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        // retryLayout in the settings starts PropListActivity.
        settings.presenter.retryLayout.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PropListActivity.class.getName(), intent.getComponent().getClassName());
        PropListActivity props = Robolectric.buildActivity(PropListActivity.class, intent).setup().get();
        PropListPresenter list = props.presenter;
        AccountTestSupport.waitFor("the props list", () -> list.adapter != null);
        assertEquals(1, list.adapter.getItemCount());
        MainTabsJobTest.layout(props.findViewById(android.R.id.content));
        View card = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("补签卡", text(card, R.id.tq));
        assertEquals("2", text(card, R.id.tr));

        // R.id.tu on the card starts SignInActivity.
        card.findViewById(R.id.tu).performClick();
        Intent signIn = shadowOf(props).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        // a card signs the 1st of this month from the calendar (there is no past day on the 1st)
        SignInPresenter presenter = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get().presenter;
        // requesting and signInInfo are awaited along with the adapter, so today's sign-in state
        // has loaded before a day is tapped.
        AccountTestSupport.waitFor("the calendar and today's sign-in", () -> presenter.calendarAdapter != null
                && presenter.requesting.get() && presenter.signInInfo != null);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // On the 1st of the month there is no earlier day to make up, so the rest is skipped.
        if (!first.equals(LocalDate.now())) {
            MainTabsJobTest.layout(presenter.calendarRecycler);
            int cell = 0;
            // Leading cells are not visible. The first visible cell is the day whose sign-in is
            // then expected on server for the 1st.
            while (!presenter.dayList.get(cell).visible) {
                cell++;
            }
            CalendarDay day = presenter.dayList.get(cell);
            presenter.calendarRecycler.findViewHolderForAdapterPosition(cell).itemView.performClick();
            // R.id.mf in the tip dialog confirms using a card.
            presenter.tipDialog.findViewById(R.id.mf).performClick();
            AccountTestSupport.waitFor("the made-up day", () -> server.welfare.member(PHONE).signs.containsKey(first));
            // One of the two cards is spent, leaving 1.
            assertEquals(1, server.welfare.member(PHONE).coupons);
            AccountTestSupport.waitFor("the day marked", () -> day.marked);
        }
    }
}
