/*
 * Shows a share sheet anchored to the bottom of an Activity and dims that Activity's window while
 * the sheet is open. Each constructor copies its share fields, builds a ShareHelper.InnerShareData
 * and calls init, which creates the ShareHelper and inflates and configures the buttons. A channel
 * button first sends a local broadcast, then either splices a big image and shares it through
 * ShareDelegate, or calls the matching ShareHelper method after recording a channel code. Results
 * from ShareHelper come back to shareListener, which shows a toast and passes the recorded code to
 * the registered ShareListener. Every path dismisses the sheet except an SMS click with no phone
 * set.
 */
package com.common.assistant.activity.ui.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.business.core.common.Statistical;
import com.business.core.common.util.FileUtil;
import com.business.core.common.util.StatisticalHelper;
import com.business.core.libs.tools.share.api.CLShareListener;
import com.common.assistant.R;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.clipboard.ClipboardInterface;
import com.common.bis.utils.share.ShareHelper;
import com.common.model.bean.js.ShareData;
import com.common.utils.SplicingPicHelper;
import com.common.utils.share.ShareDataSource;
import com.common.utils.share.ShareDelegate;
import com.common.utils.share.ShareItem;

/**
 * 分享PopUpWindow
 */
public class SharePopUpWindow extends PopupWindow implements PopupWindow.OnDismissListener,
        View.OnClickListener, Statistical {

    /**
     * Selects which channel buttons hideShare turns off.
     */
    public enum ShareType {Q_ZONE, QQ, TIME_LINE, WE_CHAT}

    private OnDismissListener onDismissListener;
    private OnCancelListener onCancelListener;
    protected String title;
    protected String timeline;
    private String shareContent;
    protected String mShareUrl;
    private String msgPhone;
    private String picUrl;
    private String showImageUrl;
    private String codeUrl;
    private OnShareBtnClick shareBtnClick;
    private ShareHelper mShareHelper;

    private View mRootView;
    /**
     * Set to 4, 8, 1 or 32 just before a direct WeChat, WeChat-circle, QQ or QZone share, and
     * handed to ShareListener.onShareSuccess when that share completes. The big-image path leaves
     * it unchanged, so it stays 0 until a direct share runs.
     */
    private int currentShareSDK = 0;
    private ShareListener mShareListener;
    private ShareData shareData = null;
    private boolean isCoach;
    private boolean mIsFromHomeDriveHead = false;

    /**
     * Becomes true only in the first constructor, and only when showImageUrl is non-empty; every
     * channel button then shares a spliced image instead of the link.
     */
    private boolean only_big_image = false;

    /**
     * Main ShareData constructor: it records whether the sheet came from the home drive header,
     * which initView uses to decide whether iv_drive_h5_control is shown.
     */
    public SharePopUpWindow(Activity context, View parentView, ShareData shareData, boolean isFromHomeDriveHead) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        this.title = shareData.getTitle();
        this.timeline = shareData.getTimeline();
        this.shareContent = shareData.getContent();
        this.mShareUrl = shareData.getUrl();
        this.picUrl = shareData.getPicurl();
        this.shareData = shareData;
        this.showImageUrl = shareData.getShowImageUrl();
        this.codeUrl = shareData.getCodeUrl();
        this.mIsFromHomeDriveHead = isFromHomeDriveHead;
        if ("邀请教练".equals(title)) {
            isCoach = true;
        } else {
            isCoach = false;
        }
        if (!TextUtils.isEmpty(showImageUrl)) {
            only_big_image = true;
        }
        ShareHelper.InnerShareData innerShareData = new ShareHelper.InnerShareData();
        // The timeline text wins as the share title whenever it is non-empty; with timeline null
        // or "" the plain title is used.
        innerShareData.setTitle(TextUtils.isEmpty(timeline) ? title : timeline);
        innerShareData.setSummary(shareContent);
        innerShareData.setUrl(mShareUrl);
        init(innerShareData);
    }

    /**
     * The bitmap is written out by FileUtil.saveImage and that result becomes the share image.
     * showImageUrl is not read here, so only_big_image stays false and the buttons always take the
     * direct ShareHelper path.
     */
    public SharePopUpWindow(Activity context, View parentView, ShareData share, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        this.title = share.getTitle();
        this.timeline = share.getTimeline();
        this.shareContent = share.getContent();
        this.mShareUrl = share.getUrl();
        this.picUrl = share.getPicurl();
        this.shareData = share;
        if ("邀请学员".equals(title)) {
            isCoach = false;
        } else {
            isCoach = true;
        }
        ShareHelper.InnerShareData innerShareData = new ShareHelper.InnerShareData();
        innerShareData.setTitle(TextUtils.isEmpty(timeline) ? title : timeline);
        innerShareData.setSummary(shareContent);
        innerShareData.setUrl(mShareUrl);
        innerShareData.setImage(FileUtil.saveImage(bitmap));
        init(innerShareData);
    }

    public SharePopUpWindow(Activity context, View parent, ShareData share) {
        // Same as the main constructor with isFromHomeDriveHead false, so iv_drive_h5_control is
        // hidden whenever shareData is non-null.
        this(context, parent, share, false);
    }

    /**
     * Must run after the context and shareData fields are assigned, because ShareHelper needs the
     * context and initView reads this.shareData. The parameter shadows the field of the same name.
     */
    protected void init(ShareHelper.InnerShareData shareData) {
        mShareHelper = new ShareHelper(this.context, shareData, shareListener);
        initView();
    }

    protected ShareHelper getShareHelper() {
        return mShareHelper;
    }

    private void initView() {
        // Inflated with no parent; the popup itself supplies width and height below.
        mRootView = LayoutInflater.from(context).inflate(R.layout.popup_share_window, null);
        mRootView.findViewById(R.id.popup_share_window_tv_share_weixin).setOnClickListener(this);
        mRootView.findViewById(R.id.popup_share_window_tv_share_pengyou).setOnClickListener(this);
        mRootView.findViewById(R.id.popup_share_window_tv_share_qq).setOnClickListener(this);
        mRootView.findViewById(R.id.popup_share_window_tv_share_qzone).setOnClickListener(this);
        mRootView.findViewById(R.id.popup_share_window_tv_cancel).setOnClickListener(this);
        mRootView.findViewById(R.id.popup_share_window_outside_view).setOnClickListener(this);
        mRootView.findViewById(R.id.popup_share_window_tv_share_msg).setOnClickListener(this);
        setContentView(mRootView);
        setAnimationStyle(R.style.bottom_in_top_out_animation);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Resolves to PopupWindow's own setter, because this class implements
        // PopupWindow.OnDismissListener and not the nested OnDismissListener, so onDismiss below
        // runs on every dismissal.
        this.setOnDismissListener(this);
        // The String-based constructor leaves shareData null, so there is no channel filtering and
        // iv_drive_h5_control keeps its layout visibility.
        if (this.shareData != null) {
            // 根据接口返回数据进行分享渠道控制
            if (!TextUtils.isEmpty(this.shareData.getChannel())) {
                // A value such as "qq,weixin" yields two tokens; the pieces are not trimmed, so "
                // qq" would match no button.
                String result[] = this.shareData.getChannel().split(",");
                showSomeBtn(result);
            }
            // 仅从首页驾驶头部进入且接口要求时显示
            if (mIsFromHomeDriveHead && TextUtils.equals(this.shareData.getShowShareMsg(), "1")) {
                mRootView.findViewById(R.id.iv_drive_h5_control).setVisibility(View.VISIBLE);
            } else {
                mRootView.findViewById(R.id.iv_drive_h5_control).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Touches only the four channel buttons; the SMS, cancel and outside views keep their
     * visibility.
     */
    private void goneAllBtn() {
        mRootView.findViewById(R.id.popup_share_window_tv_share_qzone).setVisibility(View.GONE);
        mRootView.findViewById(R.id.popup_share_window_tv_share_qq).setVisibility(View.GONE);
        mRootView.findViewById(R.id.popup_share_window_tv_share_pengyou).setVisibility(View.GONE);
        mRootView.findViewById(R.id.popup_share_window_tv_share_weixin).setVisibility(View.GONE);
    }

    /**
     * Hides all four channels, then re-shows each one named in the list, ignoring case. For
     * "QQ,weixin_circle" only the QQ and pengyou buttons end up visible; unknown tokens are
     * skipped, and a list with no known token leaves none visible.
     */
    private void showSomeBtn(String result[]) {
        goneAllBtn();
        for (String s : result) {
            if (s.equalsIgnoreCase("qzone")) {
                mRootView.findViewById(R.id.popup_share_window_tv_share_qzone).setVisibility(View.VISIBLE);
            } else if (s.equalsIgnoreCase("qq")) {
                mRootView.findViewById(R.id.popup_share_window_tv_share_qq).setVisibility(View.VISIBLE);
            } else if (s.equalsIgnoreCase("weixin_circle")) {
                mRootView.findViewById(R.id.popup_share_window_tv_share_pengyou).setVisibility(View.VISIBLE);
            } else if (s.equalsIgnoreCase("weixin")) {
                mRootView.findViewById(R.id.popup_share_window_tv_share_weixin).setVisibility(View.VISIBLE);

            }
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    public void show() {
        // Does nothing once the Activity is finishing, which avoids attaching a window to a dying
        // Activity. Otherwise it dims the window from 1.0 to 0.5.
        if (context != null && !context.isFinishing()) {
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(1.0f, 0.5f);
        }
    }

    @Override
    public void onDismiss() {
        // Reverses the dim applied in show, then forwards the dismissal to the caller's listener
        // if one is set.
        backgroundAlpha(0.5f, 1.0f);
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each handled button, cancel included, broadcasts this action locally, with an appDotMsg
        // extra that names the button pressed.
        final Intent appIntent = new Intent("com.common.supercoach.ACTION_APP_DOT_SEND_MSG");
        switch (v.getId()) {
            case R.id.popup_share_window_tv_share_weixin:
                appIntent.putExtra("appDotMsg", "右上角分享_" + ShareItem.Wechat.title);
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        appIntent);
                // Breaks out before currentShareSDK and shareBtnClick are touched, so in big-image
                // mode neither is updated, but the sheet is still dismissed.
                if (only_big_image) {
                    createPicToShare(ShareItem.Wechat);
                    break;
                }
                currentShareSDK = 4;
                mShareHelper.shareToWeixin();
                if (shareBtnClick != null) {
                    // The index passed to OnShareBtnClick is 0, 1, 2 or 4 for WeChat, WeChat
                    // circle, QQ and QZone.
                    shareBtnClick.onclick(0);
                }
                break;
            case R.id.popup_share_window_tv_share_pengyou:
                appIntent.putExtra("appDotMsg", "右上角分享_" + ShareItem.WechatCircle.title);
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        appIntent);
                if (only_big_image) {
                    createPicToShare(ShareItem.WechatCircle);
                    break;
                }
                currentShareSDK = 8;
                mShareHelper.shareToPengyou();
                if (shareBtnClick != null) {
                    shareBtnClick.onclick(1);
                }
                break;
            case R.id.popup_share_window_tv_share_qq:
                appIntent.putExtra("appDotMsg", "右上角分享_" + ShareItem.QQ.title);
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        appIntent);
                if (only_big_image) {
                    createPicToShare(ShareItem.QQ);
                    break;
                }
                currentShareSDK = 1;
                mShareHelper.shareToQQ();
                if (shareBtnClick != null) {
                    shareBtnClick.onclick(2);
                }
                break;
            case R.id.popup_share_window_tv_share_qzone:
                appIntent.putExtra("appDotMsg", "右上角分享_" + ShareItem.QZone.title);
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        appIntent);
                if (only_big_image) {
                    createPicToShare(ShareItem.QZone);
                    break;
                }
                currentShareSDK = 32;
                mShareHelper.shareToQQzone();
                if (shareBtnClick != null) {
                    shareBtnClick.onclick(4);
                }
                break;
            case R.id.popup_share_window_tv_share_msg:
                appIntent.putExtra("appDotMsg", "右上角分享_" + ShareItem.SMS.title);
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        appIntent);
                // msgPhone is set only by setMsgVisible(true, ...). Without it the method returns
                // early and the sheet stays open.
                if (TextUtils.isEmpty(msgPhone)) {
                    return;
                }
                break;
            case R.id.popup_share_window_outside_view:
            case R.id.popup_share_window_tv_cancel:
                appIntent.putExtra("appDotMsg", "右上角分享_取消");
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        appIntent);
                if (null != onCancelListener) {
                    onCancelListener.onCancel();
                }
                break;
        }
        // Reached for every other id, unknown ones included.
        dismiss();
    }

    /**
     * Field initializers run before the rest of any constructor body, so this listener already
     * exists when init passes it to ShareHelper.
     */
    private CLShareListener shareListener = new CLShareListener() {

        @Override
        public void onError(int errorCode, String msg) {
            EToastUtils.show("分享失败");
        }

        @Override
        public void onComplete(Bundle data) {
            EToastUtils.show("分享成功");
            if (null != mShareListener) {
                // Reports the channel code recorded in onClick, not the channel that actually
                // finished.
                mShareListener.onShareSuccess(currentShareSDK);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void writeToStatistical(String eventName) {
        // Needs the content view, which initView sets during construction.
        StatisticalHelper.doStatistical(getContentView().getContext(), eventName);
    }

    /**
     * Animates the host window's alpha from one value to another over 350 ms. The same
     * LayoutParams object is changed and reapplied on every frame. For example, show passes 1.0 to
     * 0.5 and onDismiss passes 0.5 back to 1.0; nothing happens without an Activity.
     */
    public void backgroundAlpha(float from, float to) {
        if (this.context == null) {
            return;
        }
        final Window window = this.context.getWindow();
        final WindowManager.LayoutParams lp = this.context.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        animator.start();
    }

    /**
     * Assigned first in every constructor, before init reads it.
     */
    private Activity context;
    private View parentView;

    /**
     * Link-only constructor: shareData is null, so there is no channel filter and no big-image
     * mode. title must be non-null, because equals is called on it directly.
     */
    public SharePopUpWindow(Activity context, View parent, String title, String content, String url,
                            String imgUrl) {
        super(context);
        this.context = context;
        this.parentView = parent;
        this.title = title;
        this.shareContent = content;
        this.mShareUrl = url;
        this.shareData = null;
        if (title.equals("邀请学员")) {
            isCoach = false;
        } else {
            isCoach = true;
        }
        onStartInit();
        ShareHelper.InnerShareData innerShareData = new ShareHelper.InnerShareData();
        innerShareData.setTitle(title);
        innerShareData.setSummary(shareContent);
        innerShareData.setUrl(url);
        init(innerShareData);
    }

    private void onStartInit() {
    }

    /**
     * Registers the callback that onDismiss runs after the window dim has been reversed.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnCancelListener(OnCancelListener onShareViewDismissListener) {
        this.onCancelListener = onShareViewDismissListener;
    }

    public void setOnShareBtnClick(OnShareBtnClick shareBtnClick) {
        this.shareBtnClick = shareBtnClick;
    }

    public interface OnDismissListener {
        public void onDismiss();
    }

    public interface OnCancelListener {
        public void onCancel();
    }

    public interface OnShareBtnClick {
        public void onclick(int which);
    }

    public interface ShareListener {
        public void onShareSuccess(int shareSdk);
    }

    public static SharePopUpWindow create(Activity context, View parent, String title, String content,
                                          String url, String imgUrl) {
        return new SharePopUpWindow(context, parent, title, content, url, imgUrl);
    }

    /**
     * Valid any time after construction, because initView always sets mRootView. With true it
     * swaps the two circle-style channels for the SMS button and stores the phone number that
     * onClick checks; with false nothing changes.
     */
    public void setMsgVisible(boolean isShowing, String phone) {
        if (isShowing) {
            mRootView.findViewById(R.id.popup_share_window_tv_share_qzone).setVisibility(View.GONE);
            mRootView.findViewById(R.id.popup_share_window_tv_share_pengyou).setVisibility(View.GONE);
            mRootView.findViewById(R.id.popup_share_window_tv_share_msg).setVisibility(View.VISIBLE);
            msgPhone = phone;
        }
    }

    /**
     * Hides only the listed channels; buttons already hidden by the channel filter stay hidden,
     * and an empty argument list changes nothing.
     */
    public void hideShare(ShareType... shareTypes) {
        for (ShareType shareType : shareTypes) {
            switch (shareType) {
                case WE_CHAT:
                    mRootView.findViewById(R.id.popup_share_window_tv_share_weixin).setVisibility(View.GONE);
                    break;
                case TIME_LINE:
                    mRootView.findViewById(R.id.popup_share_window_tv_share_pengyou).setVisibility(View.GONE);
                    break;
                case QQ:
                    mRootView.findViewById(R.id.popup_share_window_tv_share_qq).setVisibility(View.GONE);
                    break;
                case Q_ZONE:
                    mRootView.findViewById(R.id.popup_share_window_tv_share_qzone).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏朋友圈和空间显示
     */
    public void hideQzoneAndWxCircle() {
        if (mRootView == null) return;
        mRootView.findViewById(R.id.popup_share_window_tv_share_pengyou).setVisibility(View.GONE);
        mRootView.findViewById(R.id.popup_share_window_tv_share_qzone).setVisibility(View.GONE);
    }

    /**
     * 拼接大图后分享
     */
    private void createPicToShare(ShareItem shareItem) {
        // Splices showImageUrl with codeUrl as the bottom picture. The listener receives a local
        // file path, and an empty path produces an error toast instead of a share.
        new SplicingPicHelper.Builder(showImageUrl, this.context)
                .setBottom_pic_url(codeUrl)
                .setListener(new SplicingPicHelper.SplicingListener() {
                    @Override
                    public void onComplete(String picPath) {
                        if (!TextUtils.isEmpty(picPath)) {
                            shareBigPhotoWechatCircle(shareItem, title, picPath);
                        } else {
                            EToastUtils.show("图片资源错误,分享失败");
                        }
                    }
                }).build();

    }

    /**
     * A non-empty title is copied to the clipboard with a toast before sharing; a null or empty
     * title becomes "", and a null path is sent as "". Success and cancel are silent here, and
     * neither currentShareSDK nor ShareListener is notified.
     */
    private void shareBigPhotoWechatCircle(ShareItem shareItem, String title, String url) {
        if (!TextUtils.isEmpty(title)) {
            ClipboardInterface.setText(title, context);
            EToastUtils.show("内容已复制到剪切板");
        } else {
            title = "";
        }
        ShareDelegate.share(context, shareItem, ShareDataSource.createCertificateShare(context.getResources().getString(R.string.app_name),
                title, url == null ? "" : url), new CLShareListener() {

            @Override
            public void onError(int errorCode, String msg) {
                EToastUtils.show("分享失败," + msg);
            }

            @Override
            public void onComplete(Bundle data) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
