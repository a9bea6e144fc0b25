/*
 * Exercises the app's small views under Robolectric on a bare Activity. It covers the buy dialog
 * reading a saved wallet, a VLKSellingProject surviving a Parcel round trip, and the CommonButton
 * and FillButton taken from two inflated layouts. It also covers the tokenPrice JavaScript
 * interface of the know-VLK page answering from the local API, and ObservableWebView's scroll and
 * top-reached callbacks. Tests that need answers from other threads wait with TestSupport.waitFor,
 * which idles the main looper until a condition holds or ten seconds pass.
 */
package com.zenletia.v_wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenletia.v_wallet.activity.product.ObservableWebView;
import com.zenletia.v_wallet.activity.project.view.KnowVLKActivity;
import com.zenletia.v_wallet.item.vlk.VLKSellingProject;
import com.zenletia.v_wallet.plugin.TokenPricePlugin;
import com.zenletia.v_wallet.view.button.CommonButton;
import com.zenletia.v_wallet.view.button.FillButton;
import com.zenletia.v_wallet.view.dialog.BuyProjectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenletia.v_wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buy dialog, the buttons, the token-price JavaScript call and the observable web view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit builds a new test object for each test, so each test gets its own resumed Activity to
     * host dialogs and views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buyDialogShowsBalanceLogoAndTotalAndItsButtonsCallTheirListeners() {
        // Saved first so that the dialog, built next, can read the wallet's VLK balance of 12.5,
        // which is shown below.
        TestSupport.saveWallet("0xbuyer", TestSupport.token("VLK", "0x5e0c", 12.5));
        VLKSellingProject project = new Gson().fromJson("{\"logoUrl\":\"http://wallet-api.example:8087/img/tea.png\"}",
                VLKSellingProject.class);
        BuyProjectDialog dialog = BuyProjectDialog.getInstance(activity, project);
        assertTrue(dialog.isShowing());
        assertEquals("12.5", ((TextView) dialog.findViewById(R.id.vlk_remaining_total)).getText().toString());
        // The logo from logoUrl is fetched off the main thread and posted back, and no looper is
        // idled here, so this drawable must be one set synchronously, for example a placeholder.
        assertNotNull(((android.widget.ImageView) dialog.findViewById(R.id.image_view_vlk_project_icon)).getDrawable());
        // The dialog window is stretched to the screen's full pixel width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getAttributes().width);
        ((EditText) dialog.findViewById(R.id.edit_text_total_buy)).setText("3");
        // The total changes on setText alone, with no click, so the dialog must react to edits of
        // the field: typing 3 gives 3VLK.
        assertEquals("合计支付：3VLK", ((TextView) dialog.findViewById(R.id.pay_text_view)).getText().toString());

        List<Object> confirmed = new ArrayList<>();
        dialog.setOnOkClickListener(confirmed::add);
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertSame(dialog, confirmed.get(0));
        // Confirm only calls the listener and leaves the dialog open; only cancel dismisses it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void projectWithoutAmountGoesThroughAParcel() {
        VLKSellingProject project = new Gson().fromJson("{\"name\":\"茶园\",\"usedAmount\":2.5}", VLKSellingProject.class);
        Parcel parcel = Parcel.obtain();
        project.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts where writing began.
        parcel.setDataPosition(0);
        // Passes only if the missing amount and the set usedAmount come back as they went in, as
        // judged by VLKSellingProject's equals.
        assertEquals(project, VLKSellingProject.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void buttonsShowTheirTextReportThemselvesAndStopWhenNotClickable() {
        LinearLayout screen = new LinearLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.activity_add_token, screen);
        LayoutInflater.from(activity).inflate(R.layout.activity_project_transfer, screen);
        // Both layouts go into one container so that both buttons exist together; each button
        // holds its own btn_confirm child, found by searching inside that button.
        activity.setContentView(screen);
        CommonButton common = screen.findViewById(R.id.add_token_confirm);
        FillButton fill = screen.findViewById(R.id.transfer_confirm);
        int[] grey = {R.drawable.button_corner_gray_shape, R.drawable.button_gray_shape};
        View[] buttons = {common, fill};
        assertEquals("添加", ((TextView) common.findViewById(R.id.btn_confirm)).getText().toString());
        assertEquals("确认支付", ((TextView) fill.findViewById(R.id.btn_confirm)).getText().toString());
        for (int i = 0; i < buttons.length; i++) {
            List<View> clicked = new ArrayList<>();
            buttons[i].setOnClickListener(clicked::add);
            View inner = buttons[i].findViewById(R.id.btn_confirm);
            // The tap lands on the inner view while the listener sits on the outer button, which
            // must report the click as coming from itself.
            tap(inner);
            assertEquals(1, clicked.size());
            assertSame(buttons[i], clicked.get(0));
            if (buttons[i] instanceof CommonButton) {
                ((CommonButton) buttons[i]).setClickAble(false);
            } else {
                ((FillButton) buttons[i]).setClickAble(false);
            }
            // Once the button is not clickable, a second tap adds no click, and the inner view's
            // background must come from the grey drawable.
            tap(inner);
            assertEquals(1, clicked.size());
            assertEquals(grey[i], shadowOf(inner.getBackground()).getCreatedFromResId());
        }
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // A View posts its click on ACTION_UP rather than running it at once, so the looper is
        // idled to deliver it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageAsksTokenPriceAndGetsItInTheSavedCurrencyOrEmpty() throws Exception {
        TestSupport.startApi();
        Intent intent = new Intent(activity, KnowVLKActivity.class).putExtra("what_is_vlk", "https://wallet.example/news/1");
        KnowVLKActivity page = Robolectric.buildActivity(KnowVLKActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.know_vlk_web_view);
        assertEquals("https://wallet.example/news/1", shadowOf(webView).getLastLoadedUrl());
        // The page registers this object under the name tokenPrice, and the test calls it as page
        // JavaScript would.
        TokenPricePlugin plugin = (TokenPricePlugin) shadowOf(webView).getJavascriptInterface("tokenPrice");
        plugin.getTokenPrice("0x5e0c1a2b3c4d5e6f708192a3b4c5d6e7f8091a2b", "showPrice");
        // The answer comes back on another thread and is returned by evaluating the named
        // callback; with no currency saved, the first token gets ¥6.80.
        waitFor(() -> "showPrice(\"¥6.80\")".equals(shadowOf(webView).getLastEvaluatedJavascript()));

        // commit writes synchronously, so USD is saved before the next request; that token's
        // callback gets an empty string.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("currency", "USD").commit();
        plugin.getTokenPrice("0x7a1b2c3d4e5f60718293a4b5c6d7e8f901a2b3c4", "showPrice");
        waitFor(() -> "showPrice(\"\")".equals(shadowOf(webView).getLastEvaluatedJavascript()));
    }

    @Test
    public void webViewReportsScrollDeltasAndReachingTheTop() {
        ObservableWebView webView = new ObservableWebView(activity);
        webView.layout(0, 0, 100, 200);
        List<Integer> deltas = new ArrayList<>();
        List<Integer> edges = new ArrayList<>();
        // The callback gets the change, not the position: 0 to 40 gives 40, 40 to 100 gives 60,
        // and 100 to 0 gives -100.
        webView.setOnScrollChangedCallback((dx, dy) -> deltas.add(dy));
        webView.setOnDoubleTouchCallback(() -> edges.add(webView.getScrollY()));
        webView.scrollTo(0, 40);
        webView.scrollTo(0, 100);
        webView.scrollTo(0, 0);
        assertEquals(Arrays.asList(40, 60, -100), deltas);
        // The top callback fired once, after the scroll back to 0, and not for the starting
        // position of 0.
        assertEquals(Arrays.asList(0), edges);
    }
}
