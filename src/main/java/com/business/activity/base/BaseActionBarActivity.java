/*
 * Base activity for the app's screens, layered on the payment base class, that gathers shared
 * screen plumbing: local-broadcast handling, toolbar back navigation and a custom title view,
 * typed lookups into the launch extras, status-bar setup, keyboard and loading-dialog helpers, and
 * screenshot sharing. onCreate registers the broadcast receiver only when a subclass's
 * registerReceiver hook returns true, and onDestroy unregisters it. Sharing starts at share(Uri,
 * boolean), which opens a share panel through ShareDelegate. On a click the panel picks the
 * per-channel share info, decodes the screenshot into the bitmap field and, for image-mode info,
 * builds a composed image into imgUrl. The private share(ShareItem, boolean) then sends the data
 * and clears imgUrl. Subclasses customise behaviour by overriding no-op or default hooks such as
 * doReceive, onBackPressed(boolean), homeAsUpIndicator and needTranslucentStatus.
 */
package com.business.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.business.app.CyApplication;
import com.business.core.event.EventAgent;
import com.business.core.libs.tools.share.api.CLShareListener;
import com.business.core.libs.tools.share.api.CyShare;
import com.business.dialog.JKDialogManager;
import com.velvotec.club.R;
import com.common.assistant.CommonLoadingDialog;
import com.common.bis.model.ShareAllModel;
import com.common.bis.utils.MediaUtil;
import com.common.bis.utils.ScreenshotUtils;
import com.business.core.libs.libraries.clui.tips.dialog.TipsBaseDialog;
import com.common.prefs.CommonPreferences;
import com.common.prefs.PreferencesFactory;
import com.common.prefs.UserPreferences;
import com.common.utils.AppDefine;
import com.common.utils.StatusBarUtil;
import com.common.utils.share.CLShareData;
import com.common.utils.share.OnShareItemClickListener;
import com.common.utils.share.ShareDataSource;
import com.common.utils.share.ShareDelegate;
import com.common.utils.share.ShareItem;

import android.graphics.drawable.Drawable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Also acts as the Handler callback for mHandler and as a CLShareListener whose callbacks are
 * no-ops by default.
 */
