/*
 * Shows a product's purchase records in a RecyclerView fed by BuyRecordsListPresenter. The
 * presenter calls back through refreshList, updateNewList, hideProgressBar, noMoreLoading and
 * setRefreshing. The product id travels in the fragment's arguments from newInstance to initData.
 * NBaseFragment runs initView, initData and initAction in order once the view exists, so the views
 * and the adapter are ready before the first load starts.
 */
package com.zenletia.v_wallet.activity.product.records.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.project.model.BuyRecordsAdapter;
import com.zenletia.v_wallet.activity.project.presenter.BuyRecordsListPresenter;
import com.zenletia.v_wallet.fragment.NBaseFragment;
import com.zenletia.v_wallet.item.response.PurchaseRecordContent;
import com.zenletia.v_wallet.util.db.DBWalletUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's purchase records, newest first; a pull reloads them.
 */
public class BuyRecordsListFragment extends NBaseFragment
        implements BuyRecordsListPresenter.BuyRecordsListPresenterImpl {

    private static final String PRODUCT_ID = "product_id";

    private final List<PurchaseRecordContent> records = new ArrayList<>();
    private BuyRecordsAdapter adapter;
    private BuyRecordsListPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private View progressBar;

    /**
     * Arguments are restored when the system recreates the fragment, so initData can read the id
     * again.
     */
    public static BuyRecordsListFragment newInstance(long productId) {
        Bundle arguments = new Bundle();
        arguments.putLong(PRODUCT_ID, productId);
        BuyRecordsListFragment fragment = new BuyRecordsListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_buy_records;
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.records_refresh_layout);
        progressBar = findViewById(R.id.records_progress);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.records_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BuyRecordsAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Create the fragment through newInstance: initData reads the id from getArguments(). The
        // presenter also receives the current wallet's address and this fragment.
        presenter = new BuyRecordsListPresenter(this, DBWalletUtil.getCurrentWallet(getContext()).address,
                getArguments().getLong(PRODUCT_ID), this);
        presenter.getBuyRecordsList(0);
    }

    @Override
    protected void initAction() {
        // A pull repeats the same call as the first load, with argument 0.
        refreshLayout.setOnRefreshListener(() -> presenter.getBuyRecordsList(0));
    }

    @Override
    public void refreshList(List<PurchaseRecordContent> receivedRecords) {
        // Replaces the whole list. receivedRecords must be a different list from records, because
        // clearing first would otherwise empty both.
        records.clear();
        records.addAll(receivedRecords);
        adapter.refresh(records);
    }

    @Override
    public void updateNewList(List<PurchaseRecordContent> receivedRecords) {
        // Appends to the records already shown instead of replacing them.
        records.addAll(receivedRecords);
        adapter.refresh(records);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only hides the progress bar; the list stays as it is.
     */
    @Override
    public void noMoreLoading() {
        hideProgressBar();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
