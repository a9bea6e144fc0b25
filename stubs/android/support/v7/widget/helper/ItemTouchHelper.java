// Stand-in for recyclerview-v7's ItemTouchHelper (not on Maven Central): after startDrag, moving
// the finger over another row calls Callback.onMove with both holders; lifting it ends the drag.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class ItemTouchHelper implements RecyclerView.OnItemTouchListener {

    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mDragged;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(this);
        }
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView != null && (mCallback.getMovementFlags(mRecyclerView, viewHolder) >> 8) != 0) {
            mDragged = viewHolder;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent ev) {
        if (mDragged == null) {
            return;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RecyclerView.ViewHolder target = mRecyclerView.findViewHolderUnder(ev.getY());
            if (target != null && target != mDragged) {
                mCallback.onMove(mRecyclerView, mDragged, target);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDragged = null;
        }
    }

    public abstract static class Callback {

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (dragFlags << 8) | swipeFlags;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * Never read in this stub, so a long press starts no drag and only startDrag does, unlike
         * the support library's helper; onSwiped is likewise never called here.
         */
        public boolean isLongPressDragEnabled() {
            return true;
        }

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }
}
