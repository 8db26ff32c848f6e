package com.business.activity.camera;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Small centred alert: title, message, a confirm button and an optional cancel button (hidden
 * when its text is null). Built with {@link Builder}; the listener is not kept across recreation.
 */
public class BlessingAlert extends DialogFragment {

    public interface PassListener {
        void confirm();

        void cancel();
    }

    private FragmentManager manager;
    private String title;
    private String content;
    private String okText;
    private String cancelText;
    private PassListener listener;

    public void show() {
        if (manager != null && !manager.isStateSaved()) {
            show(manager, "BlessingAlert");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, (int) (12 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(12 * density);
        bg.setColor(Color.WHITE);
        root.setBackground(bg);

        if (!TextUtils.isEmpty(title)) {
            root.addView(text(title, 17, "#222222", Gravity.CENTER));
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = text(content, 14, "#666666", Gravity.CENTER);
            contentView.setPadding(0, (int) (10 * density), 0, 0);
            root.addView(contentView);
        }
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, (int) (16 * density), 0, 0);
        if (cancelText != null) {
            TextView cancel = text(cancelText, 15, "#999999", Gravity.CENTER);
            cancel.setMinHeight((int) (44 * density));
            cancel.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.cancel();
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        TextView ok = text(okText == null ? "确定" : okText, 15, "#FF4D4F", Gravity.CENTER);
        ok.setMinHeight((int) (44 * density));
        ok.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.confirm();
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (290 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView text(String value, int sizeSp, String color, int gravity) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(gravity);
        return view;
    }

    public static class Builder {
        private final FragmentManager manager;
        private String title;
        private String content;
        private String okText;
        private String cancelText;
        private PassListener listener;

        public Builder(FragmentManager manager) {
            this.manager = manager;
        }

        /**
         * @param cancelText null shows only the confirm button
         */
        public Builder setText(String title, String content, String okText, String cancelText) {
            this.title = title;
            this.content = content;
            this.okText = okText;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(PassListener listener) {
            this.listener = listener;
            return this;
        }

        public BlessingAlert build() {
            BlessingAlert alert = new BlessingAlert();
            alert.manager = manager;
            alert.title = title;
            alert.content = content;
            alert.okText = okText;
            alert.cancelText = cancelText;
            alert.listener = listener;
            return alert;
        }
    }
}
