package com.common.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.business.dialog.base.BaseDialogFragment;
import com.velvotec.club.R;
import com.common.bis.utils.DipUtils;

/**
 * VIP tip that points to a video: a picture (loaded from the given url) that opens the video when
 * tapped. A tap outside the picture closes the tip.
 */
public class VipShowVideoTipDialog extends BaseDialogFragment {
    public static final String TAG = "VipShowVideoTipDialog";
    private static final String KEY_IMG = "img_url";

    /**
     * Called when the picture is tapped; the dialog is already closing.
     */
    public interface OnEnterVideoListener {
        void onEnterVideo();
    }

    @BindView(R.id.dialog_enter_video)
    ImageView mDialogEnterVideo;

    private OnEnterVideoListener mListener;

    public static VipShowVideoTipDialog newInstance(String imgUrl) {
        VipShowVideoTipDialog dialog = new VipShowVideoTipDialog();
        Bundle args = new Bundle();
        args.putString(KEY_IMG, imgUrl);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnEnterVideoListener(OnEnterVideoListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file: the view is built here with the id the binding expects.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.parseColor("#99000000"));
        ImageView image = new ImageView(inflater.getContext());
        image.setId(R.id.dialog_enter_video);
        image.setAdjustViewBounds(true);
        root.addView(image, new FrameLayout.LayoutParams(DipUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ButterKnife.bind(this, root);
        root.setOnClickListener(this);
        mDialogEnterVideo.setOnClickListener(this);
        String url = getArguments() == null ? null : getArguments().getString(KEY_IMG);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(mDialogEnterVideo);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (v.getId() == R.id.dialog_enter_video && mListener != null) {
            mListener.onEnterVideo();
        }
    }
}
