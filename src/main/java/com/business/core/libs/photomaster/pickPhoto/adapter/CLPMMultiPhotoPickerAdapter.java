/*
 * Shows an album's photos as square cells and keeps the selection in its own ordered list,
 * separate from the photo list that setData fills. A tap on a cell flips that photo in the
 * selection list, reports the change to PMMultiPhotoPickerActivity through selectPhoto, and
 * rebinds so that bindMark can show the photo's 1-based place in that list. setData clears only
 * the photo list, so a selection made in one album survives a switch to another.
 */
package com.business.core.libs.photomaster.pickPhoto.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.business.core.libs.photomaster.CLPMPickPhotoOptions;
import com.business.core.libs.photomaster.pickPhoto.PMMultiPhotoPickerActivity;
import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumPhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Square photo cells of one album. A tap selects or unselects the photo (shown by its number in
 * the selection order) and reports it to the activity. With a maximum set, no more photos can be
 * selected once it is reached.
 */
public class CLPMMultiPhotoPickerAdapter extends RecyclerView.Adapter<CLPMMultiPhotoPickerAdapter.PhotoHolder> {
    private final PMMultiPhotoPickerActivity activity;
    private final CLPMPickPhotoOptions options;
    private final List<CLPMAlbumPhotoModel> data = new ArrayList<>();
    /**
     * Selection order is list order. A photo's mark number is its index here plus one, found by
     * indexOf, which compares with equals.
     */
    private final List<CLPMAlbumPhotoModel> selected = new ArrayList<>();

    public CLPMMultiPhotoPickerAdapter(PMMultiPhotoPickerActivity activity, CLPMPickPhotoOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public void setData(List<CLPMAlbumPhotoModel> photos) {
        data.clear();
        if (photos != null) {
            data.addAll(photos);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // The cell height is a quarter of the parent's measured width, so 1080 px gives 270 px
        // cells. Before the parent is measured its width is 0, and the height falls back to 90 dp,
        // which is 270 px at density 3.
        int cell = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4 : (int) (90 * density);
        int margin = (int) density;

        FrameLayout frame = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell);
        lp.setMargins(margin, margin, margin, margin);
        frame.setLayoutParams(lp);

        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int markSize = (int) (22 * density);
        TextView mark = new TextView(parent.getContext());
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(12);
        FrameLayout.LayoutParams markLp = new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END);
        markLp.setMargins(margin * 4, margin * 4, margin * 4, margin * 4);
        frame.addView(mark, markLp);
        return new PhotoHolder(frame, image, mark);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        CLPMAlbumPhotoModel photo = data.get(position);
        Glide.with(holder.image).load(photo.getUri()).centerCrop().into(holder.image);
        bindMark(holder.mark, photo);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than captured at bind time, because
            // rows may have moved since then. On NO_POSITION the tap is dropped.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            CLPMAlbumPhotoModel item = data.get(index);
            if (selected.contains(item)) {
                selected.remove(item);
                activity.selectPhoto(item, false);
                // The order numbers of the remaining photos may have changed.
                notifyDataSetChanged();
            } else {
                // A positive maxPicks is a hard cap, and taps past it are ignored without any
                // report. With maxPicks 9 and nine photos selected, a tenth photo is neither added
                // nor reported. Null options or a maxPicks of zero or less means there is no cap.
                if (options != null && options.getMaxPicks() > 0 && selected.size() >= options.getMaxPicks()) {
                    return;
                }
                selected.add(item);
                activity.selectPhoto(item, true);
                // The new photo goes at the end, so the other photos keep their numbers and only
                // this cell needs rebinding.
                notifyItemChanged(index);
            }
        });
    }

    private void bindMark(TextView mark, CLPMAlbumPhotoModel photo) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        // The result is -1 when the photo is not selected. For the third photo selected, order is
        // 2 and the mark reads 3.
        int order = selected.indexOf(photo);
        if (order >= 0) {
            bg.setColor(0xff2f8cfa);
            mark.setText(String.valueOf(order + 1));
        } else {
            bg.setColor(0x66000000);
            bg.setStroke(2, Color.WHITE);
            mark.setText("");
        }
        mark.setBackground(bg);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;

        PhotoHolder(@NonNull FrameLayout itemView, ImageView image, TextView mark) {
            super(itemView);
            this.image = image;
            this.mark = mark;
        }
    }
}
