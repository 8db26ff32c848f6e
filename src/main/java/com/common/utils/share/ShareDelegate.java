/*
 * Shows a share panel and turns the chosen ShareItem into a share action. The constructors fill
 * defaultItems with the channels to offer and create either a ShareNewDialog or a ShareDialog. The
 * share overloads that open a panel store the content and result listener in fields, show the
 * dialog, and send an item click through an optional caller listener (which may intercept it) and
 * then defaultListener into share(ShareItem, CLShareData, CLShareListener). That method picks the
 * per-channel ShareData, falls back to defaultMessage, and passes it to CyShare with
 * internalShareListener, which forwards results to the stored listener or shows a toast. Copy
 * link, SMS and open browser are handled locally, and two static overloads do the same mapping
 * without a dialog or instance state.
 */
package com.common.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.business.core.libs.tools.share.api.CLShareListener;
import com.business.core.libs.tools.share.api.CyShare;
import com.business.core.libs.tools.share.information.SDKChannel;
import com.business.core.libs.tools.share.information.ShareData;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.clipboard.ClipboardInterface;
import com.common.bis.utils.DialogFactory;
import com.common.bis.utils.ScreenshotUtils;
import com.common.dialog.ShareDialog;
import com.common.utils.IntentUtils;
import com.common.widget.ShareNewDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDelegate {
    private Activity mActivity;
    /**
     * Saved by the panel-opening share overloads and read only when an item is clicked, so a click
     * always uses the content of the most recent call.
     */
    private CLShareData mShareData;
    /**
     * Overwritten by every panel-opening call and by share(ShareItem, ...), and read by the result
     * callbacks at the time the result arrives.
     */
    private CLShareListener mShareListener;
    // 分享渠道：QQ=1，微博=2，微信=4，朋友圈=8，微信收藏=16，QQ空间=32，-1 表示不走第三方分享
    public int channel = -1;
    /**
     * Filled once by the constructor in insertion order; the panel overloads fall back to it when
     * the caller passes no items.
     */
    private final List<ShareItem> defaultItems = new ArrayList<>();
    /**
     * Passed to CyShare by the instance share(ShareItem, ...) method. It reads mShareListener when
     * the callback fires, not when the share started, so a later share call that replaces the
     * listener also receives the result of an earlier pending share. With no caller listener,
     * success and failure show a toast and cancel is silent.
     */
    private CLShareListener internalShareListener = new CLShareListener() {
        @Override
        public void onComplete(Bundle values) {
            if (mShareListener != null) {
                // A null bundle from the share SDK is replaced by one holding the current channel
                // field, so the caller can tell which channel finished; a non-null bundle is
                // forwarded as is, without that key.
                if (values == null) {
                    values = new Bundle();
                    values.putInt("channel", channel);
                }
                mShareListener.onComplete(values);
            } else {
                EToastUtils.show("分享成功");
            }
        }

        @Override
        public void onCancel() {
            if (mShareListener != null) {
                mShareListener.onCancel();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (mShareListener != null) {
                mShareListener.onError(errorCode, errorMsg);
            } else {
                EToastUtils.show("分享失败");
            }
        }
    };
    /**
     * Ignores the view and position and shares with whatever mShareData and mShareListener hold at
     * click time.
     */
    private OnShareItemClickListener defaultListener = new OnShareItemClickListener() {
        @Override
        public boolean onShareItemClick(View itemView, int position, ShareItem shareItem) {
            return ShareDelegate.this.share(shareItem, mShareData, mShareListener);
        }
    };
    /**
     * Created only by the one- and two-argument constructors; the overloads that call setTitle or
     * show on it need one of those constructors.
     */
    private ShareNewDialog mShareNewDialog;

    /**
     * Offers four entries: the two Wechat items followed by QQ and QZone, with no favorite or
     * Weibo.
     */
    public ShareDelegate(Activity activity) {
        mActivity = activity;
        mShareNewDialog = new ShareNewDialog(mActivity);

        defaultItems.add(ShareItem.Wechat);
        defaultItems.add(ShareItem.WechatCircle);

        defaultItems.add(ShareItem.QQ);
        defaultItems.add(ShareItem.QZone);
    }

    /**
     * @param activity
     * @param isCollect 是否加入微信收藏
     */
    public ShareDelegate(Activity activity, boolean isCollect) {
        mActivity = activity;
        mShareNewDialog = new ShareNewDialog(mActivity);

        defaultItems.add(ShareItem.Wechat);
        defaultItems.add(ShareItem.WechatCircle);
        // WechatFavorite goes right after the two Wechat entries, giving five items with isCollect
        // and four without.
        if (isCollect) {
            defaultItems.add(ShareItem.WechatFavorite);
        }

        defaultItems.add(ShareItem.QQ);
        defaultItems.add(ShareItem.QZone);

        // Forwards results to mShareListener like internalShareListener, but passes a null bundle
        // through without adding the channel.
        tempShareListener = new CLShareListener() {
            @Override
            public void onComplete(Bundle values) {
                if (mShareListener != null) {
                    mShareListener.onComplete(values);
                } else {
                    EToastUtils.show("分享成功");
                }
            }

            @Override
            public void onCancel() {
                if (mShareListener != null) {
                    mShareListener.onCancel();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mShareListener != null) {
                    mShareListener.onError(errorCode, errorMsg);
                } else {
                    EToastUtils.show("分享失败");
                }
            }
        };
    }

    /**
     * Set only by the four-argument constructor, and required by the bitmap share overload.
     */
    ShareDialog mShareDialog;

    /**
     * 带微博的分享
     *
     * @param activity
     * @param isCollect
     * @param haveWeiBo
     */
    public ShareDelegate(Activity activity, boolean isCollect, boolean haveWeiBo, int flag) {
        mActivity = activity;
        // The same flag value is expected again by the bitmap share overload, which passes its own
        // flag to setData.
        mShareDialog = ShareDialog.newInstance(flag);

        defaultItems.add(ShareItem.Wechat);
        defaultItems.add(ShareItem.WechatCircle);
        if (isCollect) {
            defaultItems.add(ShareItem.WechatFavorite);
        }
        defaultItems.add(ShareItem.QQ);
        defaultItems.add(ShareItem.QZone);
        // Weibo is added last, so this list has five items, or six with isCollect.
        defaultItems.add(ShareItem.Weibo);

        tempShareListener = new CLShareListener() {
            @Override
            public void onComplete(Bundle values) {
                if (mShareListener != null) {
                    mShareListener.onComplete(values);
                } else {
                    EToastUtils.show("分享成功");
                }
            }

            @Override
            public void onCancel() {
                if (mShareListener != null) {
                    mShareListener.onCancel();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mShareListener != null) {
                    mShareListener.onError(errorCode, errorMsg);
                } else {
                    EToastUtils.show("分享失败");
                }
            }
        };
    }

    /**
     * 简单分享封装
     *
     * @param shareData    分享数据
     * @param shareListener 分享结果监听
     */
    public void share(CLShareData shareData, CLShareListener shareListener) {
        // Both are stored before the panel opens because the click handler reaches them only
        // later, through defaultListener.
        this.mShareData = shareData;
        this.mShareListener = shareListener;
        // The second list of the pair is always empty here; only defaultItems carries entries.
        List<ShareItem> shownItems = new ArrayList<>();
        mShareNewDialog.setTitle("分享到");
        mShareNewDialog.updateItems(new Pair<List<ShareItem>, List<ShareItem>>(defaultItems, shownItems));
        mShareNewDialog.setOnShareItemClickListener(new OnShareItemClickListener() {
            @Override
            public boolean onShareItemClick(View itemView, int position, ShareItem shareItem) {
                // The panel closes before sharing, so it is gone even when the share returns
                // false.
                mShareNewDialog.dismiss();
                return defaultListener.onShareItemClick(itemView, position, shareItem);
            }
        });
        if (mActivity != null && mShareNewDialog != null) {
            mShareNewDialog.show();
        }
    }


    /**
     * Needs the four-argument constructor and a context that is a FragmentActivity, because of the
     * casts below. Unlike the other panel overloads it stores no share data or result listener, so
     * the default path shares whatever mShareData and mShareListener earlier calls left.
     */
    public void share(Context context, List<Bitmap> bitmaps, int flag, int postId, OnShareItemClickListener listener) {
        mShareDialog.setData(bitmaps, defaultItems, flag, postId);
        mShareDialog.setOnShareItemClickListener(new OnShareItemClickListener() {
            @Override
            public boolean onShareItemClick(View itemView, int position, ShareItem shareItem) {
                // The bitmap selected in the dialog at click time is saved through
                // ScreenshotUtils, and the returned path is written onto the ShareItem enum
                // constant itself, where every later holder of that constant sees it.
                String path = ScreenshotUtils.v720ExamResultShare(context, mShareDialog.getSelectPositionBitmap());
                shareItem.path = path;
                DialogFactory.dismissDialogFragment(((FragmentActivity) context).getSupportFragmentManager(),ShareDialog.TAG);
                // A caller listener returning true takes over and the default share is skipped;
                // false, or no listener, falls through to defaultListener.
                if (listener != null) {
                    boolean isIntercept = listener.onShareItemClick(itemView, position, shareItem);
                    if (isIntercept) {
                        return true;
                    }
                }
                return ShareDelegate.this.defaultListener.onShareItemClick(itemView, position, shareItem);
            }
        });
        if (context != null && mShareDialog != null) {
            // Shown under ShareDialog.TAG, the same tag the click handler uses to dismiss it.
            DialogFactory.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), mShareDialog, ShareDialog.TAG);
        }
    }



    /**
     * Returns true when a share was started or handled locally, false when nothing was done. The
     * listener is stored before the null checks, so even a rejected call replaces mShareListener.
     * Example: QQ with shareData.qq null and defaultMessage set shares defaultMessage on the QQ
     * channel; with defaultMessage also null it returns false.
     */
    public boolean share(ShareItem item, CLShareData shareData, CLShareListener listener) {
        this.mShareListener = listener;
        if (mActivity == null || item == null || shareData == null) {
            return false;
        }
        ShareData data = null;
        switch (item) {
            case Wechat:
                // Each channel case writes the channel field, which internalShareListener later
                // puts into a bundle that arrives as null.
                channel = SDKChannel.SHARESDK_WECHAT;
                data = shareData.wxMessage;
                break;
            case WechatCircle:
                channel = SDKChannel.SHARESDK_WECHAT_CIRCLE;
                data = shareData.wxTimeline;
                break;
            case WechatFavorite:
                channel = SDKChannel.SHARESDK_WECHAT_FAVORIT;
                data = shareData.wxFavorite;
                break;
            case QQ:
                channel = SDKChannel.SHARESDK_QQ;
                data = shareData.qq;
                break;
            case QZone:
                channel = SDKChannel.SHARESDK_QQZONE;
                data = shareData.qzone;
                break;
            case Weibo:
                channel = SDKChannel.SHARESDK_WEIBO;
                data = shareData.weibo;
                break;
            // Opens the URL of defaultMessage, then sets channel to -1, so the method returns
            // false even when a browser was launched.
            case OpenBrowser:
                if (shareData.defaultMessage != null && shareData.defaultMessage.getUrl() != null) {
                    IntentUtils.launchBrowser(mActivity, shareData.defaultMessage.getUrl());
                }
                channel = -1;
                break;
            case CopyLink:
                // On success it returns true at once; with no defaultMessage, data stays null and
                // the final check returns false.
                data = shareData.defaultMessage;
                if (data != null) {
                    ClipboardInterface.setText(data.getUrl(), mActivity);
                    Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
                break;
            case SMS:
                // Prefers the sms message and uses defaultMessage only when sms is null; the body
                // is the summary plus a fixed suffix.
                data = shareData.sms == null ? shareData.defaultMessage : shareData.sms;
                if (data != null) {
                    // 调用系统发送短信
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("sms_body", data.getSummary() + "(来自青禾)");
                    intent.setType("vnd.android-dir/mms-sms");
                    // If no app handles the typed VIEW intent, it retries with an ACTION_SENDTO
                    // smsto: intent and returns false only when that also finds no activity.
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                        sendTo.putExtra("sms_body", data.getSummary() + "(来自青禾)");
                        try {
                            mActivity.startActivity(sendTo);
                        } catch (ActivityNotFoundException ignored) {
                            return false;
                        }
                    }
                    return true;
                }
                break;
            default:
                // Entries with no share meaning, such as FontSize, Page or Refresh, set channel to
                // -1 and so return false.
                channel = -1;
                break;
        }

        // A channel entry whose own message is null falls back to defaultMessage.
        if (data == null) {
            data = shareData.defaultMessage;
        }

        // Both are needed: local entries leave channel at -1, and channel entries need content; a
        // false return means CyShare was not called.
        if (-1 != channel && data != null) {
            CyShare.getIns().doShare(mActivity, channel, data, internalShareListener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 复杂分享封装 ,使用新的弹窗显示
     *
     * @param title           标题
     * @param summary         简介
     * @param shownItems      默认分享item
     * @param shareData       分享的内容及路径
     * @param shareListener   分享结果监听
     * @param myShareListener 自定义item点击事件监听
     */
    @Deprecated
    public void share(String title,
                      String summary,
                      List<ShareItem> items,
                      List<ShareItem> shownItems,
                      CLShareData shareData,
                      CLShareListener shareListener,
                      final OnShareItemClickListener myShareListener) {
        // Passes a null dismiss listener, so dismissing the panel does nothing extra.
        share(title, summary, items, shownItems, shareData, shareListener, myShareListener, null);
    }

    @Deprecated
    public void share(String title,
                      String summary,
                      List<ShareItem> items,
                      List<ShareItem> shownItems,
                      CLShareData shareData,
                      CLShareListener shareListener,
                      final OnShareItemClickListener myShareListener,
                      final OnMyDisMissListener disMissListener) {
        // shownItems is not forwarded; items becomes the list the dialog shows.
        share(title, summary, items, shareData, shareListener, myShareListener, disMissListener);

    }

    /**
     * 复杂分享封装 ,使用新的弹窗显示
     *
     * @param title           标题
     * @param summary         简介
     * @param shownItems      默认分享item
     * @param shareData       分享的内容及路径
     * @param shareListener   分享结果监听
     * @param myShareListener 自定义item点击事件监听
     */
    public void share(String title,
                      String summary,
                      List<ShareItem> shownItems,
                      CLShareData shareData,
                      CLShareListener shareListener,
                      final OnShareItemClickListener myShareListener) {
        // Same as the next overload with no dismiss listener.
        share(title, summary, shownItems, shareData, shareListener, myShareListener, null);
    }

    public void share(String title,
                      String summary,
                      List<ShareItem> shownItems,
                      CLShareData shareData,
                      CLShareListener shareListener,
                      final OnShareItemClickListener myShareListener,
                      final OnMyDisMissListener disMissListener) {
        this.mShareData = shareData;
        this.mShareListener = shareListener;

        // A null or empty list means defaultItems is shown, so passing an empty list never yields
        // an empty panel.
        if (null == shownItems || shownItems.size() == 0) {
            shownItems = defaultItems;
        }

        mShareNewDialog.setTitle(title);
        mShareNewDialog.setSummary(summary);
        mShareNewDialog.updateItems(shownItems);
        // Closes the panel first, then lets myShareListener intercept; a true return skips
        // defaultListener and so skips the built-in share.
        mShareNewDialog.setOnShareItemClickListener((itemView, position, shareItem) -> {
            mShareNewDialog.dismiss();
            // 如果自定义监听需要拦截
            if (myShareListener != null) {
                boolean isIntercept = myShareListener.onShareItemClick(itemView, position, shareItem);
                if (isIntercept) return true;
            }
            return ShareDelegate.this.defaultListener.onShareItemClick(itemView, position, shareItem);
        });

        // Set on each call, replacing any listener from an earlier call; with a null
        // disMissListener nothing extra runs.
        mShareNewDialog.setOnDismissListener(dialog -> {
            if (disMissListener != null) {
                disMissListener.dismiss();
            }
        });

        if (mActivity != null && mShareNewDialog != null) {
            mShareNewDialog.show();
        }
    }


    /**
     * No-argument callback run from the panel's dismiss listener in the seven-argument title
     * overload.
     */
    public interface OnMyDisMissListener {
       void dismiss();
    }

    /**
     * Static variant for callers with no delegate instance. It uses the same item-to-data mapping
     * with a local channel, so no fields change. The caller's listener goes straight to CyShare,
     * with no toast fallback and no channel bundle. OpenBrowser leaves channel at -1 and returns
     * false. SMS has no SENDTO fallback, so a missing SMS handler makes startActivity throw
     * ActivityNotFoundException to the caller.
     */
    public static boolean share(Activity activity,
                                ShareItem item,
                                CLShareData shareData,
                                CLShareListener listener) {
        if (activity == null || item == null || shareData == null) {
            return false;
        }
        ShareData data = null;
        int channel = -1;
        switch (item) {
            case Wechat:
                data = shareData.wxMessage;
                channel = SDKChannel.SHARESDK_WECHAT;
                break;
            case WechatCircle:
                data = shareData.wxTimeline;
                channel = SDKChannel.SHARESDK_WECHAT_CIRCLE;
                break;
            case WechatFavorite:
                data = shareData.wxFavorite;
                channel = SDKChannel.SHARESDK_WECHAT_FAVORIT;
                break;
            case QQ:
                data = shareData.qq;
                channel = SDKChannel.SHARESDK_QQ;
                break;
            case QZone:
                data = shareData.qzone;
                channel = SDKChannel.SHARESDK_QQZONE;
                break;
            case Weibo:
                data = shareData.weibo;
                channel = SDKChannel.SHARESDK_WEIBO;
                break;
            case OpenBrowser:
                if (shareData.defaultMessage != null && shareData.defaultMessage.getUrl() != null) {
                    IntentUtils.launchBrowser(activity, shareData.defaultMessage.getUrl());
                }
                break;
            case CopyLink:
                data = shareData.defaultMessage;
                if (data != null) {
                    ClipboardInterface.setText(data.getUrl(), activity);
                    Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
                break;
            case SMS:
                data = shareData.sms == null ? shareData.defaultMessage : shareData.sms;
                if (data != null) {
                    // 调用系统发送短信
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("sms_body", data.getSummary() + "(来自青禾)");
                    intent.setType("vnd.android-dir/mms-sms");
                    activity.startActivity(intent);
                    return true;
                }
                break;
            default:
                break;
        }

        if (data == null) {
            data = shareData.defaultMessage;
        }

        if (-1 != channel && data != null) {
            CyShare.getIns().doShare(activity, channel, data, listener);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Same as the four-argument static share, except that isWeb is set on the chosen ShareData
     * before sharing; this changes the passed object, including defaultMessage when it was used as
     * the fallback.
     */
    public static boolean share(Activity activity,
                                ShareItem item,
                                CLShareData shareData,
                                boolean isWeb,
                                CLShareListener listener) {
        if (activity == null || item == null || shareData == null) {
            return false;
        }
        ShareData data = null;
        int channel = -1;
        switch (item) {
            case Wechat:
                data = shareData.wxMessage;
                channel = SDKChannel.SHARESDK_WECHAT;
                break;
            case WechatCircle:
                data = shareData.wxTimeline;
                channel = SDKChannel.SHARESDK_WECHAT_CIRCLE;
                break;
            case WechatFavorite:
                data = shareData.wxFavorite;
                channel = SDKChannel.SHARESDK_WECHAT_FAVORIT;
                break;
            case QQ:
                data = shareData.qq;
                channel = SDKChannel.SHARESDK_QQ;
                break;
            case QZone:
                data = shareData.qzone;
                channel = SDKChannel.SHARESDK_QQZONE;
                break;
            case Weibo:
                data = shareData.weibo;
                channel = SDKChannel.SHARESDK_WEIBO;
                break;
            case OpenBrowser:
                if (shareData.defaultMessage != null && shareData.defaultMessage.getUrl() != null) {
                    IntentUtils.launchBrowser(activity, shareData.defaultMessage.getUrl());
                }
                break;
            case CopyLink:
                data = shareData.defaultMessage;
                if (data != null) {
                    ClipboardInterface.setText(data.getUrl(), activity);
                    Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
                break;
            case SMS:
                data = shareData.sms == null ? shareData.defaultMessage : shareData.sms;
                if (data != null) {
                    // 调用系统发送短信
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("sms_body", data.getSummary() + "(来自青禾)");
                    intent.setType("vnd.android-dir/mms-sms");
                    activity.startActivity(intent);
                    return true;
                }
                break;
            default:
                break;
        }

        if (data == null) {
            data = shareData.defaultMessage;
        }

        if (-1 != channel && data != null) {
            // Applied only when a share actually starts, after the defaultMessage fallback.
            data.setStatueTitle(isWeb);
            CyShare.getIns().doShare(activity, channel, data, listener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Assigned by the two- and four-argument constructors; the one-argument constructor leaves it
     * null.
     */
    CLShareListener tempShareListener;
}
