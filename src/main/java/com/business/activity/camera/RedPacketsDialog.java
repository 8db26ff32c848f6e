/*
 * Shows a red-packet dialog whose body switches between an unopened, an opened and a share panel,
 * and shares either a rendered poster image or a local video to a chat app. A nested Builder
 * gathers the manager, activity, tag, listener and video path, and show(true) commits the
 * fragment. On first resume an off-screen poster layout is filled with the user's nickname and a
 * QR code, then drawn to a bitmap on a worker thread. That thread writes a PNG and posts its path
 * to a main-looper handler, which stores it in share_path for image sharing. dismiss() always
 * calls the listener's cancel before closing.
 */
package com.business.activity.camera;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.business.core.libs.tools.share.api.CLShareListener;
import com.business.model.JsonObjectHolder;
import com.business.model.UserInfoModel;
import com.velvotec.club.R;
import com.common.assistant.KeyConstant;
import com.common.assistant.activity.util.ZXingUtil;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.PermissionDialog;
import com.common.assistant.utils.SimplePermResult;
import com.common.question.model.TgUserInfo;
import com.common.utils.AnimationTools;
import com.common.utils.share.ShareDataSource;
import com.common.utils.share.ShareDelegate;
import com.common.utils.share.ShareItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Response;

/**
 * Built only through Builder, since the constructor is private; every button in the layout routes
 * its clicks through onClick here.
 */
public class RedPacketsDialog extends DialogFragment implements View.OnClickListener {

    private boolean needShowShare = true;
    private Fragment fmt;
    private FragmentManager manager;
    private int request_code;
    private Bundle bundle;
    private String TAG;
    private PassListener passListener;
    /**
     * Created in onViewCreated on the main looper and null before that, so the render thread
     * checks it before sending.
     */
    private Handler mHandler = null;
    /**
     * When true, sharing copies the video to the album and shows a prompt; when false, the poster
     * image at share_path is shared.
     */
    private boolean isAlternative = false;
    private String videoPath;
    private AppCompatActivity activity;
    private ImageView iv_qcode_poster;

    /**
     * Copies every builder setting; fmt and bundle stay null unless set on the builder.
     */
    private RedPacketsDialog(Builder builder) {
        this.fmt = builder.fmt;
        this.manager = builder.manager;
        this.request_code = builder.request_code;
        this.bundle = builder.bundle;
        this.TAG = builder.tag;
        this.needShowShare = builder.needShowShare;
        this.passListener = builder.passListener;
        this.videoPath = builder.videoPath;
        this.activity = builder.activity;
    }

    public void show() {
        doSceneGetInfo();
    }

