/*
 * Base activity that subclasses extend to get a shared title-bar controller, a loading dialog,
 * typed access to launch extras, local-broadcast handling, EventBus registration and a
 * screenshot-to-share flow. onCreate builds the UI controller through createController, captures
 * the intent extras once, and registers the local receiver and EventBus only when a subclass opts
 * in through registerReceiver or isNeedRegisterBus. onResume and onPause pair up to start and stop
 * screenshot listening and to scan the clipboard. A detected screenshot is redrawn from the
 * content view, optionally combined with a downloaded QR image, written to the cache directory and
 * handed to ShareDelegate. onDestroy releases the dialog, receiver, controller and EventBus
 * registration, so controller-backed getters must not be used after it.
 */
package com.business.activity.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.business.activity.WebViewActivity;
import com.business.app.CyApplication;
import com.business.core.common.ui.BaseActivityUI;
import com.business.core.common.ui.BaseUIController;
import com.business.core.common.ui.IBaseUIController;
import com.business.core.common.util.DeviceInfoUtils;
import com.business.core.common.util.FileUtil;
import com.business.core.common.util.StatisticalHelper;
import com.business.core.common.util.StringUtils;
import com.business.core.event.EventAgent;
import com.business.core.libs.tools.share.api.CLShareConfigure;
import com.business.core.libs.tools.share.api.CyShare;
import com.business.utils.ActivityUtils;
import com.velvotec.club.R;
import com.common.assistant.CommonLoadingDialog;
import com.common.assistant.KeyConstant;
import com.common.assistant.activity.BasePermissionActivity;
import com.common.assistant.utils.clipboard.ClipboardInterface;
import com.common.assistant.utils.clipboard.TimerClipboardInterface;
import com.common.bis.utils.ScreenShotListenManager;
import com.common.bis.widget.RatioImageView;
import com.common.callback.AbstractCallBack;
import com.common.prefs.CommonPreferences;
import com.common.prefs.PreferencesFactory;
import com.common.utils.AppConfigAgent;
import com.common.utils.AppDefine;
import com.common.utils.BitmapUtils;
import com.common.utils.PermissionUtil;
import com.common.utils.StatusBarUtil;
import com.common.utils.share.CLShareData;
import com.common.utils.share.ShareDataSource;
import com.common.utils.share.ShareDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class TgFragmentActivity extends BasePayActivity implements BaseActivityUI, Handler.Callback {

    /**
     * Obtained in onCreate; sendLocalBroadcast and the onDestroy unregister both depend on it
     * being set there.
     */
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * Read from the remote config key "screen_shot_image" only when the application has finished
     * initialising; it stays null otherwise. A non-empty value makes a screenshot share download
     * that image and place it under the capture.
     */
    public String SCREEN_SHOT_IMAGE = null; //配置分享截屏fork图

    /**
     * Created in onCreate by createController and set to null in onDestroy. setTitle and
     * getTitleText check for null; getRootView, getRightView and getRootLinearView do not, so they
     * must only be called between those two callbacks.
     */
    private IBaseUIController mBaseUIController;
    /**
     * Created lazily by the show methods and dropped by hideLoadingDialog, so every hide/show
     * cycle works on a fresh dialog instance.
     */
    private CommonLoadingDialog loadingDialog;
    /**
     * Set true in onResume and false in onPause; isResume reports it.
     */
    private boolean mIsResume;

    /**
     * Snapshot of getIntent().getExtras() taken in onCreate; a later setIntent does not refresh
     * it, and it is null when the intent carried no extras.
     */
    private Bundle _extras;
    /**
     * Built with this activity as its Callback, so messages reach handleMessage, which subclasses
     * override; the base version returns false.
     */
    protected Handler mHandler = new Handler(this);
    /**
     * Only created when CyApplication.APPLICATION_INIT is true, which is why the start and stop
     * methods also check that flag and null.
     */
    private ScreenShotListenManager screenShotListenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _extras = getIntent().getExtras();
        mBaseUIController = createController();
        mBaseUIController.initActivity();

        if (CyApplication.APPLICATION_INIT) {

            SCREEN_SHOT_IMAGE = AppConfigAgent.instance().getConfigParams("screen_shot_image");
            screenShotListenManager = ScreenShotListenManager.newInstance(this);
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(CyApplication.getApplication());
        filter.addAction("receiver_finish_activity");
        if (registerReceiver(filter)) {
            localBroadcastManager.registerReceiver(receiver, filter);
        }

        if (AppDefine.isDebugMode) {
            ToastUtils.showLong(this.getClass().getSimpleName());
        }

        if (isNeedRegisterBus()) {
            invokeEventBus();
        }
    }

    /**
     * Dispatches on the action with the literal on the left, so an intent with a null action falls
     * through to doReceive. The finish action is always in the filter; the pay-success action only
     * arrives if a subclass adds it in registerReceiver, and it then calls the inherited
     * onOrderSuccess.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("receiver_finish_activity".equalsIgnoreCase(intent.getAction())) {
                closeActivity();
            } else if ("receiver_pay_success".equalsIgnoreCase(intent.getAction())) {
                onOrderSuccess();
            } else {
                doReceive(intent);
            }
        }
    };
    /**
     * Declared after its first use in the source, but field initialisers run during construction,
     * so it already exists when onCreate adds the finish action to it.
     */
    private final IntentFilter filter = new IntentFilter();



    /**
     * Hook for subclasses: add extra actions to the filter and return true to have the receiver
     * registered. The base returns false, so by default no local broadcast reaches this activity.
     */
    protected boolean registerReceiver(IntentFilter filter) {
        return false;
    }

    /**
     * Receives every broadcast whose action is neither the finish nor the pay-success action; the
     * base ignores it.
     */
    protected void doReceive(Intent intent) {
    }

    /**
     * Works only after onCreate, because localBroadcastManager is assigned there.
     */
    protected void sendLocalBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Goes through the controller without a null check, so it fails after onDestroy.
     */
    public View getRootLinearView() {
        return mBaseUIController.getRootLinearLayout();
    }

    /**
     * Silently ignored once the controller has been released in onDestroy.
     */
    public void setTitle(String title) {
        if (mBaseUIController != null) {
            mBaseUIController.setTitle(title);
        }
    }

    @Override
    public String getTitleText() {
        if (mBaseUIController != null) {
            return mBaseUIController.getTitle();
        }
        return "";
    }

    /**
     * Anonymous controller whose style hooks call back into this activity's overridable methods,
     * so subclasses change the bar logo, window fitting, translucency, dark mode and status bar
     * colour by overriding those methods, not the controller.
     */
    @Override
    public IBaseUIController createController() {
        return new BaseUIController<TgFragmentActivity>(this) {
            @Override
            public boolean showBarLogo() {
                return TgFragmentActivity.this.isNeedShowBarLogo();
            }

            @Override
            public boolean fitSystemWindows() {
                return TgFragmentActivity.this.fitSystemWindows();
            }

            @Override
            public boolean translucentStatus() {
                return TgFragmentActivity.this.translucentStatus();
            }

            @Override
            public boolean isDarkMode() {
                return TgFragmentActivity.this.isDarkStyleMode();
            }

            @Override
            public int statusBarColor() {
                return TgFragmentActivity.this.statusBarColor();
            }
        };
    }

    /**
     * 添加统计
     *
     * @param eventCode
     */
    @Override
    public void writeToStatistical(String eventCode) {
        StatisticalHelper.doStatistical(this, eventCode);
    }

    /**
     * Target of the "receiver_finish_activity" local broadcast; subclasses can override it to run
     * extra work before or instead of finish.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * Returning true makes onCreate register this activity with the default EventBus; onDestroy
     * unregisters either way.
     */
    public boolean isNeedRegisterBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy removes the dialog window while the activity still
        // owns it.
        hideLoadingDialog();
        super.onDestroy();
        // Runs even when registerReceiver returned false; LocalBroadcastManager simply ignores a
        // receiver it never registered.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        // After this the controller field is null, which is why setTitle and getTitleText guard
        // against null.
        mBaseUIController.onDestroy();
        mBaseUIController = null;
        unregisterEventBus();
    }

    /**
     * 注册 EventBus
     */
    public void invokeEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Checks registration first, so it is a no-op for activities that never opted in through
     * isNeedRegisterBus.
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View getRootView() {
        return mBaseUIController.getRootView();
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    @Override
    public View getRightView() {
        return mBaseUIController.getRightView();
    }

    @Override
    public IBaseUIController getUIController() {
        return mBaseUIController;
    }

    /**
     * Applies a default Configuration to the returned Resources on every call, so values such as
     * font scale are reset to their defaults; any exception is printed and the resources are
     * returned unchanged.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onStartCreateView() {

    }

    @Override
    public boolean translucentStatus() {
        return true;
    }

    @Override
    public boolean fitSystemWindows() {
        return true;
    }

    @Override
    public IBaseUIController.BaseUIParams getBaseUIParams() {
        return null;
    }

    /**
     * Shows the dialog with the default loading text.
     */
    public void showLoadingDialog() {
        showLoadingDialog("正在加载中...");
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog(String message) {
        // The dialog is built once and reused while it is showing; only the title changes on later
        // calls. A new one starts out cancellable with the back key but not by touching outside.
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(this);
            loadingDialog.setCancelable(true);//设置可以按返回键取消
            loadingDialog.setCanceledOnTouchOutside(false);//设置点击外部，不可取消dialog
        }
        loadingDialog.setTitle(message);
        // Avoids calling show on a dialog that is already visible, so repeated calls just update
        // the message.
        if (!loadingDialog.isShowing() ) {
            loadingDialog.show();
        }
    }

    /**
     * Only takes effect when a dialog already exists; because hideLoadingDialog discards the
     * instance, the listener must be set again after each new show.
     */
    public void setLoadingDismissListener(DialogInterface.OnDismissListener listener) {
        if (loadingDialog != null && listener != null) {
            loadingDialog.setOnDismissListener(listener);
        }
    }

    /**
     * Shows the dialog first, which makes it cancellable, and then overrides that with canCancle.
     * Example: showLoadingDialog(false) leaves a visible dialog that the back key cannot close.
     */
    public void showLoadingDialog(boolean canCancle) {
        showLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setCancelable(canCancle);//设置是否可以按返回键取消
        }
    }
    /**
     * Unlike the overload above, this keeps the current title and applies canCancle only when the
     * dialog is created here; a dialog that already exists keeps its earlier cancellable setting.
     */
    public void showLoadingDialog2(boolean canCancle) {
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(this);
            loadingDialog.setCancelable(canCancle);//设置是否可以按返回键取消
            loadingDialog.setCanceledOnTouchOutside(false);//设置点击外部，不可取消dialog
        }

        if (!loadingDialog.isShowing() ) {
            loadingDialog.show();
        }
    }

    private boolean ableJump() {
        return false;
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoadingDialog() {
        // Nulling the field after dismiss means the next show creates a new dialog, and any
        // dismiss listener set earlier is not carried over.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share singleton so share flows that started another activity can
        // finish their callbacks.
        CyShare.getIns().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onActionbarBackPressed() {
        return false;
    }

    /**
     * 判断Activity是否Destroy
     *
     * @return true:已销毁
     */
    public final boolean isActivityDead() {
        // Final, so subclasses cannot change how destroyed activities are detected;
        // resetSocialInfo relies on it.
        return ActivityUtils.isActivityDead(this);
    }

    public String getUMKey() {
        return "";
    }


    /**
     * 展现右侧的菜单
     */
    public TextView getBaseRightMenu() {
        // Inflated with no parent, so the caller must add the returned TextView to a container
        // itself; the layout's root must be a TextView or the cast fails.
        return (TextView) LayoutInflater.from(this).inflate(R.layout.layout_right_menu_view, null);
    }

    /**
     * 显示键盘
     */
    public void showKeyBoard(View view) {
        // Flags 0 asks for the keyboard on an explicit request; it only works when the view can
        // receive input focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        imm.showSoftInput(view, 0);
    }

    protected void showKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // visible hides it instead.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭键盘
     */
    public void hideKeyBoard() {
        // Uses whichever view holds focus for its window token; with nothing focused the keyboard
        // is left as it is.
        View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据，所以就不用分别得到每个输入框的焦点;
        if (v != null) {
            //输入法管理器
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //关闭键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

//-------------------------------------------------------------- 监听系统截屏

    /**
     * 提供外部调用接口
     */
    public void startScreenShotListen() {
        // The manager only exists after app initialisation, so listening is skipped entirely
        // before that.
        if (!CyApplication.APPLICATION_INIT) return;
        // The flag keeps onResume from attaching a second listener while one is active;
        // stopScreenShotListen clears it in onPause.
        if (!isHasScreenShotListener) {
            if (screenShotListenManager != null) {
                screenShotListenManager.setListener(
                        new ScreenShotListenManager.OnScreenShotListener() {
                            @Override
                            public void onShot(String imagePath) {
                                // The activity redraws its own content view into a timestamped PNG
                                // in the cache directory instead of using the system file
                                // directly; if that rendering throws, the file is never written.
                                View rootView = findViewById(android.R.id.content);
                                //用时间戳给文件命名
                                File imageFile = new File(StorageUtils.getCacheDirectory(TgFragmentActivity.this), System.currentTimeMillis() + ".png");
                                if (rootView != null) {
                                    try {
                                        Bitmap bitmap = BitmapUtils.getBitmapFromView(rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
                                        BitmapUtils.saveBitmap(bitmap, imageFile, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Falls back to the system screenshot path when the redraw
                                // produced no file. Either branch below then passes the path of
                                // whichever file is present, or the system path when neither
                                // exists.
                                if (!imageFile.exists()) {
                                    imageFile = new File(imagePath);
                                }
                                if (imageFile.exists()) {
                                    forkImageByMe(imageFile.toString(), SCREEN_SHOT_IMAGE);
                                } else {
                                    forkImageByMe(imagePath, SCREEN_SHOT_IMAGE);
                                }
                            }
                        }
                );

                // Listening starts only after the listener is attached, and the flag is set only
                // when a manager exists, so a missing manager leaves the flag false.
                screenShotListenManager.startListen();
                isHasScreenShotListener = true;
            }
        }
    }

    /**
     * Builds a share image: the screenshot fills the top image, the optional QR file fills the
     * bottom image, and the whole view is rendered to a new PNG in the cache directory. Returns
     * null if an exception is thrown before the file is created, or a File that may not exist if
     * saving fails, so callers check exists().
     */
    public File createScreenShotFile(String screenShotFile, String qrFile) {
        File imageFile = null;
        try {
            // The layout is never attached to a window, so its size has to be set and measured by
            // hand before it can be drawn.
            View view = LayoutInflater.from(this).inflate(R.layout.share_screenshot_layout, null);
            View shot_view = view.findViewById(R.id.shot_view);
            RatioImageView top_img = (RatioImageView) view.findViewById(R.id.top_image);
            RatioImageView bottom_img = (RatioImageView) view.findViewById(R.id.bottom_image);

            // The cast requires shot_view's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams shotViewParams = (FrameLayout.LayoutParams) shot_view.getLayoutParams();
            shotViewParams.width = DeviceInfoUtils.getScreenWidth(this);
            shot_view.setLayoutParams(shotViewParams);

            // The bottom image is filled only when a QR file path was given; with null or empty
            // qrFile only the screenshot appears.
            top_img.autoScale(BitmapFactory.decodeFile(screenShotFile));
            if (!StringUtils.isEmptyNull(qrFile)) {
                bottom_img.autoScale(BitmapFactory.decodeFile(qrFile));
            }

            //getMeasuredWidth为0
            shot_view.measure(View.MeasureSpec.makeMeasureSpec(getRealScreenSize().x, View.MeasureSpec.EXACTLY), 0);
            // The measure call before this uses the real screen width as an exact size and a spec
            // of 0, which is UNSPECIFIED, so height wraps the content. Example: a 1080 px wide
            // display gives a bitmap 1080 px wide and as tall as both images stacked.
            Bitmap bitmap = BitmapUtils.getBitmapFromView(shot_view, shot_view.getMeasuredWidth(), shot_view.getMeasuredHeight());
            imageFile = new File(StorageUtils.getCacheDirectory(this), System.currentTimeMillis() + ".png");
            BitmapUtils.saveBitmap(bitmap, imageFile, false);
        } catch (Exception e) {
            // 失败时返回已有的文件对象（可能为 null）
        }
        // The exception is swallowed so the caller can fall back to sharing the raw screenshot.
        return imageFile;
    }

    /**
     * 获取屏幕真实尺寸，会把状态栏和导航栏等算在内
     */
    private Point getRealScreenSize() {
        // getRealSize includes system bars; if it throws, the returned Point stays at 0,0, which
        // would measure the share view with zero width.
        Point point = null;
        try {
            point = new Point();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealSize(point);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * True between a successful startScreenShotListen and the matching stopScreenShotListen; it
     * keeps start and stop paired across resume and pause.
     */
    private boolean isHasScreenShotListener = false;

    /**
     * Called from onPause; stops only a listener this class started and clears the flag so the
     * next onResume can attach a new one.
     */
    private void stopScreenShotListen() {
        if (!CyApplication.APPLICATION_INIT) return;
        if (isHasScreenShotListener) {
            if (screenShotListenManager != null) {
                screenShotListenManager.stopListen();
                isHasScreenShotListener = false;
            }
        }
    }
//------------------------------------------------------------------------------------------

    /**
     * Bundle
     */
    public Bundle getExtras() {
        // May be null when the launching intent had no extras.
        return _extras;
    }

    /**
     * Every typed getter below goes through this, so a missing bundle is treated like a missing
     * key.
     */
    public boolean isContainsKey(String key) {
        if (_extras == null) return false;
        return _extras.containsKey(key);
    }

    /**
     * Returns null when the key is absent; a key holding a non-String value also yields null from
     * Bundle.getString.
     */
    public String getStringFromBundle(String key) {
        if (isContainsKey(key)) {
            return _extras.getString(key);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 for a missing key, so a stored 0 and an absent key cannot be told apart; use the
     * overload with a default for that.
     */
    public int getIntFromBundle(String key) {
        if (isContainsKey(key)) {
            return _extras.getInt(key);
        } else {
            return 0;
        }

    }

    public long getLongFromBundle(String key) {
        if (isContainsKey(key)) {
            return _extras.getLong(key);
        } else {
            return 0L;
        }
    }

    /**
     * def is used only when the key is absent. Example: if the key holds the String "5",
     * containsKey is true and Bundle.getInt returns 0 for the wrong type, not def.
     */
    public int getIntFromBundle(String key, int def) {
        if (isContainsKey(key)) {
            return _extras.getInt(key);
        } else {
            return def;
        }
    }

    /**
     * Returns false when the key is missing or holds a value of another type.
     */
    public boolean getBooleanFromBundle(String key) {
        if (isContainsKey(key)) {
            return _extras.getBoolean(key);
        } else {
            return false;
        }
    }

    /**
     * As with the int overload, def applies only to an absent key, not to a key of the wrong type.
     */
    public boolean getBooleanFromBundle(String key, boolean def) {
        if (isContainsKey(key)) {
            return _extras.getBoolean(key);
        } else {
            return def;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the statistics call and the screenshot and clipboard work so isResume already
        // reports true while they run.
        mIsResume = true;
        try {
            EventAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paired with stopScreenShotListen in onPause so screenshots are only handled while this
        // activity is in the foreground.
        startScreenShotListen();
        checkClipBoard();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;

        // Unlike onResume, this statistics call is not wrapped in try/catch, so an exception here
        // propagates out of onPause.
        EventAgent.onPause(this);

        stopScreenShotListen();
    }

    /**
     * 获取CommonPreferences
     */
    public CommonPreferences getCommonPref() {
        return PreferencesFactory.getCommonPref();
    }

    /**
     * 分享图片
     */
    private void shareImage(String screenFile){
        // Reuses one ShareDelegate per activity, created on first use and kept in mShareDelegate.
        CLShareData CLShareData = ShareDataSource.shareImageByPath(screenFile);
        if (mShareDelegate == null) {
            mShareDelegate = new ShareDelegate(this);
        }
        mShareDelegate.share(CLShareData, null);

    }
    /**
     * 申请拍照权限
     */
    public void requestCameraPermission() {
        // PermissionUtil receives this activity as the host, so the permission result comes back
        // to this activity with that request code.
        PermissionUtil.requestPermissions(this, 202, Manifest.permission.CAMERA);
    }


    /**
     * Also visible to subclasses, which may set their own delegate before shareImage would create
     * one.
     */
    protected ShareDelegate mShareDelegate;

    /**
     * fork图片
     */
    private void forkImageByMe(final String screenShotFilePath, final String code_url) {
        // A configured image URL means the QR has to be downloaded, which first needs storage
        // permission; without a URL the share image is built from the screenshot alone.
        if (!StringUtils.isEmptyNull(code_url)) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BasePermissionActivity.PermissionListener() {

                @Override
                public void onGranted() {
                    // The share happens only inside the download success callback, so a failed or
                    // cancelled download, or a denied permission, shares nothing.
                    downloadImage(code_url, new AbstractCallBack() {
                        @Override
                        public void success(String qrImageFile) {
                            // Prefers the composed image and falls back to the raw screenshot path
                            // when composing fails.
                            File screenShotFile = createScreenShotFile(screenShotFilePath, qrImageFile);
                            if (screenShotFile != null && screenShotFile.exists()) {
                                shareImage(screenShotFile.toString());
                            } else {
                                shareImage(screenShotFilePath);
                            }
                        }
                    });
                }

                @Override
                public void onShouldShowRationale(List<String> permissions) {
                    // Shown when the system suggests explaining why storage access is needed; the
                    // share does not continue from here.
                    showPermissionDialog("存储", null);
                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            });
        } else {
            // Same compose-then-fallback step as the permission branch, just without a QR image.
            File screenShotFile = createScreenShotFile(screenShotFilePath, null);
            if (screenShotFile != null && screenShotFile.exists()) {
                shareImage(screenShotFile.toString());
            } else {
                shareImage(screenShotFilePath);
            }
        }
    }

    /**
     * 下载二维码
     *
     * @param imageUrl 图片的网络地址
     */
    public void downloadImage(final String imageUrl, final AbstractCallBack callBack) {
        // An empty URL returns without invoking the callback at all.
        if (StringUtils.isEmptyNull(imageUrl)) {
            return;
        }
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Skips saving once the activity is finishing, so no share is started for a
                // closing screen; failure and cancel callbacks are empty, so the callback never
                // fires in those cases either.
                if (isFinishing()) return;
                FileUtil.saveImage(loadedImage, callBack);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }


    @Override
    public boolean isNeedShowBarLogo() {
        return false;
    }

    /**
     * Rebuilds the share configuration with the social app keys and the default icon and installs
     * it into the CyShare singleton, replacing what was there; it does nothing once the activity
     * is dead.
     */
    public void resetSocialInfo() {
        if (isActivityDead()) {
            return;
        }
        CLShareConfigure config = new CLShareConfigure.Builder(this)
                .initQQConfig("1234", "2345")  // QQ配置
                .initWechatConfig(KeyConstant.getWxAppId(), KeyConstant.getWxAppSecret())  // 微信配置
                .addDefaultIcon("http://picture.example/public/icon/app_icon-60@2x.png")  // 默认icon
                .build();

        CyShare.getIns().initCLShareConfigure(config);
    }

    /**
     * Returns a colour resource id, not a colour value; the controller reads it through the
     * statusBarColor hook.
     */
    public int statusBarColor() {
        return R.color.status_bar_bg;
    }

    /**
     * Default false; the controller reads this as its isDarkMode hook.
     */
    public boolean isDarkStyleMode() {
        return false;
    }

    @Override
    public boolean isActionBarVisible() {
        return true;
    }

    @Override
    public boolean isTitleBarDiverVisible() {
        return false;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public int getTitleRightViewId() {
        return 0;
    }

    @Override
    public View.OnClickListener getTitleRightViewOnClickListener() {
        return null;
    }

    @Override
    public View.OnClickListener getLeftViewOnClickListener() {
        return null;
    }

    /**
     * Runs on every resume once the app is initialised, reading the entries
     * TimerClipboardInterface returns and stopping at the first one that matches one of the two
     * markers below.
     */
    public void checkClipBoard() {
        if (!CyApplication.APPLICATION_INIT) return;
        LogUtils.e("检测剪贴板里面是否URL跳转的信息");
        List<String> clipContents = TimerClipboardInterface.timerClipboardList(this);
        for (int i = 0; i < clipContents.size(); i++) {
            String content = clipContents.get(i);
            // Entries that are empty or contain no extractable URL are skipped, and the scan moves
            // on to the next entry.
            if (TextUtils.isEmpty(content)) continue;
            String result = com.common.bis.utils.StringUtils.getUrlFromString(content);
            if (TextUtils.isEmpty(result)) continue;
            Uri uri = Uri.parse(result);
            if (uri == null) continue;
            // For the copy-link marker, ableJump decides whether to navigate; when it returns
            // false the scan ends here without opening anything.
            if (content.contains("auto/copy?url")) { //urlName
                if (!ableJump()) return;
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.enter(this, url);
                    // Clearing the clipboard after opening the page keeps the next onResume from
                    // opening the same link again.
                    ClipboardInterface.setText("", this);
                }
                return;
            }
            // Entries carrying this module-link marker end the scan without any action here.
            if (content.contains("zygFR3Dr?id=")) {//module url
                return;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reads a deep-link URI from the launching intent. Returns true only when a web page was
     * opened, so the caller can tell a handled link from an ignored one.
     */
    public boolean parseExternalScheme() {
        Intent intent = getIntent();
        if (intent == null) return false;
        Uri uri = intent.getData();
        if (uri == null) return false;
        LogUtils.e("Splash url", "开屏 " + uri);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<String> paths = uri.getPathSegments();
        // action is the first path segment and path the last segment when there are at least two.
        // Example: a path of /universal/abc gives action "universal" and path "abc"; a path of
        // /universal alone gives path "".
        String action = paths.size() > 0 ? paths.get(0) : "";
        String path = paths.size() > 1 ? paths.get(paths.size() - 1) : "";
        // universal links carry the page in openLink and optionally an openCode, which is passed
        // to the updateOpenCode hook before any navigation.
        if ("universal".equals(action)) {
            String ext_href = Uri.decode(uri.getQueryParameter("openLink"));
            String openCode = uri.getQueryParameter("openCode");

            if (!StringUtils.isEmptyNull(openCode)) {
                updateOpenCode(openCode);
            }
            if (!StringUtils.isEmptyNull(ext_href)) {
                WebViewActivity.enter(this, ext_href, "");
                return true;
            }
        } else {
            // Every other link opens its load_url query value when that is present.
            String load_url = uri.getQueryParameter("load_url");
            if (!StringUtils.isEmptyNull(load_url)) {
                WebViewActivity.enter(this, load_url, "");
                return true;
            }
        }
        return false;
    }

    public void updateOpenCode(String openCode) {

    }

    /**
     * Sets icon darkness before the colour; color is passed to StatusBarUtil as given.
     */
    public void setStateBarColor(boolean darkMode, int color) {
        StatusBarUtil.setStatusBarDarkTheme(this, darkMode);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    /**
     * Unchecked cast: a wrong T is only caught as a ClassCastException where the caller assigns
     * the result.
     */
    public <T extends View> T $(int viewId) {
        return (T) super.findViewById(viewId);
    }

    /**
     * Returning false lets the Handler fall back to its own handleMessage; subclasses override
     * this to process messages posted on mHandler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
