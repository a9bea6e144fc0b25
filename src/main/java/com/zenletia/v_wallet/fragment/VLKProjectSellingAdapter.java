/*
 * Binds each ProductDetail to a row that shows its name, price, support number and completion. The
 * list reference comes from the constructor or from refresh. A tap starts ProjectDetailActivity
 * with the project's id and the whole parcelable project.
 */
package com.zenletia.v_wallet.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.project.view.ProjectDetailActivity;
import com.zenletia.v_wallet.item.product.ProductDetail;

import java.util.List;

/**
 * A row per project on sale; a tap opens the project's detail page.
 */
public class VLKProjectSellingAdapter extends RecyclerView.Adapter<VLKProjectSellingAdapter.ProjectViewHolder> {

    private List<ProductDetail> projects;

    /**
     * Keeps the caller's list by reference, so later changes to that list appear after a notify.
     */
    public VLKProjectSellingAdapter(String address, List<ProductDetail> projects) {
        this.projects = projects;
    }

    /**
     * Swaps the reference and redraws every row; no per-item change events are sent.
     */
    public void refresh(List<ProductDetail> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vlk_selling_project, parent, false));
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        ProductDetail project = projects.get(position);
        holder.name.setText(project.getName());
        // price is a string, so the text becomes, for example, "12.5 VLK".
        holder.price.setText(project.getPrice() + " VLK");
        // Both values are strings, so setText shows them as text instead of treating them as
        // resource ids.
        holder.supportNumber.setText(project.getSupportNumber());
        holder.completeRadio.setText(project.getCompleteRadio());
        // The listener captures this position's project, and each rebind replaces it with the
        // current one.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), ProjectDetailActivity.class);
            intent.putExtra(ProjectDetailActivity.VLK_SELLING_PROJECT_ID, project.getId());
            intent.putExtra(ProjectDetailActivity.VLK_SELLING_PROJECT_DETAIL, project);
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Looks up the four text views once per holder, so binding does not search the row again.
     */
    static class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        TextView supportNumber;
        TextView completeRadio;

        ProjectViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.project_name);
            price = itemView.findViewById(R.id.project_price);
            supportNumber = itemView.findViewById(R.id.project_support_number);
            completeRadio = itemView.findViewById(R.id.complete_radio);
        }
    }
}
