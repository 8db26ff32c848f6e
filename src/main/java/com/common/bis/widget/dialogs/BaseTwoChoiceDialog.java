/*
 * Builds a two-button confirmation dialog in code, with no layout file. newInstance stores the
 * four texts in the fragment arguments and the listener in a field, and onCreateView reads the
 * texts back into a 280 dp white rounded card. Only the arguments outlive recreation, so onCreate
 * closes a dialog that comes back from saved state without its listener. Each button dismisses the
 * dialog first and then calls the matching clickListener method, if one was given.
 */
package com.common.bis.widget.dialogs;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.business.dialog.base.BaseDialogFragment;
import com.common.bis.utils.DipUtils;

/**
 * Dialog with a title, a message and two buttons (negative on the left, positive on the right).
 * Either button closes the dialog and then calls the clickListener.
 */
public class BaseTwoChoiceDialog extends BaseDialogFragment {

    /**
     * Button callbacks; override the ones of interest.
     */
    public static class clickListener {
        public void positiveClick() {
        }

        public void negativeClick() {
        }
    }

    /**
     * Argument keys; newInstance writes them and onCreateView reads them, so both must use the
     * same key for each text.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_POSITIVE = "positive";

    private clickListener mListener;

    public static BaseTwoChoiceDialog newInstance(String title, String message, String negativeText,
                                                  String positiveText, clickListener listener) {
        BaseTwoChoiceDialog dialog = new BaseTwoChoiceDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_NEGATIVE, negativeText);
        args.putString(KEY_POSITIVE, positiveText);
        dialog.setArguments(args);
        // Kept in a field only, since a listener can't go into the Bundle; it is lost when the
        // system recreates the fragment.
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is not saved; a dialog restored by the system is closed.
        if (savedInstanceState != null && mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments an empty Bundle is used, so every getString below returns null and the
        // views show no text.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        android.content.Context context = inflater.getContext();
        int pad = DipUtils.dpToPx(20);

        FrameLayout root = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DipUtils.dpToPx(10));
        box.setBackground(bg);
        // Fixed 280 dp width with height from content, centred in the root FrameLayout.
        FrameLayout.LayoutParams boxLp = new FrameLayout.LayoutParams(DipUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(box, boxLp);

        TextView title = new TextView(context);
        title.setText(args.getString(KEY_TITLE));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#222222"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, 0);
        box.addView(title);

        TextView message = new TextView(context);
        message.setText(args.getString(KEY_MESSAGE));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(Gravity.CENTER);
        // Half padding on top, e.g. 10 dp with the 20 dp pad, because the title above has no
        // bottom padding.
        message.setPadding(pad, pad / 2, pad, pad);
        box.addView(message);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        // A 1 px high rule across the card separates the message from the button row.
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dpToPx(48)));

        TextView negative = createButton(context, args.getString(KEY_NEGATIVE), Color.parseColor("#999999"));
        negative.setOnClickListener(v -> {
            // dismissAllowingStateLoss doesn't throw if the host's state was already saved; the
            // listener runs after the dismiss is requested.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.negativeClick();
            }
        });
        // Zero width with weight 1 on both buttons splits the row evenly around the 1 px divider.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView positive = createButton(context, args.getString(KEY_POSITIVE), Color.parseColor("#1cc463"));
        positive.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.positiveClick();
            }
        });
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    /**
     * Plain centred TextView with no background; it becomes clickable once a click listener is set
     * on it.
     */
    private static TextView createButton(android.content.Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
