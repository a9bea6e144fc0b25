/*
 * Loads a project's purchase records one page at a time through ProjectService and reports the
 * outcome through BuyRecordsListPresenterImpl callbacks. A non-empty page is de-duplicated and
 * passed to refreshList, then the progress bar and refresh indicator stop. A null or empty page
 * and a failed call run the same stopLoading path.
 */
package com.zenletia.v_wallet.activity.project.presenter;

import android.text.TextUtils;

import com.zenletia.v_wallet.fragment.NBaseFragment;
import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.item.response.PurchaseRecordContent;
import com.zenletia.v_wallet.service.http.CytonSubscriber;
import com.zenletia.v_wallet.service.http.ProjectService;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordsListPresenter {
    private BuyRecordsListPresenterImpl listener;
    private NBaseFragment nBaseFragment;
    private String address;
    private Long projectId;

    public BuyRecordsListPresenter(NBaseFragment nBaseFragment, String address, Long projectId, BuyRecordsListPresenterImpl listener) {
        this.nBaseFragment = nBaseFragment;
        this.listener = listener;
        this.address = address;
        this.projectId = projectId;
    }

    /**
     * Keeps the first copy of each record in original order, comparing with
     * PurchaseRecordContent.equals; e.g. [a, b, a, c] becomes [a, b, c].
     */
    public static List<PurchaseRecordContent> removeRepetition(List<PurchaseRecordContent> records) {
        List<PurchaseRecordContent> list = new ArrayList<>();
        for (PurchaseRecordContent record : records) {
            if (!list.contains(record)) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * Fetches one page of the product's purchase records and hands them on without duplicates;
     * when nothing comes or the call fails, only the indicators stop.
     */
    public void getBuyRecordsList(int page) {
        ProjectService.getPurchaseRecord(nBaseFragment.getContext(), projectId, page)
                .subscribe(new CytonSubscriber<List<PurchaseRecordContent>>() {
                    @Override
                    public void onNext(List<PurchaseRecordContent> records) {
                        if (records == null || records.isEmpty()) {
                            stopLoading();
                            return;
                        }
                        // Each page goes to refreshList as a whole list rather than being appended
                        // here.
                        listener.refreshList(removeRepetition(records));
                        listener.hideProgressBar();
                        listener.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first; then the indicators stop so
                        // the screen does not stay in a loading state.
                        super.onError(e);
                        stopLoading();
                    }
                });
    }

    /**
     * Shared by the empty-result and error paths.
     */
    private void stopLoading() {
        listener.hideProgressBar();
        listener.setRefreshing(false);
    }

    public boolean isNativeToken(Token token) {
        // TextUtils.isEmpty is true for both null and "", so a token with no contract address
        // counts as native.
        return TextUtils.isEmpty(token.contractAddress);
    }

    public interface BuyRecordsListPresenterImpl {
        void refreshList(List<PurchaseRecordContent> receivedRecords);

        void updateNewList(List<PurchaseRecordContent> receivedRecords);

        void hideProgressBar();

        void noMoreLoading();

        void setRefreshing(boolean refreshing);
    }
}
