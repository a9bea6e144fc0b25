/*
 * Shows a two-option selector that switches between two token-list fragments inside one container,
 * and its title bar's right button opens AddTokenActivity. Each fragment is created and added on
 * its first selection, and afterwards only hidden or shown, so it keeps its state between
 * switches. The first selection comes from the EXTRA_TAG intent extra, defaulting to the Ethereum
 * fragment's tag. The checked-change listener is registered before that first selection is made,
 * so the selection goes through the listener.
 */
package com.zenletia.v_wallet.activity.addtoken;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;
import com.zenletia.v_wallet.fragment.wallet.CITATokenFragment;
import com.zenletia.v_wallet.fragment.wallet.ETHTokenFragment;
import com.zenletia.v_wallet.util.LogUtil;
import com.zenletia.v_wallet.view.TitleBar;

/**
 * Add Asset activity
 *
 */

public class AddAssetActivity extends NBaseActivity  {

  /**
   * Intent extra holding a fragment tag; setNavigationItem uses it to choose which tab opens
   * first.
   */
  public static final String EXTRA_TAG = "extra_tag";

  @Override
  protected int getStatusBarColor() {
    return getResources().getColor(R.color.red);
  }

  private RadioGroup navigation;

  // Ethereum token selector fragment
  private ETHTokenFragment ethereumSelectorFragment;

  // Vector Token selector fragment
  private CITATokenFragment vectorSelectorFragment;

  private FragmentManager fMgr;

  private TitleBar mTitleBar;

  @Override protected void initView() {

    navigation = findViewById(R.id.navigation);
    // Clears any checked button so the later check() call is a real change and fires the listener.
    navigation.check(-1);
    mTitleBar = findViewById(R.id.title);
  }

  @Override protected void initData() {
    fMgr = getSupportFragmentManager();
    mTitleBar.setRightImage(R.drawable.icon_dapp_search);
    mTitleBar.setLeftImage(R.drawable.ic_toptitle_back_white);
    mTitleBar.showRight();
    mTitleBar.showLeft();
  }

  @Override protected void initAction() {

    mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
      @Override public void onRightClick() {
        startActivity(new Intent(AddAssetActivity.this, AddTokenActivity.class));
      }
    });

    // Each change opens one transaction, hides every fragment created so far, then adds or shows
    // only the chosen one.
    navigation.setOnCheckedChangeListener((group, checkedId) -> {
      FragmentTransaction ft = fMgr.beginTransaction();
      hideFragments(ft);
      switch (checkedId) {
        case R.id.ethereumSelector:
          if (ethereumSelectorFragment == null) {
            ethereumSelectorFragment = new ETHTokenFragment();
            ft.add(R.id.fragment_container, ethereumSelectorFragment);
          } else {
            ft.show(ethereumSelectorFragment);
          }
          LogUtil.e("ethereumSelector checked");
          break;

        case R.id.vectorSelector:
          if (vectorSelectorFragment == null) {
            vectorSelectorFragment = new CITATokenFragment();
            ft.add(R.id.fragment_container, vectorSelectorFragment);
          } else {
            ft.show(vectorSelectorFragment);
          }
          LogUtil.e("vectorSelector checked");
          break;

        default:
          LogUtil.e("other checked");
          break;
      }

      // Lets the commit run even after the activity state is saved; such a change may not survive
      // state restore.
      ft.commitAllowingStateLoss();
    });

    String extraTag = getIntent().getStringExtra(EXTRA_TAG);
    // With no extra, the screen opens on the Ethereum tab.
    if (extraTag == null) {
      extraTag = ETHTokenFragment.Companion.getTAG();
    }
    setNavigationItem(extraTag);
  }

  /**
   * An empty tag, or one matching neither fragment tag, returns without changing the current
   * selection.
   */
  public void setNavigationItem(String token) {
    if (TextUtils.isEmpty(token)) {
      return;
    }
    if (TextUtils.equals(token, ETHTokenFragment.Companion.getTAG())) {
      navigation.check(R.id.ethereumSelector);
    } else if (TextUtils.equals(token, CITATokenFragment.Companion.getTAG())) {
      navigation.check(R.id.vectorSelector);
    }
  }

  /**
   * Hide all fragments
   */
  private void hideFragments(FragmentTransaction ft) {
    // Null checks skip fragments that have not yet been created.
    if (ethereumSelectorFragment != null) {

      ft.hide(ethereumSelectorFragment);
    }

    if (vectorSelectorFragment != null) {
      ft.hide(vectorSelectorFragment);
    }
  }

  @Override protected int getContentLayout() {
    return R.layout.activity_token_selector;
  }
}
