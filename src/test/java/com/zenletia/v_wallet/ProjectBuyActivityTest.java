/*
 * Robolectric tests of buying shares in a project. Before each test the API server is started, a
 * wallet for 0xbuyer holding 100 VLK at a fixed contract address is saved, and ProjectBuyActivity
 * is opened with TestSupport's tea project. pickCity opens the city picker from the form, picks
 * the first entry at each of its three levels and hands the picker's result back to the form.
 * submitFullForm fills every field in turn, submits, and returns the intent that the submit button
 * starts. The tests cover the total, the picker, the form's checks, the transfer it opens, the
 * report the buy records then show, and transfers refused for lack of VLK or of a sender.
 */
package com.zenletia.v_wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenletia.v_wallet.activity.product.address.CitySelectActivity;
import com.zenletia.v_wallet.activity.product.records.view.ProductRecordListActivity;
import com.zenletia.v_wallet.activity.project.view.ProjectBuyActivity;
import com.zenletia.v_wallet.activity.transfer.ProjectTransferActivity;
import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.view.button.FillButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.zenletia.v_wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying shares: the form, the city picker, the transfer and the purchase report. */
@RunWith(RobolectricTestRunner.class)
public class ProjectBuyActivityTest {

    private static final String VLK_CONTRACT = "0x5e0c1a2b3c4d5e6f708192a3b4c5d6e7f8091a2b";

    private ProjectBuyActivity activity;

    @Before
    public void open() throws Exception {
        TestSupport.startApi();
        TestSupport.saveWallet("0xbuyer", TestSupport.token("VLK", VLK_CONTRACT, 100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectBuyActivity.class);
        intent.putExtra(ProjectBuyActivity.VLK_SELLING_PROJECT_DETAIL, TestSupport.teaProject());
        activity = Robolectric.buildActivity(ProjectBuyActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void pickCity() {
        activity.findViewById(R.id.tv_city1).performClick();
        // The field starts the picker for a result. Because Robolectric does not run started
        // activities, the test builds the picker itself and later replays its result with
        // receiveResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, picker.intent).setup().get();
        ListView list = select.findViewById(R.id.city_list);
        // Row 0 is clicked three times, once for each level of the province, city and district
        // choice, after which the picker must finish.
        for (int row : new int[]{0, 0, 0}) {
            shadowOf(list).performItemClick(row);
        }
        assertTrue(select.isFinishing());
        shadowOf(activity).receiveResult(picker.intent, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
    }

    private Intent submitFullForm() {
        type(R.id.support_number, "3");
        type(R.id.et_shouhuoren, "张三");
        type(R.id.et_Mobile, "13800000000");
        pickCity();
        type(R.id.et_xiangxidizhi, "科技园1号");
        activity.findViewById(R.id.submit).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void typedShareCountShowsTheTotal() {
        // 3 shares give a total of 4.5 VLK, so the tea project costs 1.5 VLK per share.
        type(R.id.support_number, "3");
        assertEquals("合计：4.5 VLK", ((TextView) activity.findViewById(R.id.total_amount)).getText().toString());
    }

    @Test
    public void cityPickerFillsTheCityField() {
        pickCity();
        assertEquals("广东省深圳市南山区", ((TextView) activity.findViewById(R.id.tv_city1)).getText().toString());
    }

    @Test
    public void incompleteFormIsRefusedWithItsToast() {
        // Each step fills one more field and submits again; the toast must name the first field
        // still missing, and no activity may start. The last step still fails with the address
        // toast because the city was never picked.
        String[][] steps = {
                {null, null, "输入份数不能为空"},
                {"support_number", "3", "姓名不能为空"},
                {"et_shouhuoren", "张三", "电话不能为空"},
                {"et_Mobile", "13800000000", "收货地址不能为空"},
                {"et_xiangxidizhi", "科技园1号", "收货地址不能为空"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                // Field ids are looked up from the resource names held in the table.
                type(activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
            }
            activity.findViewById(R.id.submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void fullFormOpensTheTransferWithTheOrder() {
        Intent order = submitFullForm();
        assertEquals(ProjectTransferActivity.class.getName(), order.getComponent().getClassName());
        // The order carries 4.5 VLK, 3 shares, the city and detail address joined by a space, and
        // the VLK token.
        assertEquals(4.5, order.getDoubleExtra("EXTRA_TRANSFER_AMOUNT", 0), 0);
        assertEquals(3L, order.getLongExtra("EXTRA_TRANSFER_NUMBER", 0));
        assertEquals("广东省深圳市南山区 科技园1号", order.getStringExtra("EXTRA_ADDRESS"));
        assertEquals("VLK", order.<Token>getParcelableExtra("extra_token").symbol);
    }

    @Test
    public void confirmedTransferReportsThePurchaseWhichTheBuyRecordsShow() throws Exception {
        Intent order = submitFullForm();
        // The transfer screen shows the amount and sends it on confirm. Its RESULT_OK is then
        // handed back to the buy form, which must finish.
        ProjectTransferActivity transfer = Robolectric.buildActivity(ProjectTransferActivity.class, order).setup().get();
        assertEquals("4.5 VLK", ((TextView) transfer.findViewById(R.id.transfer_amount)).getText().toString());
        transfer.findViewById(R.id.transfer_confirm).findViewById(R.id.btn_confirm).performClick();
        waitFor(transfer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        shadowOf(activity).receiveResult(order, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());

        // Product 1's records must then show the purchase as 0xbuyer, "3份" and the paid status.
        Intent records = new Intent(activity, ProductRecordListActivity.class)
                .putExtra(ProductRecordListActivity.TRANSACTION_PRODUCT_ID, 1L);
        ActivityController<ProductRecordListActivity> list = Robolectric.buildActivity(ProductRecordListActivity.class, records).setup();
        // The wait ends as soon as a buyer row has been bound.
        waitFor(() -> list.get().findViewById(R.id.buy_records_buyer_text_view) != null);
        String[] row = {"0xbuyer", "3份", "已支付"};
        int[] ids = {R.id.buy_records_buyer_text_view, R.id.buy_records_amount_by_buyer_text, R.id.text_view_status};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(row[i], ((TextView) list.get().findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void transferWithoutVlkOrRefusedByTheNodeSendsNoPurchase() throws Exception {
        Intent order = submitFullForm();
        // With the token extra removed, confirming is refused with the no-VLK toast and the screen
        // stays open.
        order.removeExtra("extra_token");
        ProjectTransferActivity noToken = Robolectric.buildActivity(ProjectTransferActivity.class, order).setup().get();
        noToken.findViewById(R.id.transfer_confirm).findViewById(R.id.btn_confirm).performClick();
        assertEquals("钱包中没有VLK", ShadowToast.getTextOfLatestToast());
        assertFalse(noToken.isFinishing());

        // An empty wallet address leaves the transfer without a sender. The server's error text
        // comes back as a toast, and the transfer stays open.
        TestSupport.saveWallet("", TestSupport.token("VLK", VLK_CONTRACT, 100));
        ProjectTransferActivity noSender = Robolectric.buildActivity(ProjectTransferActivity.class, submitFullForm()).setup().get();
        noSender.<FillButton>findViewById(R.id.transfer_confirm).findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "invalid params: from and to are required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noSender.isFinishing());
    }
}
