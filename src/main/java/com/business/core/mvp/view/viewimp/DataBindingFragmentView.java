package com.business.core.mvp.view.viewimp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.business.core.common.ui.DataBindingFragmentUI;
import com.velvotec.club.common.base.CyBaseFragment;

/**
 * Base fragment whose content is the data binding layout from getContentViewId(); the binding
 * is handed to onCreateDataBinding(). The rest of the fragment life (root view kept once,
 * visibility to the user, EventBus) comes from CyBaseFragment.
 */
public abstract class DataBindingFragmentView extends CyBaseFragment implements DataBindingFragmentUI {

    /**
     * Inflates getContentViewId(), passing the binding (null for a plain layout) to
     * onCreateDataBinding().
     */
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = null;
        try {
            binding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false);
        } catch (RuntimeException ignored) {
            // Not a <layout> file; inflated the plain way below.
        }
        View view = binding != null ? binding.getRoot() : inflater.inflate(getContentViewId(), container, false);
        onCreateDataBinding(binding);
        return view;
    }

    @Override
    public void onFinishCreateView() {
    }
}
