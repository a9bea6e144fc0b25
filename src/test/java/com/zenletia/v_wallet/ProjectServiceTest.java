/*
 * Calls ProjectService's static methods against the local WalletApiServer, which is started before
 * each test, and blocks on each returned Observable through TestSupport.await. That helper idles
 * the main looper until the first value arrives, and fails after ten seconds or on an error. The
 * tests cover project detail and refund plan lookups, the contract list, recording a purchase and
 * reading it back, and refusals for an unknown product or zero shares.
 */
package com.zenletia.v_wallet;

import android.content.Context;

import com.zenletia.v_wallet.item.response.BuyProjectResponse;
import com.zenletia.v_wallet.item.response.ProjectDetailResponse;
import com.zenletia.v_wallet.item.response.PurchaseRecordContent;
import com.zenletia.v_wallet.item.response.RefundPlanResult;
import com.zenletia.v_wallet.service.http.ProjectService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.zenletia.v_wallet.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** ProjectService's calls against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startApi() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void projectDetailAndRefundPlanAreThoseOfTheProject() throws Exception {
        ProjectDetailResponse detail = await(ProjectService.getProjectDetail(context, "0xbuyer", 1L));
        assertEquals("TEA-01", detail.getCode());
        assertEquals("高山有机茶种植", detail.getProjectInfo().getIntroduction());
        // The refund plan is asked for project 2, not the project 1 whose detail was just read,
        // and holds a single entry.
        List<RefundPlanResult> plan = await(ProjectService.getRefundPlan(context, "0xbuyer", 2L));
        assertEquals(1, plan.size());
        // getProfit gives a boxed Double, so the expected value is boxed too and the two objects
        // are compared with equals.
        assertEquals(Double.valueOf(1500), plan.get(0).getProfit());
        // An unknown id still emits a value, null, and await counts it because it only checks that
        // the list is non-empty.
        assertNull(await(ProjectService.getProjectDetail(context, "0xbuyer", 99L)));
    }

    @Test
    public void contractListHasTheServersContracts() throws Exception {
        assertEquals(2, await(ProjectService.getCITAContractList(context)).size());
    }

    @Test
    public void purchaseIsRecordedAndListedForItsProduct() throws Exception {
        BuyProjectResponse response = await(ProjectService.sendBUYInfo(context, 4L, "0xservice", 2L, 2L,
                "张三", "13800000000", "北京市北京市朝阳区 1号", "0xunknown"));
        assertEquals(1, response.getSuccess());
        // Page 0 of product 2's records; the test takes its first entry, so the purchase just sent
        // must come first there.
        List<PurchaseRecordContent> records = await(ProjectService.getPurchaseRecord(context, 2L, 0));
        PurchaseRecordContent record = records.get(0);
        assertEquals("0xservice", record.getPurchaseAccount());
        assertEquals(2, record.getPurchaseShare());
        assertEquals("待确认", record.getStatus());
        // Only checked for presence because its value depends on when the purchase was made.
        assertNotNull(record.getPurchaseTime());
    }

    @Test
    public void purchaseOfUnknownProductOrNoSharesIsRefused() throws Exception {
        // The third number is the product id: 99 is not in the server's data, so the purchase is
        // refused with success 0 and a message.
        BuyProjectResponse unknown = await(ProjectService.sendBUYInfo(context, 1L, "0xservice", 99L, 1L,
                "张三", "13800000000", "地址", "0x1"));
        assertEquals(0, unknown.getSuccess());
        assertEquals("项目不存在", unknown.getMessage());
        BuyProjectResponse noShares = await(ProjectService.sendBUYInfo(context, 0L, "0xservice", 1L, 0L,
                "张三", "13800000000", "地址", "0x1"));
        assertEquals(0, noShares.getSuccess());
        assertEquals("购买份数必须大于0", noShares.getMessage());
    }
}
