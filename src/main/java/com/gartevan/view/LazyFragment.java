/*
 * Lazy loading for fragments: the root view is inflated, bound and initialised only on the first
 * onCreateView and reused after that. fetchData runs once per instance when the view-ready flag
 * from onActivityCreated and the visibility hint are both true. Whichever of the two arrives last
 * triggers it through prepareFetchData.
 */
package com.gartevan.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that inflates getLayout(), binds its views and calls initView once, keeping that view
 * for later onCreateView calls, and calls fetchData once, the first time it is visible to the user
 * with its view created.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * Set in onAttach; null until the fragment is attached.
     */
    protected Context mContext;
    protected boolean isVisibleToUser;

    private boolean isViewInitiated;
    private boolean isDataInitiated;
    private Unbinder unbinder;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the kept rootView is returned. If it is still inside an old container it
        // is removed first, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView, savedInstanceState);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // Reads the hint here because setUserVisibleHint may have run before the view existed,
        // when prepareFetchData could not fire.
        isVisibleToUser = getUserVisibleHint();
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    private void prepareFetchData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            // The flag is set before the call and never cleared, so fetchData runs once even if
            // the view is destroyed and recreated.
            isDataInitiated = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view flag is cleared; the kept rootView and its bindings remain until onDestroy
        // unbinds them.
        isViewInitiated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int getLayout();

    protected abstract void initView(View view, Bundle savedInstanceState);

    public abstract void fetchData();
}
