/*
 * Shows group action items as image cells sized from a fixed item width and the image views'
 * width-to-height ratios. Every cell's height is itemWidth minus a 6dp padding, divided by the
 * base image ratio. The last cell's width is instead derived from that height and the view-more
 * button's ratio. Items flagged isFork show only the view-more button; others show a cover loaded
 * through GlideUtils plus the play and tag views. Clicks pass the bound item to an optional
 * listener.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvotec.club.R;
import com.common.bis.utils.DipUtils;
import com.common.bis.widget.RatioImageView;
import com.common.model.bean.GroupActionEntity;
import com.common.model.bean.HomeGroupModel;
import com.common.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupActionAdapter extends RecyclerView.Adapter<GroupActionAdapter.ItemViewHolder> {

    private final Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * setData only replaces the contents of this list object, so getData returns a live reference.
     */
    protected List<GroupActionEntity> data = new ArrayList<>();

    private int cellHPadding;
    private int itemWidth;

    public List<GroupActionEntity> getData() {
        return data;
    }

    public GroupActionAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
        // 6dp in pixels, used as horizontal padding and halved for the view-more top margin.
        this.cellHPadding = DipUtils.dpToPx(6);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_forums_page_item, parent, false);
        return new ItemViewHolder(view);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isLast(int position) {
        // True only for the final position; for example, position 4 with 5 items.
        return getItemCount() == position + 1;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GroupActionEntity item = data.get(position);

        // For example, itemWidth 300, padding 18 and a ratio of 2 give (300 − 18) / 2 = 141.
        int picH = (int) ((itemWidth - cellHPadding) / holder.baseImage.getWHRatio());

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (isLast(position)) {//最后一张展示查看更多
            FrameLayout.LayoutParams moreLayoutParams = (FrameLayout.LayoutParams) holder.btnViewMore.getLayoutParams();
            // Continuing the example with a button ratio of 1: the button is (141 − 18) × 1 = 123
            // wide, and the cell is 123 + 18 = 141 wide.
            moreLayoutParams.width = (int) ((picH - cellHPadding) * holder.btnViewMore.getWHRatio());
            layoutParams.width = moreLayoutParams.width + cellHPadding;
            // Half the padding, 9 in the example, as the top offset of the button.
            moreLayoutParams.topMargin = cellHPadding / 2;
            holder.btnViewMore.setLayoutParams(moreLayoutParams);
        } else {
            layoutParams.width = itemWidth;
        }
        // Every cell gets the same height whatever its width.
        layoutParams.height = picH;
        holder.itemView.setLayoutParams(layoutParams);
        // A null item keeps the new size but leaves the recycled tag, visibilities and click
        // listener as they were.
        if (item != null) {
            holder.itemView.setTag(item);
            if (item.isFork) {//查看更多
                holder.btnVideoPlay.setVisibility(View.GONE);
                holder.btnViewMore.setVisibility(View.VISIBLE);
                holder.tagView.setVisibility(View.GONE);

                holder.baseImage.setVisibility(View.GONE);
                // Clearing the bitmap stops a recycled cell from keeping an earlier cover.
                holder.baseImage.setImageBitmap(null);
            } else {//非查看更多
                holder.baseImage.setVisibility(View.VISIBLE);
                holder.btnVideoPlay.setVisibility(View.VISIBLE);
                holder.btnViewMore.setVisibility(View.GONE);
                holder.tagView.setVisibility(View.VISIBLE);
                GlideUtils.INSTANCE.loadImageView(holder.baseImage.getContext(), item.cover, holder.baseImage);
            }
            // The lambda captures this item, so a click reports the item bound at this position.
            holder.itemView.setOnClickListener(view -> {
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.onItemClick(item);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<GroupActionEntity> data, HomeGroupModel.RedDotModel redDot) {
        String bgColorRGBA = redDot != null ? redDot.backgroundColor : null;
        this.data.clear();
        if (data != null) {
            // No notify call follows, so the RecyclerView shows the new contents only after the
            // caller notifies the adapter.
            this.data.addAll(data);
        }

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        RatioImageView baseImage;
        RatioImageView btnViewMore;
        TextView tagView;
        ImageView btnVideoPlay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            baseImage = itemView.findViewById(R.id.base_image);
            btnViewMore = itemView.findViewById(R.id.btn_view_more);
            tagView = itemView.findViewById(R.id.tag_view);
            btnVideoPlay = itemView.findViewById(R.id.btn_video_play);
        }
    }

    public GroupActionEntity getItem(int postion) {
        // Positions outside the list return null instead of throwing.
        if (postion >= 0 && postion < this.data.size()) {
            return this.data.get(postion);
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(GroupActionEntity groupActionModel);
    }
}
