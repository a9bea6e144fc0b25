/*
 * Robolectric tests of a product's purchase records. Before each test the API server is started
 * through TestSupport. buy posts a purchase through ProjectService and waits for the call to
 * complete, open starts the record list for a product id, and buyer reads a row's buyer text. The
 * tests check the rows after two purchases and after a pull to refresh, the empty row for a
 * product with no purchases, and the presenter's removal of duplicates.
 */
package com.zenletia.v_wallet;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenletia.v_wallet.activity.product.records.view.ProductRecordListActivity;
import com.zenletia.v_wallet.activity.project.presenter.BuyRecordsListPresenter;
import com.zenletia.v_wallet.item.response.PurchaseRecordContent;
import com.zenletia.v_wallet.service.http.ProjectService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.zenletia.v_wallet.TestSupport.await;
import static com.zenletia.v_wallet.TestSupport.drag;
import static com.zenletia.v_wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A product's buy records, through the list screen and its presenter. */
@RunWith(RobolectricTestRunner.class)
public class BuyRecordsTest {

    @Before
    public void startApi() throws Exception {
        TestSupport.startApi();
    }

    private static void buy(String account, long shares) throws Exception {
        await(ProjectService.sendBUYInfo(RuntimeEnvironment.getApplication(), shares, account, 3L, shares,
                "李四", "13900000000", "浙江省杭州市西湖区 1号", "0x0"));
    }

    private static ProductRecordListActivity open(long productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductRecordListActivity.class)
                .putExtra(ProductRecordListActivity.TRANSACTION_PRODUCT_ID, productId);
        return Robolectric.buildActivity(ProductRecordListActivity.class, intent).setup().get();
    }

    private static String buyer(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.buy_records_buyer_text_view)).getText().toString();
    }

    @Test
    public void recordsShowOneRowEachNewestFirstAndAPullLoadsNewOnes() throws Exception {
        buy("0xfirst", 1);
        buy("0xsecond", 2);
        ProductRecordListActivity activity = open(3L);
        RecyclerView list = activity.findViewById(R.id.records_recycler);
        // The wait needs two rows, and the first must not be the empty-state row, so the list is
        // known to hold the server's records.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.empty_text) == null);
        // The later purchase is listed first, so rows run newest first. A count of 2 shows as
        // "2份", and an unpaid record shows the "待确认" status.
        assertEquals("0xsecond", buyer(list, 0));
        assertEquals("2份", ((TextView) list.getChildAt(0).findViewById(R.id.buy_records_amount_by_buyer_text)).getText().toString());
        assertEquals("待确认", ((TextView) list.getChildAt(1).findViewById(R.id.text_view_status)).getText().toString());
        // Once the records have loaded, the progress view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.records_progress).getVisibility());

        buy("0xthird", 3);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.records_refresh_layout);
        // A downward drag on the refresh layout starts a reload. When refreshing ends, the third
        // purchase is at the top.
        drag(refresh, 10, 600);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(3, list.getChildCount());
        assertEquals("0xthird", buyer(list, 0));
    }

    @Test
    public void productWithoutPurchasesShowsTheEmptyRow() throws Exception {
        // Product 99 has no purchases, so once the progress view is gone the list shows its empty
        // row with the no-records message.
        ProductRecordListActivity activity = open(99L);
        waitFor(() -> activity.findViewById(R.id.records_progress).getVisibility() == View.GONE);
        TextView empty = activity.findViewById(R.id.empty_text);
        assertEquals("暂无购买记录", empty.getText().toString());
    }

    @Test
    public void removeRepetitionKeepsTheFirstOfEqualRecordsInOrder() {
        PurchaseRecordContent a = new PurchaseRecordContent();
        a.id = 1;
        PurchaseRecordContent b = new PurchaseRecordContent();
        b.id = 2;
        PurchaseRecordContent sameAsA = new PurchaseRecordContent();
        sameAsA.id = 1;
        // Records with equal ids count as duplicates. From a, b, sameAsA, b only a and b remain,
        // in first-seen order, and the a kept is the original instance, not sameAsA.
        List<PurchaseRecordContent> unique = BuyRecordsListPresenter.removeRepetition(Arrays.asList(a, b, sameAsA, b));
        assertEquals(Arrays.asList(a, b), unique);
        assertSame(a, unique.get(0));
    }
}
