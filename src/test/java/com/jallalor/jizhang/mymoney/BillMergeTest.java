/*
 * Runs BillListPresenter.mergeBills on Robolectric against a fresh local database and checks both
 * the order of the merged list and which bills get written to the local table. Each test builds
 * bills with the bill helper, merges them, compares positions by object identity, and then counts
 * the stored rows for May 2024 through BillDbHelper.queryBills.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The merge of a month's server page into the local rows (BillListPresenter.mergeBills): local
 * rows not yet uploaded come first, then the server's new bills (stored locally), then the local
 * rows the server already has.
 */
@RunWith(RobolectricTestRunner.class)
public class BillMergeTest {
    private static final String UID = "13700137000";

    private Context context;
    private BillListPresenter presenter;

    @Before
    public void setUp() {
        AccountTestSupport.resetStores();
        // Clearing the shared database instance before and after each test makes the helper be
        // created again for this test's application, rather than being kept from an earlier one.
        AppDatabaseHelper.instance = null;
        context = RuntimeEnvironment.getApplication();
        // The two null arguments go unused here, since only mergeBills is called on this
        // presenter.
        presenter = new BillListPresenter(context, null, null);
    }

    @After
    public void tearDown() {
        AppDatabaseHelper.instance = null;
    }

    /**
     * uTime is set to lid + 1000, so local bills with lid 1 and 2 get 1001 and 1002, and every
     * bill built with lid 0 gets 1000.
     */
    private static BillBean bill(String id, long lid, String amount, String date) {
        BillBean bill = new BillBean(1, 3, 3, amount, "现金", "", date);
        bill.setUserId(UID);
        bill.setId(id);
        bill.setLid(lid);
        bill.setuTime(lid + 1000L);
        BeanChecks.fillBillDate(bill, date);
        return bill;
    }

    @Test
    public void localUnsyncedFirstThenNewServerBillsThenSyncedOnes() {
        BillBean notUploaded = bill(null, 1L, "5", "2024-05-03");
        BillBean uploaded = bill("b1", 2L, "7", "2024-05-02");
        BillBean sameFromServer = bill("b1", 0L, "7", "2024-05-02");
        BillBean newFromServer = bill("c1", 0L, "9", "2024-05-04");

        // sameFromServer shares id b1 with the local uploaded bill, so the local object is kept in
        // third place and the server copy is dropped.
        List<BillBean> merged = presenter.mergeBills(new ArrayList<>(Arrays.asList(notUploaded, uploaded)),
                new ArrayList<>(Arrays.asList(sameFromServer, newFromServer)));

        assertEquals(3, merged.size());
        assertSame(notUploaded, merged.get(0));
        assertSame(newFromServer, merged.get(1));
        assertSame(uploaded, merged.get(2));

        // only the server's new bill was stored
        List<BillBean> stored = new BillDbHelper(context).queryBills(UID, 2024, 5);
        // Only c1 is in the table, so the merge wrote neither the matched b1 nor the local row
        // without an id.
        assertNotNull(stored);
        assertEquals(1, stored.size());
        assertEquals("c1", stored.get(0).getId());
        assertEquals("9", stored.get(0).getAmount());
    }

    @Test
    public void withNoLocalRowsTheServerPageIsStoredNewestFirst() {
        BillBean older = bill("x1", 0L, "1", "2024-05-01");
        BillBean newer = bill("x2", 0L, "2", "2024-05-09");
        // a bill without an update time goes after the dated ones
        BillBean noTime = bill("x3", 0L, "3", "2024-05-05");
        noTime.setuTime(0L);

        List<BillBean> merged = presenter.mergeBills(null, new ArrayList<>(Arrays.asList(older, noTime, newer)));

        // older and newer both get uTime 1000 from the helper, so their order here follows the
        // bill date, 05-09 before 05-01. noTime, with uTime 0, comes last even though its date
        // lies between them.
        assertEquals(Arrays.asList(newer, older, noTime), merged);
        // With no local list, every server bill is written to the table.
        assertEquals(3, new BillDbHelper(context).queryBills(UID, 2024, 5).size());
    }
}
