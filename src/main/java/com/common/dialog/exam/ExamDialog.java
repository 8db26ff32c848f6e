/*
 * Shows an exam progress or result dialog in one of two modes, chosen by its arguments. In params
 * mode, ExamParams travels as JSON in the arguments and is parsed back in onCreate; its type picks
 * the ring colors, fill ratio and labels. Each button then notifies matching listeners on the
 * target fragment and the activity, then calls the OnDismissListener, then closes. In title mode,
 * plain title and button strings are shown and the buttons only close. A back press goes to a
 * custom onBackPressed that, until a button has been clicked, calls the OnDismissListener and, for
 * the time-up type, also reports a positive click.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.app.CyApplication;
import com.business.core.libs.net.GsonHelper;
import com.velvotec.club.R;
import com.common.bis.utils.StringUtils;
import com.common.bis.widget.MyCircleProgressView;
import com.common.bis.widget.dialogs.iface.INegativeButtonDialogListener;
import com.common.bis.widget.dialogs.iface.INeutralButtonDialogListener;
import com.common.bis.widget.dialogs.iface.IPositiveButtonDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 考试进度与结果弹窗

public class ExamDialog extends DialogFragment {
    /**
     * Key for the Gson form of ExamParams; when it is present, onCreateView takes the params mode.
     */
    protected static final String ARG_JSON_OBJECT = "json_object";

    protected static final String ARG_TITLE = "title";
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_POSITIVE_BUTTON = "positive_button";
    protected static final String ARG_NEGATIVE_BUTTON = "negative_button";
    protected static final String ARG_NEUTRAL_BUTTON = "neutral_button";
    protected static final String ARG_REQ = "request_code";

    /**
     * Passed to event() to tell the three buttons apart.
     */
    private static final int TYPE_POS = 1;
    private static final int TYPE_NEUTRAL_BT = 2;
    private static final int TYPE_NEGATIVE_BT = 3;

    /**
     * Read from arguments in onCreate and passed to every positive, negative or neutral callback,
     * so a host can tell which dialog answered.
     */
    private int mRequestCode;
    private ExamParams examParams;
    /**
     * Set per instance by newInstance(params, ...); the other factory leaves it null. It is not
     * kept in arguments.
     */
    private OnDismissListener listener;

    /**
     * Cleared by each of the three params-mode buttons; onBackPressed runs its callbacks only
     * while this is still true, so a back press after a click does not run them a second time.
     */
    private boolean autoClose = true;


    public static ExamDialog newInstance(ExamParams params, int req, OnDismissListener listener) {
        ExamDialog dialog = new ExamDialog();
        dialog.listener = listener;
        Bundle b = new Bundle();
        // With null params no JSON is stored, so examParams stays null and the title mode runs;
        // ARG_TITLE is also missing, so the layout's own texts stay and the buttons just close.
        if (params != null) {
            b.putString(ARG_JSON_OBJECT, GsonHelper.getGsonInstance().toJson(params));
        }
        b.putInt(ARG_REQ, req);
        dialog.setArguments(b);
        return dialog;
    }

    public static ExamDialog newInstance(String title, String message, String posbt, String negbt, String neubt, int requestCode) {
        ExamDialog dialog = new ExamDialog();
        Bundle b = new Bundle();
        // Stored as a CharSequence but read back with getString; because the values are Strings,
        // that lookup returns them.
        b.putCharSequence(ARG_TITLE, title);
        b.putCharSequence(ARG_MESSAGE, message);
        b.putCharSequence(ARG_POSITIVE_BUTTON, posbt);
        b.putCharSequence(ARG_NEGATIVE_BUTTON, negbt);
        b.putCharSequence(ARG_NEUTRAL_BUTTON, neubt);
        b.putInt(ARG_REQ, requestCode);
        dialog.setArguments(b);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonString = getArguments().getString(ARG_JSON_OBJECT);
            if (!StringUtils.isEmpty(jsonString)) {
                // Parsed again on each creation, so a recreated dialog gets its params back from
                // the arguments.
                examParams = GsonHelper.getGsonInstance().fromJson(jsonString, ExamParams.class);
            }
            mRequestCode = getArguments().getInt(
                    ARG_REQ);
        }
        setStyle(STYLE_NORMAL, R.style.DialogThemeBase50);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 宽度铺满屏幕, 高度填满父布局
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Done in onStart, once the window is showing, so this size replaces the theme's;
        // widthPixels is the display width, e.g. 1080 on a screen 1080 pixels wide.
        getDialog().getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An anonymous Dialog, so back presses run the override below instead of a plain cancel.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (autoClose) {
                    if (listener != null) {
                        listener.dismiss();
                    }
                    // When time has run out, a back press counts as the positive answer: hosts get
                    // onPositiveButtonClicked with the request code, just as if the button had
                    // been pressed.
                    if (examParams != null && examParams.type == ExamParams.STOP_TIME_TYPE) {
                        for (IPositiveButtonDialogListener listener : getPositiveButtonDialogListeners()) {
                            listener.onPositiveButtonClicked(mRequestCode);
                        }
                    }
                }
                // Inside this anonymous Dialog, dismiss() resolves to the Dialog's own method, not
                // the fragment's, so the window is closed directly.
                dismiss();
            }
        };
    }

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
        View dialogView = inflater.inflate(R.layout.layout_exam_dialog, container, false);
        // Consumes every back key event and passes the release on to onBackPressed.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                ((Dialog) dialog).onBackPressed();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        View contentView = dialogView.findViewById(R.id.content_container);
        TextView title = (TextView) contentView.findViewById(R.id.title_view);
        TextView message = (TextView) contentView.findViewById(R.id.detail_view);
        // These defaults stay in place when the type matches no case: color 0, null labels and a
        // ratio of 0.
        int textColor = 0;
        int colorHeight = 0;
        int colorLow = 0;
        String text = null;
        String msg = null;
        float angle = 0;

        if (examParams != null) {

            set(title, examParams.title);
            set(message, examParams.message);

            // A button whose text is empty is hidden; otherwise it gets the shared listener for
            // its role.
            Button positiveButton = (Button) contentView.findViewById(R.id.sdl_button_positive);
            Button negative = (Button) contentView.findViewById(R.id.sdl_button_negative);
            Button neutral = (Button) contentView.findViewById(R.id.sdl_button_neutral);

            set(positiveButton, examParams.mPositiveButtonText, mPositiveButtonListener);
            set(negative, examParams.mNegativeButtonText, mNegativeButtonListener);
            set(neutral, examParams.mNeutralButtonText, mNeutralButtonListener);

            TextView detail = contentView.findViewById(R.id.circle_title);
            TextView detailTitle = contentView.findViewById(R.id.circle_detail);

            MyCircleProgressView progressView = contentView.findViewById(R.id.circle_view);
            // All cases except EMULATE_TYPE set the small label, and every case that shows the
            // ring uses answerCount divided by totalCount as the fill ratio.
            switch (examParams.type) {
                case ExamParams.STOP_TIME_TYPE:
                    textColor = ContextCompat.getColor(CyApplication.instance(), R.color.text_222222);
                    // For example, answerCount 30 and totalCount 50 give the text 30/50 followed
                    // by the suffix, and a ratio of 0.6f.
                    msg = String.format("%s/%s题", examParams.answerCount, examParams.totalCount);
                    colorLow = Color.parseColor("#d7f6e4");
                    colorHeight = Color.parseColor("#1cc463");
                    // This is float division: a totalCount of 0 yields NaN when answerCount is
                    // also 0, and Infinity otherwise.
                    angle = examParams.answerCount * 1.0f / examParams.totalCount;
                    text = "当前进度";
                    break;
                case ExamParams.NO_PASS_TYPE:
                    textColor = ContextCompat.getColor(CyApplication.instance(), R.color.text_222222);
                    // Both pass and fail types show wrongTimes, while the ring still shows
                    // answered over total.
                    msg = String.format("%s题", examParams.wrongTimes);
                    colorLow = Color.parseColor("#B0D9F7");
                    colorHeight = Color.parseColor("#ffcd05");
                    angle = examParams.answerCount * 1.0f / examParams.totalCount;
                    text = "你已答错";
                    break;
                case ExamParams.EMULATE_TYPE:
                    // The small label is hidden and text stays null, so only the score appears
                    // inside the ring.
                    detail.setVisibility(View.GONE);
                    textColor = ContextCompat.getColor(CyApplication.instance(), R.color.text_222222);
                    msg = String.format("%s分", examParams.score);
                    colorLow = Color.parseColor("#fff4c9");
                    colorHeight = Color.parseColor("#ffcd05");
                    angle = examParams.answerCount * 1.0f / examParams.totalCount;
                    break;
                case ExamParams.SUBMIT_EXAM_TYPE:
                    textColor = ContextCompat.getColor(CyApplication.instance(), R.color.text_222222);
                    // Shows how many questions are still unanswered: totalCount 100 and
                    // answerCount 85 give 15.
                    msg = String.format("%s题", examParams.totalCount - examParams.answerCount);
                    colorLow = Color.parseColor("#FFE3E0");
                    colorHeight = Color.parseColor("#FF5041");
                    angle = examParams.answerCount * 1.0f / examParams.totalCount;
                    text = "剩余未做";
                    break;
                case ExamParams.PASS_TYPE:
                    textColor = ContextCompat.getColor(CyApplication.instance(), R.color.text_222222);
                    msg = String.format("%s题", examParams.wrongTimes);
                    colorLow = Color.parseColor("#fff4c9");
                    colorHeight = Color.parseColor("#098AE5");
                    angle = examParams.answerCount * 1.0f / examParams.totalCount;
                    text = "你已答错";
                    break;
                // QUITE_TYPE, NO_TIME_TYPE and any unknown type hide the ring, and the lines below
                // still write the null defaults.
                default:
                    progressView.setVisibility(View.GONE);
                    break;
            }
            // Runs for every type, so the defaults reach the views whenever no case has set them.
            detail.setText(text);
            detailTitle.setTextColor(textColor);
            detailTitle.setText(msg);
            progressView.setProcessColor(colorLow, colorHeight);
            progressView.setPercent(angle);

        } else {
            Bundle args = getArguments();
            // Title mode: texts come from the second factory, and a missing key leaves the
            // layout's own texts untouched.
            if (args != null && args.containsKey(ARG_TITLE)) {
                set(title, args.getString(ARG_TITLE));
                set(message, args.getString(ARG_MESSAGE));
                set((TextView) contentView.findViewById(R.id.sdl_button_positive), args.getString(ARG_POSITIVE_BUTTON));
                set((TextView) contentView.findViewById(R.id.sdl_button_negative), args.getString(ARG_NEGATIVE_BUTTON));
                set((TextView) contentView.findViewById(R.id.sdl_button_neutral), args.getString(ARG_NEUTRAL_BUTTON));
            }
            // In this mode the buttons only close the dialog: no listener is called and autoClose
            // stays true.
            contentView.findViewById(R.id.sdl_button_positive).setOnClickListener(v -> dismissAllowingStateLoss());
            contentView.findViewById(R.id.sdl_button_negative).setOnClickListener(v -> dismissAllowingStateLoss());
            contentView.findViewById(R.id.sdl_button_neutral).setOnClickListener(v -> dismissAllowingStateLoss());
        }

        return dialogView;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The listener is attached even when set() has hidden the button; the three listener fields
     * are already non-null because they are set at construction.
     */
    private void set(Button button, String text, View.OnClickListener listener) {
        set(button, text);
        if (listener != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Text is parsed as HTML, so tags in titles and button labels are rendered; empty text hides
     * the view instead of leaving a blank.
     */
    private void set(TextView textView, String text) {
        if (!StringUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    protected List<INegativeButtonDialogListener> getNegativeButtonDialogListeners() {
        return getDialogListeners(INegativeButtonDialogListener.class);
    }

    protected List<INeutralButtonDialogListener> getNeutralButtonDialogListeners() {
        return getDialogListeners(INeutralButtonDialogListener.class);
    }

    protected List<IPositiveButtonDialogListener> getPositiveButtonDialogListeners() {
        return getDialogListeners(IPositiveButtonDialogListener.class);
    }

    /**
     * Collects at most two receivers, the target fragment first and then the activity, keeping
     * only those that implement listenerType; isAssignableFrom checks each one before the cast.
     * The returned list is read-only, so callers can only iterate it.
     */
    protected <T> List<T> getDialogListeners(Class<T> listenerType) {
        Fragment fragment = getTargetFragment();
        List<T> listeners = new ArrayList<>(2);
        if (fragment != null && listenerType.isAssignableFrom(fragment.getClass())) {
            listeners.add((T) fragment);
        }
        if (getActivity() != null && listenerType.isAssignableFrom(getActivity().getClass())) {
            listeners.add((T) getActivity());
        }
        return Collections.unmodifiableList(listeners);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing goes through a state-loss commit, so it does not throw after the host has saved
        // its state; any other exception is printed and the dialog is simply not shown.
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
            // The add is committed asynchronously, so the dialog appears on a later main-thread
            // pass, not within this call.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final View.OnClickListener mPositiveButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cleared first, so onBackPressed skips its callbacks if it runs after this click.
            autoClose = false;
            event(TYPE_POS);
            // The target fragment is notified before the activity, following the order of
            // getDialogListeners.
            for (IPositiveButtonDialogListener listener : getPositiveButtonDialogListeners()) {
                listener.onPositiveButtonClicked(mRequestCode);
            }
            try {
                // Here `listener` is the OnDismissListener field; the loop variable is out of
                // scope. The positive button uses dismiss(), and an exception from it is caught
                // and printed.
                if (listener != null) {
                    listener.dismiss();
                }
                ExamDialog.this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final View.OnClickListener mNegativeButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            autoClose = false;
            event(TYPE_NEGATIVE_BT);
            for (INegativeButtonDialogListener listener : getNegativeButtonDialogListeners()) {
                listener.onNegativeButtonClicked(mRequestCode);
            }
            try {
                if (listener != null) {
                    listener.dismiss();
                }
                // Unlike the positive button, this one closes with state loss allowed.
                ExamDialog.this.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final View.OnClickListener mNeutralButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            autoClose = false;
            event(TYPE_NEUTRAL_BT);
            for (INeutralButtonDialogListener listener : getNeutralButtonDialogListeners()) {
                listener.onNeutralButtonClicked(mRequestCode);
            }
            try {
                if (listener != null) {
                    listener.dismiss();
                }
                ExamDialog.this.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void event(int type) {
    }

    /**
     * 回调接口监听事件
     */
    public interface OnDismissListener {
        /**
         * Called when a params-mode button is clicked, or on a back press while autoClose is still
         * set, in both cases before the dialog closes; touching outside closes the dialog without
         * calling it.
         */
        void dismiss();
    }
}
