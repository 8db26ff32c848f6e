/*
 * Shows picked images as a grid with one extra trailing cell that acts as an add button. getCount
 * reports one more than the stored items; that last slot has a null item and a zero id, and its
 * click calls back addImage. Deleting a cell removes the model, and the bitmap at the same index
 * when there is one, then reports the new count and the removed index to the TakePhotoView's
 * change listener. Tapping a description only records its position, and a later updateImgDescribe
 * call writes new text into that item.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.core.libs.clutils.utils.CheckUtils;
import com.business.core.libs.imagetools.ImageConfig;
import com.business.core.libs.imagetools.ImageLoader;
import com.velvotec.club.R;
import com.common.annotation.Layout;
import com.business.core.libs.libraries.clui.annotation.ResourceId;
import com.common.bis.model.forum.TopicImageModel;
import com.common.bis.utils.UrlUtils;
import com.common.bis.widget.sendMsg.TakePhotoView;

import java.util.ArrayList;
import java.util.List;

public class TakePhotoAdapter extends ListBaseAdapter<TopicImageModel, TakePhotoAdapter.PhotoView> {

    private Context mCtx;
    /**
     * Kept parallel to the items by index, but it starts empty and is only ever shrunk here.
     */
    private List<Bitmap> bitmaps;
    private TakePhotoView view;
    private TakePhotoInterface mCallback;
    /**
     * When false, description text views are hidden in every image cell.
     */
    private boolean mIsDescribeVisiable;
    /**
     * Position of the last description tapped, read by updateImgDescribe.
     */
    private int mDescribeClickPos;

    public TakePhotoAdapter(Context context, TakePhotoView bitmaps, boolean isDescribeVisiable, TakePhotoInterface listener) {
        super(context, PhotoView.class);
        this.bitmaps = new ArrayList<>();
        this.view = bitmaps;
        this.mCtx = context;
        this.mIsDescribeVisiable = isDescribeVisiable;
        mCallback = listener;
    }
    /**
     * Sets none of this class's fields, so bitmaps, view and mCallback stay null.
     */
    public TakePhotoAdapter(Context context, Class<PhotoView> itemViewClazz) {
        super(context, itemViewClazz);
    }


    @Override
    public void populateHolder(final int position, View convertView, ViewGroup parent,
                               final TopicImageModel data, PhotoView holder) {

        // With no real images getCount is 1 and getRealCount is 0, so even the add cell is hidden.
        if (getRealCount() == 0) {
            holder.rlRoot.setVisibility(View.GONE);
            return;
        }

        holder.rlRoot.setVisibility(View.VISIBLE);
        // 添加按钮
        if (position == getCount() - 1) {
            holder.rlAdd.setVisibility(View.VISIBLE);
            holder.deleteBtn.setVisibility(View.GONE);
            holder.rlImage.setVisibility(View.GONE);
            holder.rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.addImage();
                }
            });
            return;
        }
        // 删除按钮
        holder.deleteBtn.setVisibility(View.VISIBLE);
        holder.rlImage.setVisibility(View.VISIBLE);
        holder.rlAdd.setVisibility(View.GONE);

        String url = data.getUrl();

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 删除按钮

                // The position was captured at bind time; notifyDataSetChanged rebinds every cell,
                // so later cells get handlers with their new positions.
                if (position < getItems().size()) {
                    getItems().remove(position);
                    notifyDataSetChanged();
                }
                // The bitmap is removed only when that index exists, since the bitmap list can be
                // shorter than the item list.
                if (position >= 0 && position <= bitmaps.size() - 1) {
                    bitmaps.remove(position);
                }
                if (view.getChangeListener() != null) {
                    // The listener gets the remaining item count and the index that was removed.
                    view.getChangeListener().deleteChange(getItems().size(), position);
                }
            }
        });
        ImageLoader.displayImage(mCtx,
                new ImageConfig.Builder()
                        .url(UrlUtils.assembleImgUrl(url))
                        .into(holder.photo)
                        .roundRadiusDp(12)
                        .roundType(ImageConfig.CornerType.TOP)
                        .build());
        // An empty description clears the text view.
        if (CheckUtils.isNotEmpty(data.getDescribe())) {
            holder.tvDescrive.setText(data.getDescribe());
        } else {
            holder.tvDescrive.setText("");
        }
        holder.tvDescrive.setVisibility(mIsDescribeVisiable ? View.VISIBLE :View.GONE);
        holder.tvDescrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDescribeClickPos = position;
            }
        });

    }

    public void updateImgDescribe(String desc) {
        // getItem returns null for the add slot, and the size check keeps set within the list.
        TopicImageModel model = getItem(mDescribeClickPos);
        if (getItems().size() > mDescribeClickPos && CheckUtils.isNotNull(model)) {
                model.setDescribe(desc);
                getItems().set(mDescribeClickPos, model);
                notifyDataSetChanged();
        }
    }

    public void destroy() {
        bitmaps.clear();
    }


    public static interface TakePhotoInterface {
        void addImage();
    }

    @Layout(R.layout.row_forum_camera_view_item_pp)
    public static class PhotoView {
        @ResourceId(R.id.photo_view)
        public ImageView photo;

        @ResourceId(R.id.delete_view)
        public View deleteBtn;

        @ResourceId(R.id.tvDescribe)
        public TextView tvDescrive;

        @ResourceId(R.id.rlAdd)
        public RelativeLayout rlAdd;

        @ResourceId(R.id.rlImage)
        public RelativeLayout rlImage;

        @ResourceId(R.id.rlRoot)
        public RelativeLayout rlRoot;
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    /**
     * Equals the base count, that is, the number of real images.
     */
    public int getRealCount() {
        return getCount() - 1;
    }

    @Override
    public TopicImageModel getItem(int position) {
        // The add slot has no backing model, so it returns null and id 0 instead of reading past
        // the list.
        if (position == getCount() - 1) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        if (position == getCount() - 1) {
            return 0;
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position, the add slot included, reports the same view type.
        return 3;
    }

}
