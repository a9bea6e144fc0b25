// Stand-in for the support library's SwipeRefreshLayout (r7 on Maven Central predates it): a pull
// down while its child is at the top, and while the layout is enabled, sets refreshing and calls
// onRefresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    private static final float PULL_DISTANCE_DP = 64;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        boolean atTop = child == null || !child.canScrollVertically(-1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = atTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = ev.getY() - mDownY;
                // Fires as soon as the move passes 64dp, while the support library's
                // SwipeRefreshLayout starts a refresh only once the finger lifts past its trigger
                // distance.
                if (mDownY >= 0 && isEnabled() && !mRefreshing
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    mDownY = -1;
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                break;
            default:
                mDownY = -1;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
