/*
 * Shows a project's purchase records in a RecyclerView, with a single empty-state row when the
 * list has no entries and a progress row for a null entry. getItemCount and getItemViewType both
 * branch on the list size, so an empty list still yields one row. The adapter keeps the caller's
 * list object, and addLoadingView and removeLoadingView change that same list. They work as a
 * pair: one appends a null at the end and the other drops the last entry. A click on a record row
 * reaches the listener with the position stored in the row's tag at bind time.
 */
package com.zenletia.v_wallet.activity.project.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.item.response.PurchaseRecordContent;

import java.util.List;

public class BuyRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private OnItemClickListener onItemClickListener;

    /**
     * Must not be null, since getItemCount and getItemViewType call size on it directly.
     */
    private List<PurchaseRecordContent> purchaseRecordContentList;
    private Context context;

    public BuyRecordsAdapter(Context context, List<PurchaseRecordContent> purchaseRecordContentList) {
        this.purchaseRecordContentList = purchaseRecordContentList;
        this.context = context;
    }

    /**
     * Swaps in a new list and redraws every row; a loading null in the old list goes away with it.
     */
    public void refresh(List<PurchaseRecordContent> purchaseRecordContentList) {
        this.purchaseRecordContentList = purchaseRecordContentList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addLoadingView() {
        //add loading item
        if (purchaseRecordContentList.size() > 0) {
            purchaseRecordContentList.add(null);
            notifyItemInserted(purchaseRecordContentList.size() - 1);
        }
    }

    public void removeLoadingView() {
        //Remove loading item
        if (purchaseRecordContentList.size() > 0) {
            // Drops the last entry without checking that it is the loading null, so call this only
            // after addLoadingView and before anything else is appended.
            purchaseRecordContentList.remove(purchaseRecordContentList.size() - 1);
            // After removal the size equals the old last index, e.g. 5 entries with the loader
            // gives remove index 4, new size 4, notify position 4.
            notifyItemRemoved(purchaseRecordContentList.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_empty_view, parent, false);
            TextView emptyText = view.findViewById(R.id.empty_text);
            emptyText.setText(R.string.empty_no_buy_records_data);
            // The empty and loading rows bind no data, so a bare anonymous ViewHolder is enough.
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_loading, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        return new BuyRecordsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_project_buy_records, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only record rows are bound; empty and loading holders keep their inflated content.
        if (viewHolder instanceof BuyRecordsViewHolder) {
            PurchaseRecordContent model = purchaseRecordContentList.get(position);
            BuyRecordsViewHolder holder = (BuyRecordsViewHolder) viewHolder;
            holder.buyRecordTimeText.setText(model.getPurchaseTimeStr());
            holder.buyRecordAmountText.setText(model.getPurchaseShareStr());
            holder.buyRecordBuyerText.setText(model.getPurchaseAccount());
            holder.buyRecordStatusText.setText(model.getStatus());
            // The click handler reads this tag, so a click reports the position from the last
            // bind.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the empty-state view can be shown.
        if (purchaseRecordContentList.size() == 0) {
            return 1;
        }
        return purchaseRecordContentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Tested first because position 0 must not reach get on an empty list.
        if (purchaseRecordContentList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else if (purchaseRecordContentList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }

        return VIEW_TYPE_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class BuyRecordsViewHolder extends RecyclerView.ViewHolder {
        TextView buyRecordTimeText;
        TextView buyRecordAmountText;
        TextView buyRecordBuyerText;
        TextView buyRecordStatusText;

        public BuyRecordsViewHolder(View itemView) {
            super(itemView);
            // The listener field is read at click time, so a listener set after rows exist still
            // receives clicks.
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The tag holds an Integer from onBindViewHolder; the cast unboxes it.
                    onItemClickListener.onItemClick(view, (int) view.getTag());
                }
            });

            buyRecordTimeText = itemView.findViewById(R.id.buy_records_time_text);
            buyRecordAmountText = itemView.findViewById(R.id.buy_records_amount_by_buyer_text);
            buyRecordBuyerText = itemView.findViewById(R.id.buy_records_buyer_text_view);
            buyRecordStatusText = itemView.findViewById(R.id.text_view_status);
        }
    }
}
