package com.zenletia.v_wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates getContentLayout(), and once the view exists calls
 * initView, initData and initAction in that order.
 */
public abstract class NBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view exists by now, so initView can find its children through findViewById.
        initView();
        initData();
        initAction();
    }

    /**
     * Works only between onCreateView and onDestroyView; outside that window, getView() is null.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    /** The support library of this version has no getContext(): the host activity is the context. */
    public Context getContext() {
        return getActivity();
    }

    /**
     * Throws while detached instead of returning null, so callers need no null check.
     */
    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    protected abstract int getContentLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initAction();
}
