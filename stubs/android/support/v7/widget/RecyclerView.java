// Stand-in for recyclerview-v7's RecyclerView (not on Maven Central): a vertical list that asks its
// adapter for the count, view types and holders, binds every row, and shows the adapter's current
// data on each notify call. A row keeps its holder while its view type stays the same.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter mAdapter;
    private LayoutManager mLayoutManager;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private OnItemTouchListener mTouchListener;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        mHolders.clear();
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        update();
    }

    /**
     * Replaces any earlier listener, where the support library's RecyclerView keeps a list of
     * them.
     */
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListener = listener;
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Only stored: rows are stacked vertically whatever manager is set, while the support
     * library's RecyclerView lays out no rows until a layout manager is set.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @SuppressWarnings("unchecked")
    void update() {
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > count) {
            mHolders.remove(mHolders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            if (holder == null || holder.mViewType != type) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mViewType = type;
                if (i < mHolders.size()) {
                    mHolders.set(i, holder);
                } else {
                    mHolders.add(holder);
                }
            }
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    void moveHolder(int from, int to) {
        if (from < mHolders.size() && to < mHolders.size()) {
            mHolders.add(to, mHolders.remove(from));
        }
        update();
    }

    /** The holder whose row lies under the point y, or null. */
    public ViewHolder findViewHolderUnder(float y) {
        for (ViewHolder holder : mHolders) {
            if (y >= holder.itemView.getTop() && y < holder.itemView.getBottom()) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (mTouchListener != null) {
            mTouchListener.onTouchEvent(this, ev);
            return true;
        }
        return handled;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.update();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            if (mRecyclerView != null) {
                mRecyclerView.moveHolder(fromPosition, toPosition);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public interface OnItemTouchListener {
        void onTouchEvent(RecyclerView recyclerView, MotionEvent ev);
    }

    public abstract static class LayoutManager {
    }
}
