/*
 * Builds a confirm card in code and shows it in a dialog fragment. Builder copies the fragment
 * manager, texts and listener into the new dialog's fields, and show() adds the dialog under a
 * fixed tag. onCreateView builds the card through buildContent, which CommonGreenDialog also calls
 * with its own sure color. onStart makes the window transparent so the card's rounded white
 * background is what shows, and sizes it to 80% of the screen width. Values held only in fields
 * are lost when the system restores the fragment, so such an instance closes itself in onCreate.
 */
package com.business.core.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Centered white confirm dialog: title, content and a cancel and a sure button. The listener
 * gets {@link #INDEX_CANCEL} or {@link #INDEX_SURE}; the dialog closes after either click.
 * Built with {@link Builder}; views are made in code.
 */
public class CommonWhiteDialog extends DialogFragment {

    /**
     * Also stored as each button's view tag, so the click handler reads the index straight from
     * the clicked view.
     */
    public static final int INDEX_CANCEL = 1;
    public static final int INDEX_SURE = 2;

    public interface Listener {
        void onClick(int index);
    }

    private FragmentManager fragmentManager;
    private String titleText;
    private String contentText;
    private String sureText;
    private String cancelText;
    private Listener listener;

    public void show() {
        // Skipped when the state is already saved, because committing a fragment transaction then
        // throws; in that case the call does nothing and no dialog appears.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            show(fragmentManager, "CommonWhiteDialog");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Texts and listener are not saved; a dialog restored by the system is closed.
        if (savedInstanceState != null && listener == null && titleText == null && contentText == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window's title area; this must happen before the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return buildContent(requireContext(), titleText, contentText, cancelText, sureText,
                0xFF333333, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the listener runs, and it closes even when no
                        // listener is set.
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            // The tag is an Integer because button() sets one on every view that
                            // gets this handler.
                            listener.onClick((Integer) v.getTag());
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // With a transparent window background, the card's rounded corners show instead of the
            // default window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a screen 1080 px wide gives a window 864 px wide; the height wraps the
            // card.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels using the screen density: 10 dp at density 3 gives 30 px. The cast
        // drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Card with title, content and buttons; each button's tag is its index (1 cancel, 2 sure).
     * A button whose text is empty is left out.
     */
    static View buildContent(Context context, String title, String content, String cancel, String sure,
                             int sureColor, View.OnClickListener onClick) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        card.setBackground(bg);
        int pad = dp(context, 20);
        // Top and sides get 20 dp and the bottom 12 dp; at density 2 that is 40 px and 24 px.
        card.setPadding(pad, pad, pad, dp(context, 12));

        // With a null or empty title no view is added, so the content becomes the first row and
        // still keeps its 12 dp top margin.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            // Fake bold thickens the drawn strokes without needing a bold typeface.
            titleView.getPaint().setFakeBoldText(true);
            card.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setTextColor(0xFF666666);
            contentView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(context, 12);
            card.addView(contentView, lp);
        }

        // The button row is added even when both button texts are empty; it then has no children
        // and only its 16 dp top margin.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(context, 16);
        card.addView(buttons, buttonsParams);
        if (!TextUtils.isEmpty(cancel)) {
            // A width of 0 with weight 1 splits the row evenly: two buttons take half each, and a
            // single button takes the whole width.
            buttons.addView(button(context, cancel, 0xFF999999, INDEX_CANCEL, onClick),
                    new LinearLayout.LayoutParams(0, dp(context, 44), 1f));
        }
        if (!TextUtils.isEmpty(sure)) {
            // Only the sure button's color comes from the caller; cancel always uses the fixed
            // gray.
            buttons.addView(button(context, sure, sureColor, INDEX_SURE, onClick),
                    new LinearLayout.LayoutParams(0, dp(context, 44), 1f));
        }
        return card;
    }

    private static TextView button(Context context, String text, int color, int index, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        // The index tag is how the shared click listener tells the two buttons apart.
        button.setTag(index);
        button.setOnClickListener(onClick);
        return button;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String titleText;
        private String contentText;
        /**
         * Default button texts, used unless the caller overrides them through the setters below.
         */
        private String sureText = "确定";
        private String cancelText = "取消";
        private Listener listener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle_text(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setContent_text(String text) {
            this.contentText = text;
            return this;
        }

        public Builder setSure_btn_text(String text) {
            this.sureText = text;
            return this;
        }

        public Builder setCancel_btn_text(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog; all dialogs from one builder share its fragment manager
         * and listener.
         */
        public CommonWhiteDialog build() {
            CommonWhiteDialog dialog = new CommonWhiteDialog();
            dialog.fragmentManager = fragmentManager;
            dialog.titleText = titleText;
            dialog.contentText = contentText;
            dialog.sureText = sureText;
            dialog.cancelText = cancelText;
            dialog.listener = listener;
            return dialog;
        }
    }
}
