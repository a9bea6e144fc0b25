/*
 * Hosts a BuyRecordsListFragment for the product id read from the launching intent.
 */
package com.zenletia.v_wallet.activity.product.records.view;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;

/**
 * The purchase records of the product that TRANSACTION_PRODUCT_ID names.
 */
public class ProductRecordListActivity extends NBaseActivity {

    public static final String TRANSACTION_PRODUCT_ID = "TRANSACTION_PRODUCT_ID";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_product_record_list;
    }

    @Override
    protected void initView() {
        // After recreation the container already holds the restored fragment, so this check stops
        // a duplicate from being added. A missing extra gives product id 0.
        if (getSupportFragmentManager().findFragmentById(R.id.record_container) == null) {
            long productId = getIntent().getLongExtra(TRANSACTION_PRODUCT_ID, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.record_container, BuyRecordsListFragment.newInstance(productId))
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
