/*
 * Callback that hands a screen a `ViewDataBinding`.
 */
package com.business.core.common.ui;

import androidx.databinding.ViewDataBinding;

public interface DataBindingUI {
    void onCreateDataBinding(ViewDataBinding viewDataBinding);

}
