/*
 * Horizontal RecyclerView adapter for VIP products that highlights one selected position and
 * reports taps to MyOnItemClickListener. setData swaps in a list and selection and records whether
 * any product has an activity title. That flag sets the height of every card, so all cards stay
 * the same height. The edges of the row get wider margins than the gaps between items.
 */
package com.common.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotec.club.R;
import com.common.bis.utils.ConvertUtils;
import com.common.model.vip.ProductListModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * VIP产品适配器
 */
public class VipProductAdapter extends RecyclerView.Adapter<VipProductAdapter.VipProductHolder> {

    private List<ProductListModel> mList;
    private Context mContext;
    /**
     * Must not be null once items are bound, because it is unboxed when compared with int
     * positions in onBindViewHolder and getSelectItem.
     */
    private Integer mClickPosition = 0;
    /**
     * Only ever set to true, so once one list has an activity title, every later list also uses
     * the taller 130dp cards.
     */
    private boolean hasActive = false;


    public VipProductAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 0. The scan stops at the first
     * product with a non-empty activity title.
     */
    public void setData(List<ProductListModel> list, Integer mPosition) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mList = list;
        mClickPosition = mPosition;
        Iterator<ProductListModel> iterator = list.iterator();
        while(iterator.hasNext()){
            ProductListModel next = iterator.next();
            if (!TextUtils.isEmpty(next.getActivity_title())) {
                hasActive = true;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setPosition(Integer position) {
        this.mClickPosition = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mClickPosition;
    }

    /**
     * Returns null for a negative position or a null list. A position at or past the list size
     * throws from List.get.
     */
    public ProductListModel getSelectItem() {
        if (mClickPosition < 0)
            return null;
        return mList != null ? mList.get(mClickPosition) : null;
    }


    @Override
    public VipProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vip_product_item, parent, false);
        return new VipProductHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VipProductHolder holder, int position) {
        ProductListModel vipProductModel = mList.get(position);
        if (null != vipProductModel) {
            if (position == mClickPosition) {
                holder.itemParentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_select));
                holder.itemImageSelect.setVisibility(View.VISIBLE);
            } else {
                holder.itemParentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_no_select));
                holder.itemImageSelect.setVisibility(View.INVISIBLE);
            }

            //价格
            holder.itemTextVipPrice.setText("¥" + vipProductModel.getPrice());
            if (vipProductModel.getVipkc_product_type() == 2) {
                holder.text_original_price.setText(vipProductModel.getDiscount_title());
            } else {
                // Products whose type is not 2 show the original price struck through. Type 2
                // shows the discount title instead.
                holder.text_original_price.setText("原价¥" + vipProductModel.getOrig_price());
                //设置中划线并加清晰
                holder.text_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
                // turned back on afterwards.
                holder.text_original_price.getPaint().setAntiAlias(true);//抗锯齿
            }
            //名称
            holder.itemTextVipDes.setText(vipProductModel.getDescribe_title());

            if ("1".equals(vipProductModel.show_recommend_tag)) {
                holder.itemImageVipActive.setVisibility(View.VISIBLE);
            } else {
                holder.itemImageVipActive.setVisibility(View.INVISIBLE);
            }

            // Reports the position captured at bind time. The listener must be set before the user
            // taps, because it is called without a null check.
            holder.itemParentLayout.setOnClickListener(v -> {
                mMyOnItemClickListener.onItemClick(position, vipProductModel);

            });

            if (!TextUtils.isEmpty(vipProductModel.getActivity_title())) {
                holder.activity_title.setText(vipProductModel.getActivity_title());
                holder.activity_title.setVisibility(View.VISIBLE);
            } else {
                holder.activity_title.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams layoutParams = holder.itemParentLayout.getLayoutParams();
            // The same height is used for every item. It is 130dp when any product has an activity
            // title and 115dp otherwise, so cards with and without the title line up.
            layoutParams.height = ConvertUtils.dp2px(mContext, hasActive ? 130:115);
            holder.itemParentLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp10 = ConvertUtils.dp2px(mContext, 10);
            // The first item gets a 20dp left margin and the last a 20dp right margin, and other
            // items get 10dp on the right only. With three items that gives left/right margins of
            // 20/10, 0/10 and 0/20, and a single item gets 20/20.
            lp.leftMargin = ConvertUtils.dp2px(mContext, position==0?20:0);
            lp.rightMargin = position==mList.size()-1?ConvertUtils.dp2px(mContext, 20):dp10;
            holder.itemView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class VipProductHolder extends RecyclerView.ViewHolder {
        TextView itemTextVipPrice, text_original_price;
        TextView itemTextVipDes;
        TextView activity_title;
        ImageView itemImageSelect, itemImageVipActive;
        RelativeLayout itemParentLayout;

        public VipProductHolder(@NonNull View itemView) {
            super(itemView);
            itemTextVipPrice = itemView.findViewById(R.id.item_text_vip_price);
            text_original_price = itemView.findViewById(R.id.text_original_price);
            itemTextVipDes = itemView.findViewById(R.id.item_text_vip_des);
            itemImageSelect = itemView.findViewById(R.id.item_image_select);
            itemImageVipActive = itemView.findViewById(R.id.item_image_vip_active);
            itemParentLayout = itemView.findViewById(R.id.item_parent_layout);
            activity_title = itemView.findViewById(R.id.activity_title);
        }
    }

    private MyOnItemClickListener mMyOnItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener l) {
        mMyOnItemClickListener = l;
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position, ProductListModel product);
    }

}
