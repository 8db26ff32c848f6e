package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velvotec.club.R;
import com.common.bis.widget.LoadingView;

/**
 * show() attaches the window and shows the LoadingView; dismiss() only hides the LoadingView. The window itself is closed in goneEnd() once
 * the LoadingView reports that hiding has finished.
 */
public class PPLoadingDialog extends Dialog implements LoadingView.OnGoneEndListener{

    LoadingView mLoadingView;

    public PPLoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        mLoadingView = new LoadingView(context);
        setContentView(mLoadingView);
        setCanceledOnTouchOutside(false);
        mLoadingView.setGoneEndListener(this);
    }

    @Override
    public void show(){
        mLoadingView.setVisibility(View.VISIBLE);
        super.show();
    }

    @Override
    public void dismiss() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // Reflects the LoadingView's visibility, not whether the window is attached.
        return mLoadingView.getVisibility() == View.VISIBLE;
    }


    @Override
    public void goneEnd() {
        super.dismiss();
    }
}
