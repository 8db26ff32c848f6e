/*
 * Backs a BaseQuickAdapter with a list of MDItem, passing the row layout resource and the list
 * straight to the superclass constructor.
 */
package com.business.adapter;

import com.business.model.MDItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MDListAdapter extends BaseQuickAdapter<MDItem, BaseViewHolder> {

    public MDListAdapter(int layoutResId, List<MDItem> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, final MDItem item) {

    }
}
