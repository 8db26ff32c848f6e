/*
 * Binds CLPMPhotoViewSelectedPhotoModel items to 56 dp square thumbnails and ties each one to a
 * ViewPager by position. Thumbnail i pages to page i, so this list must be in the same order as
 * the pager's pages. The framed thumbnail is whichever model has isViewNow set. The adapter never
 * changes that flag, so the frame moves only when the caller updates the models and calls setData
 * again.
 */
package com.business.core.libs.photomaster.pickPhoto.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.business.core.libs.photomaster.pickPhoto.model.CLPMPhotoViewSelectedPhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail strip of the photo viewer. The photo shown in the pager is framed; a tap on a
 * thumbnail pages to that photo.
 */
public class CLPMPhotoViewSelectedPhotosAdapter extends RecyclerView.Adapter<CLPMPhotoViewSelectedPhotosAdapter.ThumbHolder> {
    private final Activity activity;
    private final ViewPager viewPager;
    private final List<CLPMPhotoViewSelectedPhotoModel> data = new ArrayList<>();

    public CLPMPhotoViewSelectedPhotosAdapter(Activity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    public void setData(List<CLPMPhotoViewSelectedPhotoModel> photos) {
        data.clear();
        if (photos != null) {
            data.addAll(photos);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        int margin = (int) (4 * density);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is half the margin, 2 dp, and leaves a gap inside the view. onBindViewHolder
        // uses getPaddingLeft as the stroke width, so the frame fills exactly that gap: at density
        // 3 the margin is 12 px and both the padding and the stroke are 6 px.
        image.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(lp);
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        CLPMPhotoViewSelectedPhotoModel item = data.get(position);
        ImageView image = (ImageView) holder.itemView;
        // A model without a photo gets an empty image instead of a Glide load.
        if (item.getPhoto() != null) {
            Glide.with(activity).load(item.getPhoto().getUri()).centerCrop().into(image);
        } else {
            image.setImageDrawable(null);
        }
        if (item.isViewNow()) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(image.getPaddingLeft(), 0xff2f8cfa);
            image.setBackground(frame);
        } else {
            // Holders are recycled, so the background must be cleared here. Otherwise a frame set
            // for an earlier item could stay on this one.
            image.setBackground(null);
        }
        image.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            // With a null pager, taps do nothing.
            if (index != RecyclerView.NO_POSITION && viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
