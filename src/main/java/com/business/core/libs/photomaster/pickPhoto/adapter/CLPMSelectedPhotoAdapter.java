/*
 * Keeps its own list of selected photos, changed one at a time through addPhoto and removePhoto,
 * and shows each photo as a 48 dp square thumbnail loaded with Glide. The list is not shared with
 * the grid adapter. It matches the grid's numbering only as long as every select and unselect is
 * passed here in the same order.
 */
package com.business.core.libs.photomaster.pickPhoto.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.business.core.libs.photomaster.CLPMPickPhotoOptions;
import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumPhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of thumbnails of the photos selected so far, in selection order.
 */
public class CLPMSelectedPhotoAdapter extends RecyclerView.Adapter<CLPMSelectedPhotoAdapter.ThumbHolder> {
    private final Activity activity;
    private final CLPMPickPhotoOptions options;
    private final List<CLPMAlbumPhotoModel> data = new ArrayList<>();

    public CLPMSelectedPhotoAdapter(Activity activity, CLPMPickPhotoOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public void addPhoto(CLPMAlbumPhotoModel photo) {
        data.add(photo);
        // Appending keeps the strip in selection order. Only the new last row is announced, so the
        // existing thumbnails stay bound.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes the first equal entry, if any.
     */
    public void removePhoto(CLPMAlbumPhotoModel photo) {
        // indexOf uses equals, so if there are duplicate entries only the first is removed.
        // Removing from the middle shifts the later thumbnails one place left, and
        // notifyItemRemoved reports just that one position.
        int index = data.indexOf(photo);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (4 * density);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(lp);
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        Glide.with(activity).load(data.get(position).getUri()).centerCrop().into((ImageView) holder.itemView);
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
