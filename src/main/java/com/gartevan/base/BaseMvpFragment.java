/*
 * Inflates the layout, binds the views and calls init once the view exists, then tracks
 * visibility. onViewCreated and setUserVisibleHint both go through dispatchVisible, which acts
 * only while the hint is true and uses lazyLoaded to tell the first visible call from later ones.
 */
package com.gartevan.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutResId(), binds the views and calls init(). The first time the fragment is
 * visible with its view, onLazyLoadOnce runs; each later visibility runs onVisibleToUser.
 */
public abstract class BaseMvpFragment extends Fragment {

    protected static final String TAG = "BaseMvpFragment";

    private Unbinder unbinder;
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the call is skipped; onViewCreated dispatches later, after init,
        // reading the hint again.
        if (getView() != null) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        // A hidden fragment gets neither callback, and lazyLoaded stays as it was.
        if (!getUserVisibleHint()) {
            return;
        }
        if (!lazyLoaded) {
            // Set before the callback, so a hint change during onLazyLoadOnce goes to
            // onVisibleToUser.
            lazyLoaded = true;
            onLazyLoadOnce();
        } else {
            onVisibleToUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset with the view, so a rebuilt view gets onLazyLoadOnce again.
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void init();

    protected void onLazyLoadOnce() {
    }

    protected void onVisibleToUser() {
    }
}
