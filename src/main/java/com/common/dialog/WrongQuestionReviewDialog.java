/*
 * Shows a dialog with a wrong-answer count and a share button that turns part of the dialog into
 * an image to share. The caller sets the count through setWrongCount before the view is built,
 * because onCreateView writes it into the text only once. Tapping the outer container closes the
 * dialog. Sharing first captures the content view on the main thread, then saves the picture in
 * the background, then builds share data from the saved path and hands it to a ShareDelegate that
 * is created on first use; if no path comes back, a failure toast is shown instead.
 */
package com.common.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvotec.club.R;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.bis.utils.ScreenshotUtils;
import com.common.utils.share.CLShareData;
import com.common.utils.share.OnShareItemClickListener;
import com.common.utils.share.ShareDataSource;
import com.common.utils.share.ShareDelegate;
import com.common.utils.share.ShareItem;

public class WrongQuestionReviewDialog extends DialogFragment {

    private TextView tvWrongCount;
    private Button shareButton;
    /**
     * Plain field, not stored in arguments, so a recreated dialog shows 0 until the count is set
     * again.
     */
    private int mWrongCount;
    private LinearLayout mContainer;

    public static WrongQuestionReviewDialog newInstance() {
        return new WrongQuestionReviewDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.QuestionDialogTheme);  // 自定义的style样式
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去除背景默认样式设为透明
        View view = inflater.inflate(R.layout.dialog_wrong_question_review, container, false);
        mContainer = view.findViewById(R.id.container);
        mContentView = view.findViewById(R.id.content_view);
        shareButton = view.findViewById(R.id.share_action);
        tvWrongCount = view.findViewById(R.id.tv_wrong_question_count);
        // Concatenating with an empty string turns the int into text, e.g. 7 becomes "7"; later
        // calls to setWrongCount do not update this view.
        tvWrongCount.setText(mWrongCount + "");
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });


        return view;
    }

    /**
     * Assigned in onCreateView and read by share, so sharing needs the view to have been created.
     */
    private RelativeLayout mContentView;

    /**
     * Created on the first share and reused for later ones.
     */
    ShareDelegate mShareDelegate;

    private void share() {
        if (mShareDelegate == null) {
            mShareDelegate = new ShareDelegate(getActivity());
        }
        // Each click starts a new task, and its steps run in a fixed order: capture on the UI
        // thread, file work in the background, then the share panel back on the UI thread.
        new AsyncTask<String, String, CLShareData>() {
            Bitmap shareBmp;

            @Override
            protected void onPreExecute() {
                EToastUtils.show(getString(R.string.get_ready_to_share));
                // The bitmap is taken here because onPreExecute runs on the main thread, where
                // views may be read.
                shareBmp = ScreenshotUtils.getViewBitmap(mContentView);
            }

            @Override
            protected CLShareData doInBackground(String... urls) {
                String imgPath = ScreenshotUtils.componentTwoPicture(getActivity(), shareBmp, 1);
                // An empty path means no image was saved; returning null makes onPostExecute show
                // the failure toast.
                if (TextUtils.isEmpty(imgPath)) {
                    return null;
                }
                return ShareDataSource.createCreateRoom(imgPath, "");
            }

            @Override
            protected void onPostExecute(CLShareData data) {
                if (data != null) {
                    // Checked again because this runs later on the main thread; share has normally
                    // created it already.
                    if (mShareDelegate == null) {
                        mShareDelegate = new ShareDelegate(getActivity());
                    }
                    mShareDelegate.share(null, null,
                            null, null,
                            data, null, new OnShareItemClickListener() {

                                @Override
                                public boolean onShareItemClick(View view, int position, ShareItem item) {
                                    return false;
                                }
                            });

                } else {
                    EToastUtils.show("分享失败");
                }
            }
        }.execute();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Must be called before the view is created, since onCreateView reads the field only once.
     */
    public void setWrongCount(int count) {
        this.mWrongCount = count;
    }
}
