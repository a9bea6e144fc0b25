/*
 * Robolectric tests of the launcher activity and its discover page. Before each test the API
 * server is started and the package's launch intent is checked to point at MainActivity. The
 * activity is then set up from that intent, and the test waits until the project list has three
 * rows. The tests cover the login toast and the list contents, pull to refresh, removing the
 * page's fragment during a reload, and the pages opened by the banner, the know-VLK entry and a
 * project row.
 */
package com.zenletia.v_wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zenletia.v_wallet.activity.MainActivity;
import com.zenletia.v_wallet.activity.project.view.KnowVLKActivity;
import com.zenletia.v_wallet.activity.project.view.ProjectDetailActivity;
import com.zenletia.v_wallet.fragment.AppFragment;
import com.zenletia.v_wallet.item.product.ProductDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zenletia.v_wallet.TestSupport.drag;
import static com.zenletia.v_wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the discover page against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity activity;
    private RecyclerView projects;

    @Before
    public void launch() throws Exception {
        TestSupport.startApi();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenletia.v_wallet");
        // This confirms that launching the package opens MainActivity, so the tests exercise the
        // first screen a user sees.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        projects = activity.findViewById(R.id.project_recycler);
        waitFor(() -> projects.getChildCount() == 3);
    }

    private String rowName(int row) {
        return ((TextView) projects.getChildAt(row).findViewById(R.id.project_name)).getText().toString();
    }

    @Test
    public void discoverPageWithoutWalletAsksToLogInAndShowsProjectsAndBanners() throws Exception {
        // With no wallet saved, loading shows the toast asking the user to log in and refresh.
        // Rows 0 and 2 are read from the server's project list in its order.
        assertEquals("请登录钱包后再刷新", ShadowToast.getTextOfLatestToast());
        assertEquals("有机茶园", rowName(0));
        assertEquals("海岛民宿", rowName(2));
        Banner banner = activity.findViewById(R.id.index_banner);
        // The banner's child 1 is read as its title text, which fills in once the banner data
        // arrives.
        waitFor(() -> "新项目上线".equals(((TextView) banner.getChildAt(1)).getText().toString()));
    }

    @Test
    public void pullToRefreshLoadsAgainAndReEnablesThePull() throws Exception {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.project_refresh_layout);
        drag(refresh, 10, 600);
        // The pull starts a refresh at once. After it ends, the layout must be enabled again so
        // another pull works, and the list still holds three rows.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertTrue(refresh.isEnabled());
        assertEquals(3, projects.getChildCount());
    }

    @Test
    public void leavingWhileTheListReloadsDropsItsAnswer() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions that escape on the test thread, where the main looper runs, are collected
        // rather than failing at once; the last assertion requires that there are none.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        drag(activity.findViewById(R.id.project_refresh_layout), 10, 600);
        FragmentManager fragments = ((MainActivity) activity).getSupportFragmentManager();
        // The fragment is removed while its reload is still in flight. The sleep and idle then
        // deliver the answer, which must be dropped without touching the removed views.
        fragments.beginTransaction().remove(fragments.findFragmentByTag(AppFragment.Companion.getTAG())).commit();
        fragments.executePendingTransactions();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The handler is cleared before asserting, so later tests are not affected by it.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void bannerTapOpensItsPage() throws Exception {
        Banner banner = activity.findViewById(R.id.index_banner);
        waitFor(() -> ((TextView) banner.getChildAt(1)).length() > 0);
        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowVLKActivity.class.getName(), opened.getComponent().getClassName());
        // A banner tap opens KnowVLKActivity and passes the banner item's link under
        // "what_is_vlk".
        assertEquals("https://wallet.example/news/1", opened.getStringExtra("what_is_vlk"));
    }

    @Test
    public void knowVlkAndProjectRowsOpenTheirPages() {
        activity.findViewById(R.id.to_know_vlk).performClick();
        Intent knowVlk = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowVLKActivity.class.getName(), knowVlk.getComponent().getClassName());
        // The know-VLK entry opens the same activity without that extra.
        assertFalse(knowVlk.hasExtra("what_is_vlk"));

        projects.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        ProductDetail project = detail.getParcelableExtra(ProjectDetailActivity.VLK_SELLING_PROJECT_DETAIL);
        // Row 1 is the second project; its id and details are passed to the detail page as extras.
        assertEquals(2L, detail.getLongExtra(ProjectDetailActivity.VLK_SELLING_PROJECT_ID, 0));
        assertEquals("果园众筹", project.getName());
    }
}
