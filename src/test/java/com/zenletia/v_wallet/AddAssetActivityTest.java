/*
 * Robolectric tests of the add-asset screen. Before each test a wallet is saved with three tokens:
 * ETH with a null contract address, VLK with one, and ETC with an empty one. open builds the
 * activity with an optional tab tag. visibleList finds the token list of whichever fragment in the
 * container is visible, so each check reads the rows of the tab on screen. The tests cover which
 * tokens each tab lists, tab switching, the title bar, dragging rows, rebinding a row and adding a
 * token through AddTokenActivity.
 */
package com.zenletia.v_wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.zenletia.v_wallet.activity.addtoken.AddAssetActivity;
import com.zenletia.v_wallet.activity.addtoken.AddTokenActivity;
import com.zenletia.v_wallet.fragment.wallet.CITATokenFragment;
import com.zenletia.v_wallet.fragment.wallet.ETHTokenFragment;
import com.zenletia.v_wallet.util.db.DBWalletUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zenletia.v_wallet.TestSupport.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-asset screen, its two token tabs, and adding a token. */
@RunWith(RobolectricTestRunner.class)
public class AddAssetActivityTest {

    @Before
    public void saveWallet() {
        // ETH's null address and ETC's empty address both count as no contract address, so the
        // tests expect both on the Ethereum tab and only VLK on the other tab.
        TestSupport.saveWallet("0xbuyer", token("ETH", null, 1), token("VLK", "0x5e0c", 100), token("ETC", "", 2));
    }

    private static AddAssetActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAssetActivity.class);
        intent.putExtra(AddAssetActivity.EXTRA_TAG, tag);
        return Robolectric.buildActivity(AddAssetActivity.class, intent).setup().get();
    }

    /**
     * Returns the list inside the first visible child of the container, or null when none is
     * visible. Tabs that were switched away from can stay in the container hidden, and this skips
     * them.
     */
    private static RecyclerView visibleList(AddAssetActivity activity) {
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i).findViewById(R.id.token_selector_recycler);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ethereumTabListsNativeTokensAndVectorTabTheOthers() {
        // A null tag opens on the Ethereum tab, as the assertions that follow expect.
        AddAssetActivity activity = open(null);
        RecyclerView ethereum = visibleList(activity);
        assertEquals(2, ethereum.getChildCount());
        assertEquals("ETH", text(ethereum.getChildAt(0), R.id.token_symbol_text));
        // A row for a token without a contract address hides its address field.
        assertEquals(View.GONE, ethereum.getChildAt(0).findViewById(R.id.token_contract_address).getVisibility());

        // Opening with the CITA fragment's tag starts on the Vector tab, whose single row shows
        // VLK with its contract address.
        RecyclerView vector = visibleList(open(CITATokenFragment.Companion.getTAG()));
        assertEquals(1, vector.getChildCount());
        assertEquals("VLK", text(vector.getChildAt(0), R.id.token_symbol_text));
        assertEquals("0x5e0c", text(vector.getChildAt(0), R.id.token_contract_address));
    }

    @Test
    public void switchingTabsShowsOneFragmentAndKeepsEachTabsState() {
        AddAssetActivity activity = open(null);
        RadioGroup navigation = activity.findViewById(R.id.navigation);
        ETHTokenFragment ethereum = (ETHTokenFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ((Switch) visibleList(activity).getChildAt(0).findViewById(R.id.switch_token_select)).setChecked(true);
        // Checking the first row's switch must mark the backing token as selected.
        assertTrue(ethereum.getMTokenItemList().get(0).selected);

        navigation.check(R.id.vectorSelector);
        // The tab change goes through the fragment manager, so the looper is idled before the
        // views are read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("VLK", text(visibleList(activity).getChildAt(0), R.id.token_symbol_text));
        navigation.check(R.id.ethereumSelector);
        shadowOf(activity.getMainLooper()).idle();
        // Getting back the same RecyclerView instance shows the Ethereum fragment was kept rather
        // than rebuilt, which is why its switch is still checked.
        assertSame(ethereum.getView().findViewById(R.id.token_selector_recycler), visibleList(activity));
        assertTrue(((Switch) visibleList(activity).getChildAt(0).findViewById(R.id.switch_token_select)).isChecked());
    }

    @Test
    public void titleBarBackClosesAndItsRightImageOpensAddToken() {
        AddAssetActivity activity = open(null);
        ViewGroup titleBar = activity.findViewById(R.id.title);
        // Child 1 is the title bar's right image and child 0 its left one, following the order in
        // which TitleBar adds them.
        titleBar.getChildAt(1).performClick();
        assertEquals(AddTokenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggedRowSwapsWithTheRowItIsMovedOver() {
        AddAssetActivity activity = open(null);
        ETHTokenFragment ethereum = (ETHTokenFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The status is changed, the adapter rebound and the looper idled, so the rows are laid
        // out in that state before the drag starts.
        ethereum.setMTokenStatus(false);
        RecyclerView list = visibleList(activity);
        list.getAdapter().notifyDataSetChanged();
        shadowOf(activity.getMainLooper()).idle();
        View second = list.getChildAt(1);
        // The down at (5, 5) lands in the first row (ETH). The move ends 5 px inside the second
        // row (ETC), and the up is released there. Afterwards the data list and the rebound views
        // must have ETC first and ETH second.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 5, second.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, second.getTop() + 5, 0));
        assertEquals("ETC", ethereum.getMTokenItemList().get(0).symbol);
        assertEquals("ETH", text(list.getChildAt(1), R.id.token_symbol_text));
    }

    @Test
    public void reboundRowShowsTheContractAddressAgain() {
        AddAssetActivity activity = open(null);
        ETHTokenFragment ethereum = (ETHTokenFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        RecyclerView list = visibleList(activity);
        View row = list.getChildAt(0);
        // The first item is replaced by a token that has a contract address, and the list is
        // rebound in place. Because the same row view is reused, binding must make the address
        // field visible again after the ETH binding hid it.
        ethereum.getMTokenItemList().set(0, token("USDT", "0xdac1", 0));
        list.getAdapter().notifyDataSetChanged();
        assertSame(row, list.getChildAt(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.token_contract_address).getVisibility());
    }

    @Test
    public void addedTokenShowsOnTheVectorTabAndAnEmptyOneIsRefused() {
        // Only the contract address is filled at first, so confirming is refused with the
        // "contract address and token name cannot be empty" toast. The activity stays open and the
        // wallet still holds three tokens.
        AddTokenActivity add = Robolectric.buildActivity(AddTokenActivity.class).setup().get();
        View confirm = add.findViewById(R.id.add_token_confirm).findViewById(R.id.btn_confirm);
        ((EditText) add.findViewById(R.id.add_token_contract_address)).setText("0x7a1b");
        confirm.performClick();
        assertEquals("合约地址和代币名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(3, DBWalletUtil.getCurrentWallet(add).tokens.size());

        ((EditText) add.findViewById(R.id.add_token_symbol)).setText("TEA");
        ((EditText) add.findViewById(R.id.add_token_chain_name)).setText("Vector");
        // With the symbol and chain name also filled, the token is saved and the activity
        // finishes. A fresh screen on the Vector tab then lists it after VLK, in row 1.
        confirm.performClick();
        assertTrue(add.isFinishing());
        RecyclerView vector = visibleList(open(CITATokenFragment.Companion.getTAG()));
        assertEquals("TEA", text(vector.getChildAt(1), R.id.token_symbol_text));
        assertEquals("0x7a1b", text(vector.getChildAt(1), R.id.token_contract_address));
    }
}
