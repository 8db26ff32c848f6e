/*
 * Fragment screen contract combined with the data binding callback.
 */
package com.business.core.common.ui;

import com.business.core.common.ui.view.BaseFragmentUI;

public interface DataBindingFragmentUI extends BaseFragmentUI, DataBindingUI {
}
