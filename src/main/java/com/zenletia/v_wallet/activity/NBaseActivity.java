package com.zenletia.v_wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenletia.v_wallet.R;

/**
 * Base of the app's screens: sets the content view and the status bar colour, then calls
 * initView, initData and initAction in that order.
 */
public abstract class NBaseActivity extends FragmentActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be set before initView, because subclasses look up their views in it.
        setContentView(getContentLayout());
        // Window.setStatusBarColor exists only from API 21.
        getWindow().setStatusBarColor(getStatusBarColor());
        initView();
        initData();
        initAction();
    }

    /**
     * Subclasses override this to tint the status bar differently. It is read once, in onCreate.
     */
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorPrimaryDark);
    }

    protected abstract int getContentLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initAction();
}
