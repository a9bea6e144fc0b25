/*
 * A RelativeLayout that builds two image views in code, one pinned left and one pinned right, both
 * vertically centred. Both stay hidden until showLeft or showRight is called. Tapping the left
 * image finishes the hosting activity, but only when the context is an Activity. Tapping the right
 * image calls the listener set with setOnRightClickListener, and does nothing while none is set.
 */
package com.zenletia.v_wallet.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A title bar with a left and a right image, each hidden until shown. The left image closes the
 * activity; the right one calls its listener.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView mLeftImage;
    private final ImageView mRightImage;
    private OnRightClickListener mRightClickListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The left image is added first, so it is child 0 and the right image is child 1;
        // AddAssetActivityTest clicks them by that order.
        mLeftImage = addImage(ALIGN_PARENT_LEFT);
        mRightImage = addImage(ALIGN_PARENT_RIGHT);
        mLeftImage.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        mRightImage.setOnClickListener(v -> {
            if (mRightClickListener != null) {
                mRightClickListener.onRightClick();
            }
        });
    }

    private ImageView addImage(int alignRule) {
        ImageView image = new ImageView(getContext());
        image.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(alignRule);
        params.addRule(CENTER_VERTICAL);
        // These margins are raw pixels, not density-independent units.
        params.setMargins(24, 0, 24, 0);
        addView(image, params);
        return image;
    }

    public void setLeftImage(int resId) {
        mLeftImage.setImageResource(resId);
    }

    public void setRightImage(int resId) {
        mRightImage.setImageResource(resId);
    }

    public void showLeft() {
        mLeftImage.setVisibility(VISIBLE);
    }

    public void showRight() {
        mRightImage.setVisibility(VISIBLE);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        mRightClickListener = listener;
    }

    public interface OnRightClickListener {
        void onRightClick();
    }
}
