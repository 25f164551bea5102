/*
 * Base for fragments that inflate layoutId(), bind it with ButterKnife, and call lazyLoad once per
 * created view. The call comes at the first moment the view exists and the fragment is marked
 * visible to the user. onCreateView makes the call when the hint is already set; otherwise
 * setUserVisibleHint makes it later. onDestroyView resets both flags, so a recreated view loads
 * again.
 */
package com.cysavio.house.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean isViewCreated = false;
    private boolean isFirstVisiable = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstVisiable && isViewCreated) {
            isFirstVisiable = false;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstVisiable = true;
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        isViewCreated = true;
        if (getUserVisibleHint() && isFirstVisiable) {
            // Clearing isViewCreated rather than isFirstVisiable is what stops setUserVisibleHint
            // from calling lazyLoad a second time for this view.
            isViewCreated = false;
            lazyLoad();
        }
        return view;
    }

    @LayoutRes
    public abstract int layoutId();

    public abstract void lazyLoad();

}
