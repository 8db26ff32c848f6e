/*
 * Dialog that reports a failed exam with its wrong-answer count and ignores the back key. About
 * 1500 ms after the view is created, it calls the quit listener. setData must come before
 * onViewCreated for the text to be right. The listener only needs to be set before the delayed
 * call fires.
 */
package com.common.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.dialog.base.BaseDialogFragment;
import com.velvotec.club.R;

public class ExamWrongQuiteDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_wrong_quite_title)
    TextView dialogWrongQuiteTitle;
    @BindView(R.id.dialog_wrong_quite_loading_view)
    ProgressBar dialogWrongQuiteLoadingView;
    private int wrongCount;
    private OnWrongQuiteDialogListener onWrongQuiteDialogListener;

    public static ExamWrongQuiteDialog newInstance() {
        return new ExamWrongQuiteDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exam_wrong_quite, container, true);
        ButterKnife.bind(this, view);

        if (getDialog() != null) {
            // Consuming KEYCODE_BACK stops the user from closing the dialog with the back key.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
        }

        // Posted on the title view. The callback is skipped if the activity is gone, finishing or
        // destroyed when the delay ends.
        dialogWrongQuiteTitle.postDelayed(() -> {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            if (onWrongQuiteDialogListener != null) {
                onWrongQuiteDialogListener.quiteEvent();
            }
        }, 1500);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With wrongCount 3, the title reads 已错3题，本次考试不合格.
        dialogWrongQuiteTitle.setText(String.format("已错%s题，本次考试不合格", wrongCount));
    }

    @Override
    public void onClick(View view) {

    }

    public void setData(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public interface OnWrongQuiteDialogListener {
        void quiteEvent();
    }


    public void addOnQuiteListener(OnWrongQuiteDialogListener onWrongQuiteDialogListener) {
        this.onWrongQuiteDialogListener = onWrongQuiteDialogListener;
    }
}
