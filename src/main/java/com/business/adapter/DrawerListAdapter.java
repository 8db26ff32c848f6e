/*
 * Renders drawer goods with BaseQuickAdapter. Each row shows a label built from the item's coin
 * cost and a cover image loaded with rounded corners. A single Glide RequestManager, created from
 * the constructor's context, serves every row.
 */
package com.business.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.velvotec.club.R;
import com.common.GlideHelper.GlideLoaderHelper;
import com.common.assistant.model.DrawerListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DrawerListAdapter extends BaseQuickAdapter<DrawerListModel.GoodsListBean, BaseViewHolder> {


    private RequestManager  requestManager;
    public DrawerListAdapter(List<DrawerListModel.GoodsListBean> data, Context context) {
        super(R.layout.adapter_drawer_list, data);
        // Glide.with ties the image requests to the lifecycle of the given context.
        requestManager=Glide.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawerListModel.GoodsListBean item) {

        // The item's cost_coin is inserted at the %s placeholder of the label format.
        helper.setText(R.id.adapter_drawer_name, String.format("价值%s超级币",item.cost_coin));
        ImageView view=helper.getView(R.id.adapter_drawer_icon);
        GlideLoaderHelper.getInstance().displayRoundedCornerImage(view.getContext(),requestManager,item.cover_img_url,view,3);
    }
}