public class BaseActionBarActivity extends BasePayActivity implements Handler.Callback,
        CLShareListener {

    /**
     * Local broadcast action that makes every registered instance finish itself through
     * closeActivity.
     */
    public static final String RECEIVER_FINISH_ACTIVITY = "receiver_finish_activity";
    /**
     * Local broadcast action routed to onOrderSuccess; it is matched ignoring case, unlike the
     * finish action.
     */
    public static final String RECEIVER_PAY_SUCCESS     = "receiver_pay_success";
    /**
     * Empty until a subclass adds actions in its registerReceiver override, so the receiver only
     * ever hears actions added there.
     */
    private final IntentFilter filter = new IntentFilter();
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * Dispatch order matters: the finish action is checked first, then pay success, and anything
     * else falls through to doReceive.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECEIVER_FINISH_ACTIVITY)) {
                closeActivity();
            } else if(RECEIVER_PAY_SUCCESS.equalsIgnoreCase(intent.getAction())){
            	onOrderSuccess();
            }else {
                doReceive(intent);
            }
        }
    };
	protected TipsBaseDialog tipDialog;
    protected boolean showBlack = true;
    /**
     * Status-bar colour applied only when StatusBarUtil cannot switch the status-bar text to the
     * theme chosen by showBlack.
     */
    protected int showStatusBarColor = 0xFFFFFF;
    /**
     * Guards against binding the toolbar navigation click twice; onStart and setSupportActionBar
     * share it, so whichever binds first wins and the other skips.
     */
    protected boolean backBinded = false;
    /**
     * Extras captured once in onCreate; onNewIntent does not refresh them, so the getters keep
     * reading the launching intent.
     */
    private Bundle _extras;
    protected Context mContext;
    private CommonLoadingDialog loadingDialog;

    /**
     * Per-channel share configuration read by both share paths; with it null, every share attempt
     * falls through to returning false.
     */
    private ShareAllModel shareAllModel;
    /**
     * Path of the composed share image; share(ShareItem, boolean) reads it and then resets it to
     * an empty string so it is not reused by the next share.
     */
    private String imgUrl;
    /**
     * Screenshot decoded on a share-item click; the compose callbacks recycle it and set it back
     * to null once the share has been sent.
     */
    Bitmap bitmap;
    /**
     * One Toast is reused so quick successive calls replace the visible text instead of queueing
     * several toasts.
     */
    Toast toast;

    public void closeActivity() {
        finish();
    }

    /**
     * Hook for every received local broadcast that is neither the finish nor the pay-success
     * action.
     */
    protected void doReceive(Intent intent) {
    }

    /**
     * Override to add actions to the given filter and return true; returning false, the default,
     * leaves the receiver unregistered.
     */
    protected boolean registerReceiver(IntentFilter filter) {
        return false;
    }

    public void onMiddleButtonClicked(int actionid) {
    }

    /**
     * The steps run in a fixed order: extras are cached before any subclass getter runs, and the
     * receiver is registered only after the hook has filled the filter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        _extras = getIntent().getExtras();

        // Taken from the application context, so the manager is the process-wide instance shared
        // by all activities.
        localBroadcastManager = LocalBroadcastManager.getInstance(CyApplication.getApplication());
        boolean flag = registerReceiver(filter);
        if (flag) {
            localBroadcastManager.registerReceiver(receiver, filter);
        }
        tipDialog = new TipsBaseDialog(this);
        // Messages go to handleMessage on this activity, which reports them unhandled unless
        // overridden.
        mHandler = new Handler(this);
        if (AppDefine.isDebugMode) {
        	ToastUtils.showLong(getClass().getSimpleName());
        }
    }

    /**
     * Goes through the overridden setSupportActionBar, which may bind the back listener; when
     * isbuttonReturn is true, the icon and listener set here replace that binding. isAc picks the
     * back drawable.
     */
    public void supportActionBar(Toolbar toolbar, boolean isbuttonReturn, boolean isAc) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        if (isbuttonReturn) {
            int res_id = isAc ? R.drawable.ac_btn_back_normal : R.drawable.nav_icon_back;
            toolbar.setNavigationIcon(res_id);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public final boolean isActivityDead() {
        return isFinishing() || isDestroyed();
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        View view = super.findViewById(id);
        return (T) view;
    }

    protected CommonPreferences getCommonPref() {
        return PreferencesFactory.getCommonPref();
    }

    protected UserPreferences getUserPref() {
        return PreferencesFactory.getUserPref();
    }

    /**
     * Returns false when the activity was launched without extras, so the typed getters below fall
     * back to their defaults.
     */
    public boolean isContainsKey(String key) {
        return _extras == null ? false : _extras.containsKey(key);
    }

    /**
     * Returns null for a missing key; a key holding a non-String value also yields null from
     * Bundle.getString.
     */
    public String getStringFromBundle(String key) {
        return !isContainsKey(key) ? null : _extras.getString(key);
    }

    public boolean getBooleanFromBundle(String key) {
        return !isContainsKey(key) ? false : _extras.getBoolean(key);
    }

    public boolean getBooleanFromBundle(String key, boolean bdefault) {
        return !isContainsKey(key) ? bdefault : _extras.getBoolean(key);
    }

    /**
     * For example, with no extras getIntFromBundle("x") returns 0 and getIntFromBundle("x", 5)
     * returns 5.
     */
    public int getIntFromBundle(String key) {
        return !isContainsKey(key) ? 0 : _extras.getInt(key);
    }

    public int getIntFromBundle(String key, int bdefault) {
        return !isContainsKey(key) ? bdefault : _extras.getInt(key);
    }

    public void showToasty(String msg) {
    	if(toast==null){
        	toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();

    }
    
    /**
     * Shares with the screenshot flag set to true.
     */
    public void share(Uri uri) {
        share(uri, true);
    }
    
    /**
     * Builds CLShareData from the channel-specific info, falling back to the generic share_info,
     * and sends it; it returns false when the model, the scene or both infos are missing. The
     * default branch serves Wechat and any other item.
     */
    private boolean share(ShareItem shareItem, boolean bScreenShot) {
        if (null == shareAllModel || null == shareAllModel.screen_shot_scene) {
            return false;
        }
        CLShareData shareData = null;
        switch (shareItem) {
            case WechatCircle:
            case WechatFavorite://微信收藏

                if (shareAllModel.screen_shot_scene.timeline_share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.timeline_share_info, imgUrl, null, bScreenShot);
                } else if (shareAllModel.screen_shot_scene.share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.share_info, imgUrl, null, bScreenShot);
                } else {
                    return false;
                }
                break;
            case QQ:
                if (shareAllModel.screen_shot_scene.qq_share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.qq_share_info, imgUrl, null, bScreenShot);
                } else if (shareAllModel.screen_shot_scene.share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.share_info, imgUrl, null, bScreenShot);
                } else {
                    return false;
                }
                break;
            case QZone:
                if (shareAllModel.screen_shot_scene.qzone_share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.qzone_share_info, imgUrl, null, bScreenShot);
                } else if (shareAllModel.screen_shot_scene.share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.share_info, imgUrl, null, bScreenShot);
                } else {
                    return false;
                }
                break;
            case Weibo:
                if (shareAllModel.screen_shot_scene.sina_share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.sina_share_info, imgUrl, null, bScreenShot);
                } else if (shareAllModel.screen_shot_scene.share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.share_info, imgUrl, null, bScreenShot);
                } else {
                    return false;
                }
                break;
            default:
                if (shareAllModel.screen_shot_scene.wechat_share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.wechat_share_info, imgUrl, null, bScreenShot);
                } else if (shareAllModel.screen_shot_scene.share_info != null) {
                    shareData = ShareDataSource.createShareData(shareAllModel.screen_shot_scene.share_info, imgUrl, null, bScreenShot);
                } else {
                    return false;
                }
                break;
        }

        // The result callbacks are empty, so success, failure and cancel of the actual send are
        // ignored on this path.
        ShareDelegate.share(BaseActionBarActivity.this, shareItem, shareData, new CLShareListener() {
            @Override
            public void onComplete(Bundle values) {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onCancel() {

            }
        });
        // Cleared after sending so a later share without a compose step does not reuse the
        // previous composed image.
        imgUrl = "";
        return true;
    }
    /**
     * 分享
     *
     * @param shareImageUri 设置分享的截屏文件uri
     */
    public void share(Uri shareImageUri, boolean cut_screen) {
        // Observer-style share data built around the screenshot uri, with the click_me_share
        // string as text; cut_screen is passed through unchanged.
        CLShareData shareData = ShareDataSource.createFileChangedObserverShare(getString(R.string.click_me_share), shareImageUri, cut_screen);
        this.getShareDelegate().share(null, null, null, null, shareData, BaseActionBarActivity.this, new OnShareItemClickListener() {
            @Override
            public boolean onShareItemClick(View v, int position, ShareItem item) {
                // The return value tells the panel whether the click was handled: it is true for
                // image-mode info or when the direct share succeeded, and false when no info was
                // found.
                ShareAllModel.CommonShareInfo commonShareInfo = null;
                boolean todo=false;
                // Only Weibo shares are built with the screenshot flag set.
                boolean bscreen = item == ShareItem.Weibo;
                // Each case takes the channel's own info, else the generic share_info; items
                // without a case leave commonShareInfo null, so the method returns false.
                switch (item) {
                    case WechatCircle:
                    case WechatFavorite://微信收藏
                        if (shareAllModel != null && shareAllModel.screen_shot_scene != null) {
                            if (shareAllModel.screen_shot_scene.timeline_share_info != null) {
                                commonShareInfo = shareAllModel.screen_shot_scene.timeline_share_info;
                            } else {
                                commonShareInfo = shareAllModel.screen_shot_scene.share_info;
                            }
                        }
                        break;
                    case QQ:
                        if (shareAllModel != null && shareAllModel.screen_shot_scene != null) {
                            if (shareAllModel.screen_shot_scene.qq_share_info != null) {
                                commonShareInfo = shareAllModel.screen_shot_scene.qq_share_info;
                            } else {
                                commonShareInfo = shareAllModel.screen_shot_scene.share_info;
                            }
                        }
                        break;
                    case QZone:
                        if (shareAllModel != null && shareAllModel.screen_shot_scene != null) {
                            if (shareAllModel.screen_shot_scene.qzone_share_info != null) {
                                commonShareInfo = shareAllModel.screen_shot_scene.qzone_share_info;
                            } else {
                                commonShareInfo = shareAllModel.screen_shot_scene.share_info;
                            }
                        }
                        break;
                    case Weibo:
                        if (shareAllModel != null && shareAllModel.screen_shot_scene != null) {
                            if (shareAllModel.screen_shot_scene.sina_share_info != null) {
                                commonShareInfo = shareAllModel.screen_shot_scene.sina_share_info;
                            } else {
                                commonShareInfo = shareAllModel.screen_shot_scene.share_info;
                            }
                        }
                        break;
                    case Wechat:
                        if (shareAllModel != null && shareAllModel.screen_shot_scene != null) {
                            if (shareAllModel.screen_shot_scene.wechat_share_info != null) {
                                commonShareInfo = shareAllModel.screen_shot_scene.wechat_share_info;
                            } else {
                                commonShareInfo = shareAllModel.screen_shot_scene.share_info;
                            }
                        }
                        break;
                }
                // The screenshot is decoded for every click before the mode is known. A missing
                // file, which raises FileNotFoundException, a subclass of IOException, is only
                // logged and leaves bitmap unchanged; an undecodable stream leaves it null.
                try {
                    try (InputStream in = getContentResolver().openInputStream(shareImageUri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (commonShareInfo != null) {
                    // Type "2" is image mode, whose sharing may finish asynchronously after this
                    // method has already returned true; any other type shares directly and returns
                    // that result.
                    switch (commonShareInfo.type) {
                        case "2"://图片模式
                            todo = true;
                            // An image_type other than "0", "1" or "2" leaves model at -1, which
                            // takes the default branch, the same as "2".
                            int model = -1;
                            switch (commonShareInfo.image_type) {
                                case "0":
                                    model = 0;
                                    break;
                                case "1"://单图展现
                                    model = 1;
                                    break;
                                case "2"://组合展现 可以带二维码
                                    model = 2;
                                    break;
                            }
                            switch (model) {
                                case 0:
                                    // Shares straight away with whatever imgUrl currently holds,
                                    // without composing a new image.
                                    share(item, bscreen);
                                    break;
                                case 1:
                                    // Downloads the configured image without using Glide's memory
                                    // cache, keeping only the source data on disk, then merges it
                                    // with the screenshot before sharing.
                                    Glide.with(BaseActionBarActivity.this)
                                            .asBitmap()
                                            .load(commonShareInfo.image)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onLoadFailed(Drawable errorDrawable) {
                                                    super.onLoadFailed(errorDrawable);
                                                    imgUrl = ScreenshotUtils.componentTwoPicture(BaseActionBarActivity.this, bitmap);//图片有可能加载失败
                                                    share(item, bscreen);
                                                    // Recycling happens only after share() has used
                                                    // imgUrl, because the composed file path no longer
                                                    // needs the decoded bitmap.
                                                    if (bitmap != null && !bitmap.isRecycled()) {
                                                        bitmap.recycle();
                                                        bitmap = null;
                                                    }
                                                }

                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                                    if (resource != null) {
                                                        // Combines the screenshot with the downloaded image
                                                        // into one file, then recycles the downloaded
                                                        // bitmap.
                                                        imgUrl = ScreenshotUtils.getNoPjPath2(bitmap, resource);
                                                        if (!resource.isRecycled()) {
                                                            resource.recycle(); //回收
                                                        }
                                                    } else {
                                                        imgUrl = ScreenshotUtils.componentTwoPicture(BaseActionBarActivity.this, bitmap);//图片有可能加载失败
                                                    }
                                                    share(item, bscreen);
                                                    if (bitmap != null && !bitmap.isRecycled()) {
                                                        bitmap.recycle();
                                                        bitmap = null;
                                                    }
                                                }
                                            });
                                    break;
                                default:
                                    // The QR-code bottom view is built asynchronously; the share
                                    // is sent from loadComplete once the view bitmap exists.
                                    ScreenshotUtils.create704BottomView(BaseActionBarActivity.this, commonShareInfo, new ScreenshotUtils.Share704QRCodeListener() {
                                        @Override
                                        public void loadComplete(Bitmap resource) {
                                            imgUrl = ScreenshotUtils.getNoPjPath2(bitmap, resource);
                                            share(item, bscreen);
                                            if (!resource.isRecycled()) {
                                                resource.recycle(); //回收
                                            }
                                            if (bitmap != null && !bitmap.isRecycled()) {
                                                bitmap.recycle();
                                                bitmap = null;
                                            }
                                        }
                                    });
                                    break;
                            }
                            break;
                        default:
                            todo = share(item, bscreen);
                            break;
                    }
                }
                return todo;
            }
        }, new ShareDelegate.OnMyDisMissListener() {
            @Override
            public void dismiss() {
                shareDialogDismiss();
            }
        });
    }

    /**
     * Depends on onCreate having set localBroadcastManager first.
     */
    protected void sendLocalBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }

    protected void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Toggling shows the keyboard when it is hidden and hides it when it is already visible.
     */
    protected void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideKeyBoard() {
        // Hiding needs the window token of the focused view; with nothing focused the call does
        // nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called from setContentView(int), so the status bar is configured only when that overload is
     * used.
     */
    private void initStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        if (this.needTranslucentStatus()) {
            StatusBarUtil.setTranslucentStatus(this);
        }

        // Falls back to a solid colour when the dark-text status-bar theme cannot be applied on
        // this device.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, showBlack)) {
            StatusBarUtil.setStatusBarColor(this, showStatusBarColor);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public Intent createIntent(Class<?> cls) {
        return new Intent(this, cls);
    }

    /**
     * Looks for the standard toolbar id on each start, but binds its back icon and listener only
     * once per instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.abs_toolbar);
        if (toolbar != null && !backBinded) {
            toolbar.setNavigationIcon(R.drawable.ac_back_selector);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Routed through the overridable onBackPressed(boolean) so subclasses can tell
                    // a toolbar press from the system back key.
                    onBackPressed(true);
                }
            });
            backBinded = true;
        }


    }

    /**
     * The default ignores the flag and performs the normal back action.
     */
    protected void onBackPressed(boolean isFromButton) {
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Media playback from MediaUtil stops whenever the activity leaves the foreground.
        MediaUtil.getInstance(getBaseContext()).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pops the JKDialogManager dialog queue on each resume, then reports the resume to
        // EventAgent, which onPause balances.
        JKDialogManager.pop();
        EventAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAgent.onPause(this);
    }

    /**
     * Also clears media state and hides the keyboard; the window still exists right after
     * super.finish(), so getCurrentFocus can still find the focused view.
     */
    @Override
    public void finish() {
        super.finish();
        MediaUtil.getInstance(getBaseContext()).clear();

        hideKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance registered in onCreate, and only once the manager
        // has been set.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        TextUtils.isEmpty(getReqPrefix());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results are forwarded to CyShare so third-party share SDKs can finish their callbacks.
        CyShare.getIns().onActivityResult(requestCode,resultCode,result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up menu item takes the same route as the toolbar back button.
        if (id == android.R.id.home) {
            onBackPressed(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by setSupportActionBar; ensureTitle and getToolbar read it.
     */
    private Toolbar mToolbar;

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicator());

        mToolbar = toolbar;

        if (mToolbar != null && !backBinded) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses a separate overridable hook from the onStart binding, so subclasses can
                    // handle this route differently.
                    onBackPressedTemp(true);
                }
            });
            backBinded = true;
        }
    }

    protected void onBackPressedTemp(boolean isFromButton) {
        onBackPressed();
    }

    /**
     * The built-in title stays disabled whatever show is; the flag only toggles the custom title
     * view's visibility.
     */
    protected void setDisplayShowTitleEnabled(boolean show) {

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ensureTitle();
        if (mToolbarTitle != null) {
            mToolbarTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected TextView mToolbarTitle;

    /**
     * Lazily finds abs_title inside mToolbar and retries on each call until it is found; mToolbar
     * must already be set through setSupportActionBar.
     */
    void ensureTitle() {
        if (mToolbarTitle == null) {
            mToolbarTitle = (TextView) mToolbar.findViewById(R.id.abs_title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        ensureTitle();
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    public void setTitleEnable(boolean enable) {
        ensureTitle();
        if (mToolbarTitle != null) {
            mToolbarTitle.setEnabled(enable);
        }
    }

    public void setSingelLine(boolean flag) {
        ensureTitle();
        if (mToolbarTitle != null) {
            mToolbarTitle.setSingleLine(flag);
        }
    }
    
    public void setTitleCompoundDrawablesWithIntrinsicBounds(int left, int tp, int right, int bottom) {
        ensureTitle();
        if (mToolbarTitle != null) {
        	mToolbarTitle.setCompoundDrawablesWithIntrinsicBounds( left, tp, right, bottom); 
        }
    }

    /**
     * Override to change the up indicator drawable applied in setSupportActionBar.
     */
    protected int homeAsUpIndicator() {
        return R.drawable.ac_btn_back_normal;
    }

    /**
     * Defaults to the fully qualified class name.
     */
    protected String getReqPrefix() {
        return getClass().getName();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStatusBar();
    }

    /**
     * Reads the system status_bar_height resource id through reflection on the internal dimen
     * class and converts it to pixels; any failure is logged and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object o = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(o).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Defaults to true, so initStatusBar makes the status bar translucent unless a subclass
     * overrides this.
     */
    public boolean needTranslucentStatus() {
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Hook called when the share panel from share(Uri, boolean) is dismissed.
     */
    public void shareDialogDismiss() {

    }

    @Override
    public void onComplete(Bundle values) {

    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, with fontScale 1.0, so system font-size
        // settings do not scale this activity's layouts.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected Handler mHandler;

    /**
     * Created lazily as a non-cancelable dialog that ignores outside touches, and shown only if it
     * is not already showing.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // The dialog is dropped after dismissal, so the next showLoadingDialog builds a fresh one.
        if (loadingDialog != null && mContext != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
 protected ShareDelegate mShareDelegate;
    /**
     * Created lazily on first use and then reused for every share panel opened from this activity.
     */
    public ShareDelegate getShareDelegate() {
        if (mShareDelegate == null) {
            mShareDelegate = new ShareDelegate(this);
        }
        return mShareDelegate;
    }


    /********************************************
     * 各类截屏下的的umeng 统计
     ********************************************/
    public String getShotScreenUmengKey(){
        // Label for the screenshot statistics key; overridable per screen.
        return "截屏";
    }
    public String getSencenShotScreenUmengKey(){
        // Label for the scene-specific screenshot statistics key; overridable per screen.
        return "其他";
    }
}
