/*
 * Bottom sheet fragment that shows a row of pictures and a row of share targets, and hands the
 * chosen target and the picked picture back to the caller. setData must be called before the view
 * is built, because onCreateView draws from the copied lists; the flag and post id it stores are
 * then read back through getFlag and getPostId. Tapping a picture records its index in
 * mSelectPosition and moves the highlight, and getSelectPositionBitmap turns that index back into
 * a bitmap. A tap on a target calls OnShareItemClickListener, whose return value decides whether
 * the sheet stays open.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.utils.share.OnShareItemClickListener;
import com.common.utils.share.ShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for sharing one of several pictures: the pictures in a row (tap to pick one, the
 * first is picked at start) above a row of share targets. Built in code.
 */
public class ShareDialog extends DialogFragment {
    public static final String TAG = "ShareDialog";
    private static final String KEY_FLAG = "flag";

    /**
     * These are the sheet's own lists, filled by setData with addAll, so later changes to the
     * caller's lists do not reach the sheet.
     */
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private final List<ShareItem> mItems = new ArrayList<>();
    /**
     * Image views in the same order as mBitmaps; select uses the index to match a view to its
     * picture.
     */
    private final List<View> mBitmapViews = new ArrayList<>();
    private int mFlag;
    private int mPostId;
    /**
     * Index into mBitmaps; setData resets it to 0 so the first picture starts selected.
     */
    private int mSelectPosition;
    private OnShareItemClickListener mListener;

    public static ShareDialog newInstance(int flag) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_FLAG, flag);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Null lists are treated as empty, and any previous data is replaced rather than added to.
     */
    public void setData(List<Bitmap> bitmaps, List<ShareItem> items, int flag, int postId) {
        mBitmaps.clear();
        if (bitmaps != null) {
            mBitmaps.addAll(bitmaps);
        }
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mFlag = flag;
        mPostId = postId;
        mSelectPosition = 0;
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The picture the user picked, or null when there is none.
     */
    public Bitmap getSelectPositionBitmap() {
        // Guards against having no pictures at all, where index 0 would be out of range, and
        // against any other index outside the list.
        if (mSelectPosition >= 0 && mSelectPosition < mBitmaps.size()) {
            return mBitmaps.get(mSelectPosition);
        }
        return null;
    }

    public int getFlag() {
        return mFlag;
    }

    public int getPostId() {
        return mPostId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument flag is used only when setData has not already set a non-zero flag; for
        // example, newInstance(2) followed by setData(..., 5, ...) keeps 5.
        if (getArguments() != null && mFlag == 0) {
            mFlag = getArguments().getInt(KEY_FLAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the default title bar so only the view built in onCreateView shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // The transparent background lets the rounded top corners show, and the sheet spans
            // the full width at the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = 12 * density;
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top two corners are rounded at 12dp and the bottom edge sits flush with the
        // screen.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(bg);

        // pictures
        LinearLayout pictureRow = new LinearLayout(context);
        pictureRow.setOrientation(LinearLayout.HORIZONTAL);
        pictureRow.setPadding(pad, 0, pad, pad);
        // Cleared so a rebuilt view does not keep the image views of an earlier one.
        mBitmapViews.clear();
        // Every picture has the same 200dp height and keeps its aspect ratio through
        // adjustViewBounds, so the widths differ from picture to picture.
        int height = (int) (200 * density);
        for (int i = 0; i < mBitmaps.size(); i++) {
            Bitmap bitmap = mBitmaps.get(i);
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(bitmap);
            int border = (int) (2 * density);
            // The 2dp padding leaves a frame of background around the picture, which select
            // colours to mark the chosen one.
            image.setPadding(border, border, border, border);
            final int position = i;
            image.setOnClickListener(v -> select(position));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.rightMargin = pad;
            pictureRow.addView(image, lp);
            mBitmapViews.add(image);
        }
        HorizontalScrollView pictures = new HorizontalScrollView(context);
        pictures.setHorizontalScrollBarEnabled(false);
        pictures.addView(pictureRow);
        root.addView(pictures);
        // Called after all image views exist, so the stored position is highlighted on first
        // display.
        select(mSelectPosition);

        // share targets
        LinearLayout itemRow = new LinearLayout(context);
        itemRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mItems.size(); i++) {
            final ShareItem item = mItems.get(i);
            final int position = i;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int cellPad = (int) (8 * density);
            cell.setPadding(cellPad, cellPad, cellPad, cellPad);
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.iconResId);
            int size = (int) (50 * density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(context);
            label.setText(item.title);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.parseColor("#666666"));
            cell.addView(label);
            cell.setOnClickListener(v -> {
                // A listener that returns true keeps the sheet open; false, or no listener at all,
                // closes it, with dismissAllowingStateLoss so closing does not throw once state is
                // saved.
                if (mListener == null || !mListener.onShareItemClick(v, position, item)) {
                    dismissAllowingStateLoss();
                }
            });
            // Each target cell is a fixed 76dp wide, and the row scrolls sideways when the targets
            // don't fit.
            itemRow.addView(cell, new LinearLayout.LayoutParams((int) (76 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        HorizontalScrollView items = new HorizontalScrollView(context);
        items.setHorizontalScrollBarEnabled(false);
        items.addView(itemRow);
        root.addView(items);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setMinHeight((int) (50 * density));
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(cancel);
        return root;
    }

    private void select(int position) {
        // Only the matching view gets the accent background and every other one is reset to
        // transparent, so at most one picture is framed at a time.
        mSelectPosition = position;
        for (int i = 0; i < mBitmapViews.size(); i++) {
            mBitmapViews.get(i).setBackgroundColor(i == position ? Color.parseColor("#FF6A3D") : Color.TRANSPARENT);
        }
    }
}
