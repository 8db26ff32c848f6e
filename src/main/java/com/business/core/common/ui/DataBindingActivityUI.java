/*
 * Activity screen contract combined with the data binding callback.
 */
package com.business.core.common.ui;

public interface DataBindingActivityUI extends BaseActivityUI, DataBindingUI {
}