    /**
     * Does nothing unless dataFlag is true. Any fragment already under the same tag is removed in
     * the same transaction, so repeated calls do not stack two dialogs under one tag. When no
     * manager was given, getFragmentManager() is used, or the builder activity's manager.
     */
    public void show(boolean dataFlag) {
        if (dataFlag) {
            if (bundle != null)
                setArguments(bundle);
            if (fmt != null)
                setTargetFragment(fmt, request_code);
            if (manager == null)
                manager = getFragmentManager() != null ? getFragmentManager() : activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = manager.findFragmentByTag(TAG);
            if (fragment != null)
                transaction.remove(fragment);
            // This commits the transaction, including the removal of any old fragment under TAG.
            this.show(transaction, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false); // 外部点击不取消
        // A back press still cancels, even though outside touches do not.
        dialog.setCancelable(true);
        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout attributes are not resolved
        // against the dialog container.
        return inflater.inflate(R.layout.redpackets_dialog, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only what == 2 is acted on, storing the saved poster file path. Returning false lets the
        // Handler's own handleMessage run afterwards.
        mHandler = new Handler(getActivity().getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case 2:
                            share_path = (String) msg.obj;
                            break;

                        default:
                            break;
                    }
                }
                return false;

            }
        });
        // initView must run first, because the panel switching below uses the views it binds.
        initView();
        doSceneConfig();
        // A null response or body shows a busy toast and dismisses. Null data shows the server
        // message and dismisses. Otherwise the count picks the panel: 0 or less shows the share
        // panel, and 3, for example, shows the unopened panel with "3".
        if (response != null && response.body() != null) {
            if (response.body().getData() != null) {
                if (response.body().getData().getCount() <= 0) {
                    view_share.setVisibility(View.VISIBLE);
                    view_unopened.setVisibility(View.GONE);
                    view_opened.setVisibility(View.GONE);
                    LogUtils.w("view_share.setVisibility(View.VISIBLE);");
                } else {
                    view_unopened.setVisibility(View.VISIBLE);
                    LogUtils.w("view_unopened.setVisibility(View.VISIBLE);");
                    view_opened.setVisibility(View.GONE);
                    view_share.setVisibility(View.GONE);
                    tv_unopened_num.setText(String.valueOf(response.body().getData().getCount()));
                }
            } else {
                EToastUtils.show(response.body().getMsg());
                dismiss();
            }
        } else {
            EToastUtils.show(getResources().getString(R.string.server_busy));
            dismiss();
        }
    }

    /**
     * Uses getView(), so it is valid only after onCreateView has returned the inflated layout.
     */
    private void initView() {
        view_share = getView().findViewById(R.id.view_share);
        view_opened = getView().findViewById(R.id.view_opened);

        view_unopened = getView().findViewById(R.id.view_unopened);
        tv_unopened_num = (TextView) getView().findViewById(R.id.tv_unopened_num);
        tv_RMB = (TextView) getView().findViewById(R.id.tv_RMB);
        iv_unpacking = getView().findViewById(R.id.iv_unpacking);

        tv_remain_num = (TextView) getView().findViewById(R.id.tv_remain_num);
        view_got_red_packet = getView().findViewById(R.id.view_got_red_packet);
        iv_share_wechat = getView().findViewById(R.id.iv_share_wechat);
        iv_circle = getView().findViewById(R.id.iv_circle);
        already_open_btn = getView().findViewById(R.id.already_open_btn);
        view_remain = getView().findViewById(R.id.view_remain);
        iv_exit_redpackets = getView().findViewById(R.id.iv_exit_redpackets);


        iv_unpacking.setOnClickListener(this);
        iv_circle.setOnClickListener(this);
        iv_share_wechat.setOnClickListener(this);
        already_open_btn.setOnClickListener(this);
        iv_exit_redpackets.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The transparent window background is reapplied on every resume, before super.onResume.
        Drawable drawable = this.getResources().getDrawable(R.drawable.transparent_shape);
        this.getDialog().getWindow().setBackgroundDrawable(drawable);
        super.onResume();
        // The poster is built once per instance, because a non-null poster_root skips this block;
        // onDestroy clears it.
        if (null == poster_root) {
            poster_root = LayoutInflater.from(getActivity()).inflate(R.layout.redpackets_poster, null);
            tv_poster = (TextView) poster_root.findViewById(R.id.tv_poster);
            iv_qcode_poster = (ImageView) poster_root.findViewById(R.id.iv_qcode_poster);
            layout_poster = poster_root.findViewById(R.id.layout_poster);
            TgUserInfo user = UserInfoModel.create().getUserInfo();
            tv_poster.setText(user.getNick());
            //生成二维码
            Bitmap bitmap = ZXingUtil.createQRImageNew("https://share.example/url/tDjFyzNQ?cid=");
            iv_qcode_poster.setImageBitmap(bitmap);
            // Before the first measure both sizes are 0, and a measure spec of 0 means UNSPECIFIED
            // with size 0. The detached view therefore takes its wanted size, and layout then
            // gives it those bounds so it can be drawn off screen.
            poster_root.measure(poster_root.getMeasuredWidth(), poster_root.getMeasuredHeight());
            poster_root.layout(0, 0, poster_root.getMeasuredWidth(), poster_root.getMeasuredHeight());
            // Rendering is deferred to a later main-thread message and then to a worker thread.
            saveBitmap(layout_poster);
        }
    }

    /**
     * Server result whose data count picks the starting panel in onViewCreated.
     */
    Response<JsonObjectHolder<VideoRedPacketsData>> response = null;
    /**
     * Stays at -1 unless set, and at -1 the already-open button changes nothing.
     */
    int go_type = -1;
    final int GO_TYPE_SHARE = 1;
    final int GO_TYPE_UNPACKING = 2;

    private void doSceneUnpaking() {
    }

    private void doSceneConfig() {
    }

    private void doSceneGetInfo() {
    }

    private View already_open_btn;
    /**
     * A null value marks the poster as not yet built; onResume and onDestroy both rely on this.
     */
    View poster_root = null;
    private View iv_share_wechat;
    private View iv_circle;
    private View iv_unpacking;
    private TextView tv_unopened_num;
    private TextView tv_remain_num;
    private TextView tv_RMB;
    private View iv_exit_redpackets;
    private View view_unopened;
    private View view_opened;
    private View view_share;
    private TextView tv_poster;
    private View layout_poster;
    private View view_remain;
    private View view_got_red_packet;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_exit_redpackets: {
                dismiss();
            }
            break;
            case R.id.already_open_btn: {
                // go_type decides where the opened panel leads: to the share panel, or back to the
                // unopened panel for another packet.
                if (go_type == GO_TYPE_SHARE) {
                    view_opened.setVisibility(View.GONE);
                    view_share.setVisibility(View.VISIBLE);
                } else if (go_type == GO_TYPE_UNPACKING) {
                    view_opened.setVisibility(View.GONE);
                    view_unopened.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.iv_unpacking: {
                doSceneUnpaking();
                //拆红包抖动动画
                AnimationSet set = new AnimationSet(true);
                AnimationTools.redPacketsAnimation(getActivity(), set, iv_unpacking);
                iv_unpacking.startAnimation(set);
            }
            break;
            case R.id.iv_share_wechat: {

                // Sharing runs only inside granted(), after storage permission is given.
                PermissionDialog.requestStorage(getActivity(), new SimplePermResult() {
                    @Override
                    public void granted() {
                        shareEvent("WX");
                        if (isAlternative) {
                            //本地视频分享
                            FileUtils.copyFile(videoPath, FileUtils.albumDir().getPath() + FileUtils.createTimeName(".mp4"));
                            showWXDialog();
                        } else {
                            //图片分享
                            shareBigPhotoWechatCircle(ShareItem.Wechat, getResources().getString(R.string.app_name), share_path);
                        }
                    }
                });

            }
            break;
            case R.id.iv_circle: {
                PermissionDialog.requestStorage(getActivity(), new SimplePermResult() {
                    @Override
                    public void granted() {
                        // The same flow as the first share button, but aimed at the timeline
                        // target.
                        shareEvent("TIMELINE");
                        if (isAlternative) {
                            //本地视频分享
                            FileUtils.copyFile(videoPath, FileUtils.albumDir().getPath() + FileUtils.createTimeName(".mp4"));
                            showWXDialog();
                        } else {
                            //图片分享
                            shareBigPhotoWechatCircle(ShareItem.WechatCircle, getResources().getString(R.string.app_name), share_path);
                        }
                    }
                });
            }
            break;

            default:
                break;
        }
    }

    private void showWXDialog() {
        // Confirm opens the chat app; cancel does nothing beyond closing the alert.
        new BlessingAlert.Builder(getFragmentManager())
                .setText("已保存到本地相册", "由于微信限制,请自行分享到微信", "打开微信", null)
                .setListener(new BlessingAlert.PassListener() {
                    @Override
                    public void confirm() {
                        launchWeiXin();
                    }

                    @Override
                    public void cancel() {
                    }
                }).build().show();
    }

    @Deprecated
    private void launchWeiXin1() {
    }

    private void launchWeiXin() {
        try {
            // An explicit launcher intent with NEW_TASK is started from the builder's activity. If
            // the component is not installed, ActivityNotFoundException leads to a long toast
            // instead of a crash.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(activity, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }
    }

    private void shareEvent(String plaform) {
    }

    private String share_path;

    //分享大图
    private void shareBigPhotoWechatCircle(ShareItem item, String title, String shareImageFilePath) {
        // A null path becomes "" before the share data is built. Only errors are shown, as a toast
        // with the message; complete and cancel are ignored.
        ShareDelegate.share(this.getActivity(), item,
                ShareDataSource.createCertificateShare(getResources().getString(R.string.app_name), title, shareImageFilePath == null ? "" : shareImageFilePath),
                new CLShareListener() {
                    @Override
                    public void onComplete(Bundle bundle) {

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        EToastUtils.show("分享失败," + errorMessage);
                    }
                });

    }

    @Override
    public void dismiss() {
        // This runs on every dismiss, including the exit button and the failed-load paths in
        // onViewCreated.
        if (passListener != null) {
            passListener.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the poster bitmap drawn by the worker thread. Clearing poster_root makes a new
        // instance rebuild the poster.
        if (ciBitmap != null) {
            ciBitmap.recycle();
            ciBitmap = null;
        }
        if (poster_root != null) {
            poster_root = null;
        }
    }

    /**
     * 保存图片
     */
    private void saveBitmap(View v) {
        // The Handler is bound to the calling thread's looper, so the render starts after the
        // current message, once onResume has returned.
        final View view = v;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                saveBitmap(view, true);
            }
        });
    }

    Bitmap ciBitmap = null;

    private void saveBitmap(View v, boolean isSaveDB) {
        // A non-null ciBitmap means a render already ran, so repeated calls draw nothing and write
        // nothing.
        if (ciBitmap != null) {
            return;
        }
        try {
            // The name is "coach" plus the current milliseconds plus ".png", so each render gets
            // its own file name.
            String filename = "coach" + System.currentTimeMillis() + ".png";
            final View view = v;
            final String fileName = filename;
            final boolean needSaveFile = isSaveDB;
            new Thread(new Runnable() {
                public void run() {
                    // The bitmap takes the laid-out view's size and uses 4444 pixels, each holding
                    // 4 bits per channel.
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);
                    ciBitmap = bitmap;
                    Message m = new Message();
                    m.what = 1;
                    if (mHandler != null) {
                        mHandler.sendMessage(m);
                    }
                    if (needSaveFile) {
                        File direct = albumDir();
                        File f = new File(direct, fileName);
                        String path = f.getPath();
                        // A leftover file with the same name is deleted before writing.
                        if (f.exists())
                            f.delete();
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(f);
                            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.flush();
                            out.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // On a write failure the thread returns early, so no what == 2 message
                            // is sent and share_path keeps its old value.
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            // If the stream was already closed in the try block, closing it again
                            // here has no effect.
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The path is sent only when writing completed without an exception.
                        Message m1 = new Message();
                        m1.what = 2;
                        m1.obj = path;
                        if (mHandler != null) {
                            mHandler.sendMessage(m1);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File albumDir() {
        // mkdir creates only the last folder, so the parent of CACHE_CACHE_DIR must already exist.
        File direct = new File(KeyConstant.CACHE_CACHE_DIR);
        if (!direct.isDirectory() || !direct.exists()) {
            direct.mkdir();
        }
        return direct;
    }


    /**
     * 红包对话框内部部接口
     */
    public static interface PassListener {
        void confirm();

        void cancel();
    }

    /**
     * 红包对话框内部部构造类
     */
    public static class Builder {
        private Fragment fmt = null;
        private FragmentManager manager;
        /**
         * Two dialogs that both keep the default tag "TAG" share a tag, so showing one removes the
         * other.
         */
        private int request_code = 25111;
        private Bundle bundle = null;
        private String tag = "TAG";
        private boolean needShowShare = true;
        private PassListener passListener;
        private String videoPath;
        private AppCompatActivity activity;

        /**
         * Either argument may be null, because show(true) falls back to getFragmentManager() and
         * then to the activity's manager.
         */
        public Builder(FragmentManager m, AppCompatActivity activity) {
            this.manager = m;
            this.activity = activity;
        }

        public Builder setListener(PassListener passListener) {
            this.passListener = passListener;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setNeedShowShare(boolean needShowShare) {
            this.needShowShare = needShowShare;
            return this;
        }

        public Builder setFragmentManager(FragmentManager m) {
            this.manager = m;
            return this;
        }

        public Builder setFragment(Fragment f) {
            this.fmt = f;
            return this;
        }

        public Builder setRequestCode(int i) {
            this.request_code = i;
            return this;
        }

        public Builder setBundle(Bundle b) {
            this.bundle = b;
            return this;
        }

        public Builder setTag(String s) {
            this.tag = s;
            return this;
        }

        public RedPacketsDialog build() {
            return new RedPacketsDialog(this);
        }
    }
}
