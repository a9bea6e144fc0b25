/*
 * Builds ProjectDetailActivity under Robolectric the way the discover page starts it, with project
 * id 1 and the seeded tea project as extras. The tests then check the texts and progress it shows,
 * the URL its web view loads, how scrolling the web view hides and shows the info panel, and which
 * screens its buy and purchase-record buttons start. A fresh activity is built before every test,
 * so scroll state and started intents never carry over from one test to the next.
 */
package com.zenletia.v_wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenletia.v_wallet.activity.product.ObservableWebView;
import com.zenletia.v_wallet.activity.product.records.view.ProductRecordListActivity;
import com.zenletia.v_wallet.activity.project.view.ProjectBuyActivity;
import com.zenletia.v_wallet.activity.project.view.ProjectDetailActivity;
import com.zenletia.v_wallet.item.product.ProductDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The project detail page, opened as the discover page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {

    private ProjectDetailActivity activity;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        intent.putExtra(ProjectDetailActivity.VLK_SELLING_PROJECT_ID, 1L);
        intent.putExtra(ProjectDetailActivity.VLK_SELLING_PROJECT_DETAIL, TestSupport.teaProject());
        // setup() runs create, start, resume and visible, so the views are filled and the page
        // load is issued before any test reads them.
        activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test instead of comparing
     * text.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheProjectAndLoadsItsPage() {
        assertEquals("有机茶园", text(R.id.project_name));
        assertEquals("1.5", text(R.id.project_price));
        assertEquals("120", text(R.id.project_support_number));
        assertEquals("45.7%", text(R.id.complete_radio));
        assertEquals("距离发货还有30天", text(R.id.textViewLeftDay));
        // The seeded completion is 45.7% and the bar is expected at 45, so the fraction is
        // dropped, not rounded to 46.
        assertEquals(45, ((ProgressBar) activity.findViewById(R.id.vlk_selling_project_progress)).getProgress());
        ObservableWebView webView = activity.findViewById(R.id.bigImageWebView);
        assertEquals("https://wallet.example/project/1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void scrollingHidesThePanelOnlyPastTwentyAndTheTopShowsIt() {
        ObservableWebView webView = activity.findViewById(R.id.bigImageWebView);
        View panel = activity.findViewById(R.id.project_detail_linearlayout);
        // The scrolls build on each other: 15 stays under the threshold, 60 passes it, and
        // returning to 0 must bring the panel back.
        webView.scrollTo(0, 15);
        assertEquals(View.VISIBLE, panel.getVisibility());
        webView.scrollTo(0, 60);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        webView.scrollTo(0, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void buyAndBuyRecordsOpenWithThisProject() {
        activity.findViewById(R.id.submit).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent from the second click.
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectBuyActivity.class.getName(), buy.getComponent().getClassName());
        ProductDetail project = buy.getParcelableExtra(ProjectBuyActivity.VLK_SELLING_PROJECT_DETAIL);
        assertEquals("有机茶园", project.getName());

        activity.findViewById(R.id.buy_records).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductRecordListActivity.class.getName(), records.getComponent().getClassName());
        // Default 0 makes a missing extra fail instead of matching the expected id 1.
        assertEquals(1L, records.getLongExtra(ProductRecordListActivity.TRANSACTION_PRODUCT_ID, 0));
    }
}
