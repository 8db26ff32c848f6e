/*
 * Base for home fragments that reaches its host activity through IHomeActivityCallBack, and only
 * when the host implements that interface.
 */
package com.velvotec.club.home.fragment;

import android.content.Context;

import com.business.core.mvp.view.viewimp.DataBindingFragmentView;

public abstract class BaseHomeFragment extends DataBindingFragmentView {
    public IHomeActivityCallBack homeActivityCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IHomeActivityCallBack) {
            homeActivityCallBack = (IHomeActivityCallBack) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops a detached fragment from keeping its activity alive and
        // makes later alpha changes do nothing.
        homeActivityCallBack = null;
    }

    public void onNavBarAlphaChange(float alpha) {
        if (homeActivityCallBack != null) {
            homeActivityCallBack.onNavBarAlphaChange(alpha);
        }
    }
}
