/*
 * Confirm dialog fragment that reuses CommonWhiteDialog's card, with a green color for the sure
 * button. Builder collects the fragment manager, texts and listener and copies them into a new
 * dialog's fields; show() then adds the dialog under a fixed tag. These values live only in
 * fields, so an instance restored by the system has none of them and closes itself in onCreate. A
 * button click first dismisses the dialog, then passes the button's index and this fragment to the
 * listener.
 */
package com.business.core.common.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Confirm dialog like CommonWhiteDialog with a green sure button. The PassListener gets the
 * click type (1 cancel, 2 sure) and the dialog; the dialog closes after either click. Shown by
 * the caller (e.g. through DialogManager) or with {@link #show()}.
 */
public class CommonGreenDialog extends DialogFragment {

    public interface PassListener {
        /**
         * type is the clicked button's tag, CommonWhiteDialog.INDEX_CANCEL (1) or INDEX_SURE (2).
         */
        void click(int type, DialogFragment fragment);
    }

    private FragmentManager fragmentManager;
    private String titleText;
    private String contentText;
    private String sureText;
    private String cancelText;
    private PassListener listener;

    public void show() {
        // Nothing is shown when there is no fragment manager or its state is already saved,
        // because committing a fragment transaction after that throws.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            show(fragmentManager, "CommonGreenDialog");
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
        // Must be requested before the dialog's content is set, which happens later in the
        // fragment lifecycle; it removes the window title so only the card shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty title or content leaves out that text, and an empty button text leaves out that
        // button, so setting one button text to "" in the builder gives a one-button dialog.
        return CommonWhiteDialog.buildContent(requireContext(), titleText, contentText, cancelText, sureText,
                0xFF1DB36B, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs before the callback, so the listener receives a fragment that is
                        // already closing.
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            // The tag is an Integer because buildContent sets one on every button
                            // that carries this handler.
                            listener.click((Integer) v.getTag(), CommonGreenDialog.this);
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
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window is 80% of the screen width: a screen 1080 px wide gives 864 px. The
            // height follows the card.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String titleText;
        private String contentText;
        /**
         * Default button texts, used unless the caller overrides them.
         */
        private String sureText = "确定";
        private String cancelText = "取消";
        private PassListener listener;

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

        public Builder setListener(PassListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog; all dialogs from one builder share its fragment manager
         * and listener.
         */
        public CommonGreenDialog build() {
            CommonGreenDialog dialog = new CommonGreenDialog();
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
