/*
 * Fragment-side UI contract that adds to BaseUI a method building the fragment's root view from an
 * inflater, container and saved state.
 */
package com.business.core.common.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.business.core.common.ui.BaseUI;

public interface BaseFragmentUI extends BaseUI {

    public View inflateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState);
}
