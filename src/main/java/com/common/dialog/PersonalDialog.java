/*
 * Builds a bottom action sheet entirely in code and routes row taps by position. The constructor
 * lays out the views with buildContent, then makes the window transparent, full width and pinned
 * to the bottom, so the white rounded blocks and side margins show. Each button row reports its
 * index to the listener given through setPersonListener, and without a listener a tap just
 * dismisses. The title row takes no taps, and the separate cancel row always cancels the dialog.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.common.model.UIButtonModel;

import java.util.ArrayList;

/**
 * Bottom action sheet: an optional title, one row per UIButtonModel and a cancel row, built in
 * code. A tap on a row reports its index in the list to OnClickPersonalListener.
 */
public class PersonalDialog extends Dialog {
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");
    private static final int TITLE_COLOR = Color.parseColor("#999999");

    /**
     * Read when a row is tapped, not when the rows are built, so a listener set after construction
     * still receives taps.
     */
    private OnClickPersonalListener mListener;

    public interface OnClickPersonalListener {
        void onClickPb(int which);
    }

    public PersonalDialog(Context context, String title, ArrayList<UIButtonModel> buttons) {
        // A titleColorId of 0 means the title uses the default grey.
        this(context, title, 0, buttons);
    }

    public PersonalDialog(Context context, String title, @ColorRes int titleColorId, ArrayList<UIButtonModel> buttons) {
        super(context);
        // Must run before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(buildContent(context, title, titleColorId, buttons));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPersonListener(OnClickPersonalListener listener) {
        mListener = listener;
    }

    private View buildContent(Context context, String title, int titleColorId, ArrayList<UIButtonModel> buttons) {
        // Sizes are given in dp and converted here: with density 3, the 10dp margin becomes 30 px.
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (10 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, 0, margin, margin);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(roundBackground(density));
        // A null or empty title adds neither the title row nor its divider.
        if (title != null && title.length() > 0) {
            int color = titleColorId != 0 ? ContextCompat.getColor(context, titleColorId) : TITLE_COLOR;
            group.addView(row(context, title, color, 13, density));
            group.addView(divider(context));
        }
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                UIButtonModel model = buttons.get(i);
                // A colour id of 0 falls back to the default dark text colour.
                int color = model.getColorId() != 0 ? ContextCompat.getColor(context, model.getColorId()) : DEFAULT_TEXT_COLOR;
                TextView item = row(context, model.getText(), color, 16, density);
                // Copy of the loop index, so each click handler keeps its own row position.
                final int which = i;
                item.setOnClickListener(v -> {
                    // With a listener the sheet stays open, and the listener decides when to
                    // dismiss it.
                    if (mListener != null) {
                        mListener.onClickPb(which);
                    } else {
                        dismiss();
                    }
                });
                // Dividers go only between button rows; the divider added after the title
                // separates it from the first button.
                if (i > 0) {
                    group.addView(divider(context));
                }
                group.addView(item);
            }
        }
        root.addView(group);

        TextView cancel = row(context, "取消", DEFAULT_TEXT_COLOR, 16, density);
        cancel.setBackground(roundBackground(density));
        // cancel() dismisses the dialog and also fires any cancel listener, which a plain dismiss
        // would not.
        cancel.setOnClickListener(v -> cancel());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        root.addView(cancel, lp);
        return root;
    }

    private static TextView row(Context context, String text, int color, int sp, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        // Minimum height of 50dp, for example 150 px at density 3; longer text can make the row
        // taller.
        view.setMinHeight((int) (50 * density));
        return view;
    }

    private static View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // One pixel high whatever the density.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private static GradientDrawable roundBackground(float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        return bg;
    }
}
