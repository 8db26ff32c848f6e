/*
 * Builds a bottom share sheet entirely in code. The constructor lays out a white panel with
 * rounded top corners, a title, a summary, two horizontally scrolling rows and a cancel button,
 * then pins the window to the bottom at full width. setTitle and setSummary hide their text view
 * whenever the text is empty. updateItems rebuilds both rows through fillRow, numbering items
 * continuously from the top row into the bottom row. A tap on a cell goes to the listener with
 * that position, and the sheet closes unless the listener returns true.
 */
package com.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.share.OnShareItemClickListener;
import com.common.utils.share.ShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom share panel built in code: title, optional summary, one or two scrolling rows of
 * ShareItem icons (share targets, then extra actions) and a cancel button.
 */
public class ShareNewDialog extends Dialog {
    private final TextView mTitleView;
    private final TextView mSummaryView;
    private final LinearLayout mFirstRow;
    private final LinearLayout mSecondRow;
    /**
     * This is the scroll wrapper around mSecondRow, and it is the view whose visibility hides or
     * shows the whole bottom row.
     */
    private final View mSecondRowScroll;
    /**
     * When this is null, tapping a cell only dismisses the sheet.
     */
    private OnShareItemClickListener mListener;

    public ShareNewDialog(Activity activity) {
        super(activity);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout code.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Context context = activity;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = 12 * density;
        // The radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // Only the top corners are rounded, so at density 2 they get 24px and the bottom edge
        // stays square against the screen edge.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(bg);
        int pad = (int) (12 * density);
        root.setPadding(0, pad, 0, 0);

        mTitleView = text(context, 16, Color.parseColor("#333333"));
        root.addView(mTitleView);
        mSummaryView = text(context, 13, Color.parseColor("#999999"));
        // The summary stays hidden until setSummary gets non-empty text.
        mSummaryView.setVisibility(View.GONE);
        root.addView(mSummaryView);

        mFirstRow = new LinearLayout(context);
        root.addView(scroll(context, mFirstRow));
        mSecondRow = new LinearLayout(context);
        mSecondRowScroll = scroll(context, mSecondRow);
        // The bottom row starts hidden and appears only when updateItems receives a non-empty
        // second list.
        mSecondRowScroll.setVisibility(View.GONE);
        root.addView(mSecondRowScroll);

        TextView cancel = text(context, 16, Color.parseColor("#333333"));
        cancel.setText("取消");
        cancel.setMinHeight((int) (50 * density));
        cancel.setOnClickListener(v -> dismiss());
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider height is 1 raw pixel, not 1dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(cancel);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background keeps the default dialog frame from showing around
            // the rounded corners. Bottom gravity with match-parent width makes the panel a
            // full-width sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // A null or empty title hides the view, so no blank gap is left above the icons.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setSummary(String summary) {
        mSummaryView.setText(summary);
        mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
    }

    /**
     * first = share targets (top row), second = extra actions (bottom row, hidden when empty).
     */
    public void updateItems(Pair<List<ShareItem>, List<ShareItem>> items) {
        // Positions run on across both rows. With 4 share targets and 2 actions, the top row gets
        // 0–3 and the bottom row 4–5.
        fillRow(mFirstRow, items.first, 0);
        int offset = items.first == null ? 0 : items.first.size();
        fillRow(mSecondRow, items.second, offset);
        // Visibility follows the list rather than the row, so a null or empty second list hides
        // the row that fillRow has just cleared.
        mSecondRowScroll.setVisibility(items.second == null || items.second.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void updateItems(List<ShareItem> items) {
        // With a single list the second list is empty, so the bottom row is hidden.
        updateItems(new Pair<List<ShareItem>, List<ShareItem>>(items, new ArrayList<ShareItem>()));
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mListener = listener;
    }

    private void fillRow(LinearLayout row, List<ShareItem> items, int offset) {
        // Clearing the row first makes repeated updateItems calls replace the cells instead of
        // appending to them. A null list leaves the row empty.
        row.removeAllViews();
        if (items == null) {
            return;
        }
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final ShareItem item = items.get(i);
            final int position = offset + i;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = (int) (8 * density);
            cell.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.iconResId);
            int size = (int) (50 * density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView label = text(context, 12, Color.parseColor("#666666"));
            label.setText(item.title);
            cell.addView(label);
            cell.setOnClickListener(v -> {
                // When the listener returns true, the sheet stays open. When it returns false or
                // there is no listener, the sheet closes.
                if (mListener == null || !mListener.onShareItemClick(v, position, item)) {
                    dismiss();
                }
            });
            // Each cell is a fixed 76dp wide, so rows with many items overflow and scroll sideways
            // inside the HorizontalScrollView.
            row.addView(cell, new LinearLayout.LayoutParams((int) (76 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets the row to horizontal and wraps it. The caller adds the returned wrapper to the layout,
     * not the row itself.
     */
    private static View scroll(Context context, LinearLayout row) {
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(row);
        return scrollView;
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
