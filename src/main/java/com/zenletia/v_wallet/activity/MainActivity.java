/*
 * Hosts AppFragment in main_container. NBaseActivity sets the content layout before it calls
 * initView, so the container exists when the fragment is added.
 */
package com.zenletia.v_wallet.activity;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.fragment.AppFragment;

/**
 * The launcher: shows the discover page.
 */
public class MainActivity extends NBaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // A recreated activity gets the tagged fragment back, so this lookup stops a second copy
        // from being added.
        if (getSupportFragmentManager().findFragmentByTag(AppFragment.Companion.getTAG()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new AppFragment(), AppFragment.Companion.getTAG())
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAction() {
    }
}
