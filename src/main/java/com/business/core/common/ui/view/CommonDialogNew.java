/*
 * Wraps a fixed confirm/cancel dialog layout, inflated once through data binding, with setters for
 * its message, button texts and two click callbacks. The constructor builds the view and wires the
 * buttons to this object. onClick routes each click by view id to the OK or cancel listener.
 * showDialog creates a fresh Dialog around the same bound view each time, and dissmissDialog
 * closes the most recent one. Listeners should be set before the dialog is shown, since onClick
 * calls them without a null check.
 */
package com.business.core.common.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.velvotec.club.R;
import com.common.assistant.databinding.CommonDialogNewBinding;

public class CommonDialogNew implements View.OnClickListener {

    private Context mContext;
    private CommonDialogNewBinding mDataBinding;

    private Dialog mDialog;

    private OnOKClickListener mOKClickListener;
    private OnCancelClickListener mCancelClickListener;

    public CommonDialogNew(Context context) {
        this.mContext = context;

        // Inflated with no parent, so the root is not attached anywhere until showDialog places it
        // in a dialog window.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.common_dialog_new, null, false);

        mDataBinding.dialogSure.setOnClickListener(this);
        mDataBinding.dialogCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both dialog_sure and dialog_sure_only go to the same OK listener.
        if (id == R.id.dialog_sure) {
            mOKClickListener.onClick(view);
        } else if (id == R.id.dialog_sure_only) {
            mOKClickListener.onClick(view);
        } else if (id == R.id.dialog_cancel) {
            mCancelClickListener.onClick(view);
        }
    }


    public void showDialog() {
        // The context must be an Activity or this cast throws; when the activity is finishing,
        // nothing is shown.
        if (!((Activity) mContext).isFinishing()) {
            mDialog = new Dialog(mContext);

            Window window = mDialog.getWindow();
            // requestFeature has to run before setContentView, or the window throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // The bound root may still belong to an earlier dialog's window; a view with a parent
            // cannot be added again, so it is detached first.
            if (mDataBinding.getRoot().getParent() instanceof ViewGroup) {
                ((ViewGroup) mDataBinding.getRoot().getParent()).removeView(mDataBinding.getRoot());
            }
            window.setContentView(mDataBinding.getRoot());
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.transparent);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            mDialog.getWindow().setAttributes(lp);
            mDialog.show();
        }
    }

    public void setContent(String message) {
        mDataBinding.dialogContent.setText(message);
    }


    /**
     * 取消按钮点击响应
     */
    public void setOnCancelClickListener(OnCancelClickListener l) {
        this.mCancelClickListener = l;
    }

    /**
     * 确认按钮点击响应
     */
    public void setOnOKClickListener(OnOKClickListener l) {
        this.mOKClickListener = l;
    }


    public void dissmissDialog() {
        // Before the first showDialog there is no dialog, so this does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    public void setOkText(String text) {
        mDataBinding.dialogSure.setText(text);
    }

    public void setCancelText(String text) {
        mDataBinding.dialogCancel.setText(text);
    }

    public interface OnOKClickListener {
        public void onClick(View v);
    }

    public interface OnCancelClickListener {
        public void onClick(View v);
    }
}
