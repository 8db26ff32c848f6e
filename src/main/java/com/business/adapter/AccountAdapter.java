/*
 * Shows a list of AccountItem rows through BaseQuickAdapter, putting each item's address into the
 * cell_title_view TextView of the given layout, so that layout must contain this id.
 */
package com.business.adapter;

import android.widget.TextView;

import com.business.model.AccountItem;
import com.velvotec.club.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<AccountItem, BaseViewHolder> {

    public AccountAdapter(int layoutResId, List<AccountItem> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, AccountItem item) {
        holder.<TextView>getView(R.id.cell_title_view).setText(item.getAddress());
    }
}
