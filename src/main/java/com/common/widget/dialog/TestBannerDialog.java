/*
 * Wraps an Android Dialog around a layout holding a text field and confirm and cancel buttons. The
 * view is inflated once in the constructor and reused on every show. Button clicks go to listeners
 * supplied by the caller, and getCityCode reads the field's current text. Both listeners must be
 * set before the user can click, because onClick calls them without a null check.
 */
package com.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.velvotec.club.R;

public class TestBannerDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View rootView;
    private OnOKClickListener mOKClickListener;
    private OnCancelClickListener mCancelClickListener;
    private EditText editText;


    public TestBannerDialog(Context context) {
        this.mContext = context;
        // Inflated without a parent so the same root view can be moved into each new dialog
        // window.
        rootView = LayoutInflater.from(context).inflate(R.layout.test_banner_view, null, false);

        editText = rootView.findViewById(R.id.code_view);

        (rootView.findViewById(R.id.dialog_sure)).setOnClickListener(this);
        (rootView.findViewById(R.id.dialog_cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_sure:
                mOKClickListener.onClick(v);
                break;
            case R.id.dialog_cancel:
                mCancelClickListener.onClick(v);
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        try {
            // The context is cast to Activity; a non-Activity context throws a ClassCastException,
            // which is caught and only printed, so no dialog appears.
            if (!((Activity) mContext).isFinishing()) {
                // Each call builds a new Dialog; dismissDialog affects only the most recent one.
                mDialog = new Dialog(mContext);
                mDialog.setCanceledOnTouchOutside(false);
                Window window = mDialog.getWindow();
                // Must precede setContentView, since Android rejects feature requests once content
                // has been added.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                // Detaching from any earlier dialog's window is required before the same view can
                // be added again.
                if (rootView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                window.setContentView(rootView);
                window.setGravity(Gravity.CENTER);
                // The transparent window background lets the layout's own shape show instead of
                // the default dialog frame.
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                mDialog.getWindow().setAttributes(lp);
                mDialog.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setOnOKClickListener(OnOKClickListener Listener) {
        this.mOKClickListener = Listener;
    }

    public void setCancelClickListener(OnCancelClickListener Listener) {
        this.mCancelClickListener = Listener;
    }

    /**
     * Returns whatever text is in the field, including an empty string.
     */
    public String getCityCode() {
        return editText.getText().toString();
    }


    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    public interface OnOKClickListener {
        public void onClick(View v);
    }

    public interface OnCancelClickListener {
        public void onClick(View v);
    }
}
