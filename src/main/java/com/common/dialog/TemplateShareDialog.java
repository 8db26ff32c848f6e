/*
 * Shows a full-screen, non-cancelable dialog that previews a share image and, when its button is
 * tapped, copies the share text to the clipboard and shares an image card to WeChat Moments.
 * Callers set its state through Builder, whose values the Builder constructor copies into fields,
 * then call show(). Once the view exists, initView wires the button and loads the picture,
 * preferring a supplied Bitmap over imgPath. The share result comes back through a
 * CLShareListener: success notifies passListener and hides the view, and failure toggles shareByte
 * for the next try.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.core.libs.imagetools.ImageConfig;
import com.business.core.libs.imagetools.ImageLoader;
import com.business.core.libs.tools.share.api.CLShareListener;
import com.velvotec.club.R;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.clipboard.ClipboardInterface;
import com.common.bis.utils.UrlUtils;
import com.common.bis.widget.TemplateShareView;
import com.common.utils.share.ShareDataSource;
import com.common.utils.share.ShareDelegate;
import com.common.utils.share.ShareItem;

public class TemplateShareDialog extends DialogFragment implements View.OnClickListener {

    private View t_s_shareBtn;
    private TemplateShareView tShareView;

    /**
     * Optional target fragment; show() registers it with request_code only when non-null.
     */
    private Fragment fmt;
    private int request_code;
    private Bundle bundle;
    /**
     * Fragment tag, used both to find and remove an earlier instance and to add this one.
     */
    private String TAG;
    /**
     * Receives success("shareSuccess") after a completed share and passDismiss() whenever
     * dismiss() is called.
     */
    private PassListener passListener;
    private FragmentManager manager;
    /**
     * Used both as the image loaded into the preview when no bitmap is set and as the image URL of
     * the share payload, where null becomes "".
     */
    private String imgPath;//图片地址
    private Bitmap bitmap;
    private String shareText = null; // 分享内容在剪贴板
    /**
     * Passed to ShareDelegate.share as its byte-mode flag; it is not set by Builder and flips
     * after each share error, so retries alternate between the two modes.
     */
    private boolean shareByte = true; // 分享类型

    /**
     * The no-argument constructor leaves every field at its default, so show() would fall back to
     * getFragmentManager() and use a null tag.
     */
    public TemplateShareDialog() {
    }

    /**
     * Copies every Builder value except shareByte, which keeps its field default of true.
     */
    public TemplateShareDialog(Builder builder) {
        fmt = builder.fmt;
        manager = builder.manager;
        request_code = builder.request_code;
        bundle = builder.bundle;
        TAG = builder.tag;
        passListener = builder.passListener;
        imgPath = builder.imgPath;
        bitmap = builder.bitmap;
        shareText = builder.shareText;
    }

    public static class Builder {
        private Fragment fmt = null;
        private FragmentManager manager;
        /**
         * Default request code, used only if a target fragment is set.
         */
        private int request_code = 25111;
        private Bundle bundle = null;
        private String tag = "TAG";
        private PassListener passListener;
        private String imgPath = null;
        private Bitmap bitmap = null;
        private String shareText = null;

        /**
         * The manager passed here can be replaced later by setFragmentManager; if it ends up null,
         * show() asks the fragment for its own manager instead.
         */
        public Builder(FragmentManager manager) {
            this.manager = manager;
        }

        public Builder setListener(PassListener passListener) {
            this.passListener = passListener;
            return this;
        }

        public Builder setFragmentManager(FragmentManager manager) {
            this.manager = manager;
            return this;
        }

        public Builder setFragment(Fragment fmt) {
            this.fmt = fmt;
            return this;
        }

        public Builder setImagePath(String imgPath) {
            this.imgPath = imgPath;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }


        public Builder setRequestCode(int request_code) {
            this.request_code = request_code;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 设置分享数据
         */
        public Builder setShareText(String text) {
            this.shareText = text;
            return this;
        }

        public TemplateShareDialog build() {
            return new TemplateShareDialog(this);
        }
    }

    /**
     * Applies the optional arguments and target fragment, then shows the dialog in a transaction
     * that first removes any fragment already added under the same tag. This keeps two copies from
     * stacking when show() is called twice.
     */
    @Deprecated
    public void show() {
        if (bundle != null) {
            setArguments(bundle);
        }
        if (fmt != null) {
            setTargetFragment(fmt, request_code);
        }
        if (manager == null) {
            manager = getFragmentManager();
        }
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        show(ft, TAG);
    }

    /**
     * Both the Dialog and the DialogFragment are made non-cancelable, because DialogFragment
     * copies its own cancelable flag onto the dialog and would otherwise override the dialog-level
     * setting.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogThemeBase50);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Stretches the window to match the parent in both directions with a transparent background,
     * so the layout controls its own dimming and placement. The attributes are applied before
     * super.onResume().
     */
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_shape));
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root view's XML layout params are not applied.
        return inflater.inflate(R.layout.dialog_template_share, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Runs from onViewCreated because getView() is only non-null once onCreateView has returned.
     */
    private void initView() {
        t_s_shareBtn = getView().findViewById(R.id.t_s_shareBtn);
        tShareView = getView().findViewById(R.id.tShareView);
        tShareView.setOnAnimaListener(onTSVListener);
        t_s_shareBtn.setOnClickListener(view -> {
            jumpShare();
        });
        setBitmap();
    }

    // 分享操作
    private void jumpShare() {
        copyToClipboard(shareText);
        EToastUtils.show("内容已复制，去分享");
        share(ShareItem.WechatCircle);
        dismissAllowingStateLoss();
    }


    /**
     * A supplied Bitmap is shown directly. Otherwise imgPath is turned into a full URL by
     * UrlUtils.assembleImgUrl and loaded asynchronously into the share view's ImageView.
     */
    private void setBitmap() {
        if (bitmap == null) {
            ImageLoader.displayImage(getContext(), new ImageConfig.Builder()
                    .url(UrlUtils.assembleImgUrl(imgPath))
                    .into(tShareView.getImageView())
                    .build());
        } else {
            tShareView.setBitmapSrc(bitmap);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }


    /**
     * Tapping the share view itself closes the dialog; animation-end events are ignored.
     */
    TemplateShareView.OnTSVListener onTSVListener = new TemplateShareView.OnTSVListener() {


        @Override
        public void onClicked(View view) {
            dismissAllowingStateLoss();
        }

        @Override
        public void onAnimationEnd(boolean boo, Animation animation) {

        }
    };


    public interface PassListener {
        void success(String str);

        void passDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Only forwards to passListener.passDismiss() when a listener is set. The closing paths inside
     * this class use dismissAllowingStateLoss instead of this method.
     */
    public void dismiss() {
        if (passListener != null) {
            passListener.passDismiss();
        }
    }

    /**
     * 复制 分享 数据
     **/
    private void copyToClipboard(String text) {
        ClipboardInterface.setText(text, getActivity());
    }

    // 分享
    private boolean share(ShareItem shareItem) {
        String title = getResources().getString(R.string.app_name);
        String imageUrl = imgPath == null ? "" : imgPath;
        ShareDelegate.share(getActivity(), shareItem, ShareDataSource.createCertificateShare(title, shareText, imageUrl), shareByte, new CLShareListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int platform, String msg) {
                shareByte = !shareByte;
                EToastUtils.show("分享失败," + msg);
            }

            @Override
            public void onComplete(Bundle bundle) {
                if (passListener != null) {
                    passListener.success("shareSuccess");
                }
                // Hides the preview with an animation before closing, after the listener has been
                // told of success.
                tShareView.setVisibilityWithAnimation(View.GONE);
                dismissAllowingStateLoss();
            }
        });
        return true;
    }
}
