/*
 * Warns that several answers in a row were wrong and offers a VIP upgrade. The factory stores the
 * subject and the wrong count in arguments; onCreate reads them into fields, and onCreateView puts
 * the count into an HTML title. The positive button just closes the dialog, while the neutral one
 * opens the VIP page for the subject through LogicAgent, then finishes the host activity and
 * closes. Back presses go through a custom Dialog that calls the OnDismissListener whenever one is
 * set, because autoClose is never cleared here.
 */
package com.common.dialog.exam;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvotec.club.R;
import com.common.bis.utils.StringUtils;
import com.common.model.Subject;
import com.common.utils.LogicAgent;

// 考试连续N次错题时弹窗提示引导购买

public class PracticeMoreErrorDialog extends DialogFragment {

    /**
     * Resolved from the stored int by Subject.fromValue in setData; the neutral button passes its
     * value() on to openVip.
     */
    private Subject mSubject;
    private int mRightTimes, mWrongTimes;
    private long usedTime;
    /**
     * Held per instance, like ExamDialog's listener.
     */
    private OnDismissListener listener;

    private static final String ARG_SUBJECT = "subject";
    private static final String ARG_WRONG_TIMES = "wrong_times";

    /**
     * Subject and wrong count go into arguments, so a recreated instance keeps them; the listener
     * is a plain field and is lost. rightTimes and usedTime are always 0 here.
     */
    public static PracticeMoreErrorDialog newInstance(int subject, int wrongTimes, OnDismissListener listener) {
        PracticeMoreErrorDialog dialog = new PracticeMoreErrorDialog();
        Bundle b = new Bundle();
        b.putInt(ARG_SUBJECT, subject);
        b.putInt(ARG_WRONG_TIMES, wrongTimes);
        dialog.setArguments(b);
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    private void setData(int subject, int rightTimes, int wrongTimes, long usedTime) {
        mRightTimes = rightTimes;
        mWrongTimes = wrongTimes;
        this.usedTime = usedTime;
        mSubject = Subject.fromValue(subject);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Right answers and used time are not kept in the arguments, so 0 is passed for both.
            setData(getArguments().getInt(ARG_SUBJECT), 0, getArguments().getInt(ARG_WRONG_TIMES), 0L);
        }
        setStyle(STYLE_NORMAL, R.style.DialogThemeBase50);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 宽度铺满屏幕, 高度填满父布局
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An anonymous Dialog, so back presses reach the override below.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // autoClose is never set to anything but true in this class, so this amounts to a
                // null check on listener.
                if (autoClose && listener != null) {
                    listener.dismiss();
                }
                // Resolves to this Dialog's own dismiss, not the fragment's.
                dismiss();
            }
        };
    }

    private boolean autoClose = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            //设置点击外部可以取消
            getDialog().setCanceledOnTouchOutside(true);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View dialogView = inflater.inflate(R.layout.practice_more_error_dialog, container, false);
        // Consumes every back key event and passes the release on to onBackPressed.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                ((Dialog) dialog).onBackPressed();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        View contentView = dialogView.findViewById(R.id.content_container);
        // Closes with state loss allowed; no listener is called here.
        contentView.findViewById(R.id.sdl_button_positive).setOnClickListener(v -> dismissAllowingStateLoss());
        contentView.findViewById(R.id.sdl_button_neutral).setOnClickListener(v -> {
            // Opens the VIP flow with the subject's value and a source tag naming this dialog,
            // then closes the host activity as well.
            LogicAgent.getInstance().openVip(getActivity(), mSubject.value(), "PracticeMoreErrorDialog");
            closeActivity();
        });

        TextView title = (TextView) dialogView.findViewById(R.id.title_view);
        // The count goes inside a font tag, and Html.fromHtml renders it in that color, e.g. a
        // count of 5 appears as a colored 5 within the sentence.
        title.setText(Html.fromHtml(String.format("您连续答错<font color='#FF7B3F'>%s</font>题了", mWrongTimes)));
        return dialogView;
    }


    public void closeActivity() {
        if (getActivity() != null) {
            // Finishing first means the practice screen leaves together with the dialog; a null
            // activity is skipped, so a detached fragment still closes.
            getActivity().finish();
        }
        // Allowing state loss means no exception is thrown if the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * Truncates toward zero: x 3 and total 8 give 37.5, which returns "37". A total of 0 yields
     * Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    public static String getPercent(long x, long total) {
        //接受百分比的值  
        double temp_result = x * 100L * 1.0 / total;
        return String.valueOf(((int) temp_result));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void set(TextView button, CharSequence text, View.OnClickListener listener) {
        set(button, text);
        if (listener != null) {
            button.setOnClickListener(listener);
        }
    }

    private void set(TextView textView, CharSequence text) {
        if (!StringUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml((String) text));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing goes through a state-loss commit, so it does not throw after state has been
        // saved; other exceptions are printed.
        try {
            showAllowingStateLoss(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调接口监听事件
     */
    public interface OnDismissListener {
        /**
         * Called only from a back press, before the dialog closes; button clicks and touches
         * outside close it without calling this.
         */
        void dismiss();
    }
}
