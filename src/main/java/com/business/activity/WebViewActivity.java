package com.business.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.LogUtils;
import com.business.activity.base.SchemeActivity;
import com.business.api.BaseApiParameter;
import com.business.app.CyApplication;
import com.business.core.StorageUtils;
import com.business.core.common.ui.view.CommonWhiteDialog;
import com.business.core.common.util.DeviceInfoUtils;
import com.business.core.common.util.FileUtil;
import com.business.core.common.util.StringUtils;
import com.business.core.event.EventAgent;
import com.business.core.libs.clutils.utils.DeviceUuidFactory;
import com.business.core.libs.clutils.utils.FileUtils;
import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.net.GsonHelper;
import com.business.core.libs.photomaster.compress.CLPMCompress;
import com.business.core.libs.photomaster.compress.CLPMOnCompressListener;
import com.business.core.libs.privacy.PrivacyAgreement;
import com.business.core.libs.tools.pay.listener.CLPayListener;
import com.business.core.libs.tools.pay.sdk.CyPay;
import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.core.libs.tools.pay.utils.OrderData;
import com.business.core.libs.tools.share.api.CLShareListener;
import com.business.core.libs.tools.share.information.SDKChannel;
import com.business.core.libs.webview.CLWebViewCallbackMsg;
import com.business.core.libs.webview.CLWebViewShareData;
import com.business.core.libs.webview.CoachCLWebViewClient;
import com.business.core.libs.webview.CoachWebChromeClient;
import com.business.core.libs.webview.TgWebView;
import com.business.core.scanner.Intents;
import com.velvotec.club.R;
import com.velvotec.club.home.HomePageActivity;
import com.common.assistant.activity.BasePermissionActivity;
import com.common.assistant.biz.webview.WebViewActions;
import com.common.assistant.databinding.LayoutBaseWebviewBinding;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.PermissionDialog;
import com.common.assistant.utils.SchemeDispatcher;
import com.common.assistant.utils.SimplePermResult;
import com.common.callback.AbstractCallBack;
import com.common.dialog.PersonalDialog;
import com.common.model.UIButtonModel;
import com.common.model.bean.InterceptBackParams;
import com.common.model.bean.WebAction;
import com.common.model.bean.WebDialog;
import com.common.prefs.PreferencesFactory;
import com.common.presenter.WebViewPresenter;
import com.common.presenter.activity.IWebView;
import com.common.presenter.activity.WebVideoImpl;
import com.common.question.model.OnLoginSuccess;
import com.common.utils.AppDefine;
import com.common.utils.BitmapUtils2;
import com.common.utils.CommonBrowserSubscriber;
import com.common.utils.Constants;
import com.common.utils.LocalCacheDataManager;
import com.common.utils.LoginUtil;
import com.common.utils.MToastUtils;
import com.common.utils.NotificationUitl;
import com.common.utils.PermissionUtil;
import com.common.utils.PhotoTaker;
import com.common.utils.ServerHostHelper;
import com.common.utils.WebViewLoadUrlHelper;
import com.common.utils.share.CLShareData;
import com.common.utils.share.ShareDelegate;
import com.common.utils.share.ShareItem;
import com.common.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 公共webview页面
 */
public class WebViewActivity extends SchemeActivity implements IWebView, View.OnClickListener,
        TgWebView.EventListener {
    public static final String MIYAO = "dc4";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. The
     * plain FILECHOOSER and CAMERA codes answer the single-Uri callback mUploadMessage, and the
     * _ANDROID5 codes answer the Uri[] callback mUploadMessage_android5.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_ANDROID5 = 2;
    private static final int CAMERA_RESULTCODE = 3;
    private static final int CAMERA_RESULTCODE_ANDROID5 = 4;
    /**
     * onActivityResult answers this code by handing the fixed path cacheDir/temp.jpg to the
     * PhotoTaker finish listener, which leads to uploadImage.
     */
    private static final int CHOOSE_PHOTO_FROM_PHONE = 1901;
    /**
     * The result of this code carries a string list under "tag_imgs_normal_list"; a non-empty list
     * goes to uploadImages, while an empty list or a cancel answers the page with result 2 and
     * empty urls.
     */
    private static final int MULTIPLE_IMAGE_REQUEST_CODE = 55;
    /**
     * Assigned in finishCreatePresenter; nearly every method below dereferences it, so they assume
     * that method has already run.
     */
    public LayoutBaseWebviewBinding mDataBinding;
    private TextView mShareButton;
    private TextView mCollect;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to the
     * main thread; it serves the delayed reload retry, the message dialog's deferred loadUrl and
     * sendJsMessage.
     */
    private final Handler mHandler = new Handler();
    private ShareDelegate mShareDelegate;
    /**
     * Pending file-chooser callbacks from the page: this one takes a single Uri and the next takes
     * a Uri array. Each is completed with a value or null in onActivityResult or releaseUploadImg
     * and then set to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage_android5;
    private PhotoTaker photoTaker;
    /**
     * Copied from showFileChooseDialog before the camera opens, because goToCamera may run later
     * from the permission result and must still pick the matching camera request code.
     */
    private boolean mIsAndroid5;
    /**
     * FileProvider Uri of the temp file handed to the camera as EXTRA_OUTPUT; the camera branches
     * of onActivityResult read it and then clear it.
     */
    private Uri tempFileUrl;
    /**
     * Recomputed on every navigation in shouldOverrideUrlLoading; when it is true, onRestart
     * reloads the page.
     */
    private boolean autoRefresh = false;
    private int autoJumpType = 0;    //  1:关闭上一个WebView   2:关闭全部WebView  3:关闭除首页外全部页面
    /**
     * Read in onStartCreateView with a default of true, and passed to
     * BaseApiParameter.urlFillSystemParam by both loadUrl and shouldOverrideUrlLoading.
     */
    private boolean fillSystem; //是否填充url需要的系统参数
    private LoadingDialog mLoadingDialog;
    /**
     * Set from the "pp_js_bridge" extra that testEnter adds; when it is non-empty,
     * finishCreatePresenter reloads the page once after three seconds.
     */
    private String jsb = "";
    private String shareUrl;
    /**
     * Read from the "home_drive_test_headlines" extra and passed to the presenter's share call.
     */
    private boolean mIsFromHomeDriveHead = false;
    /**
     * Tells the chooser dialog's dismiss listener whether a camera or gallery flow has started.
     * False at dismiss means the user backed out, so the pending chooser callbacks are completed
     * with null; true leaves them for onActivityResult.
     */
    private boolean isGettingImage;
    private CommonBrowserSubscriber commonBrowserSubscriber;
    /**
     * At most one message dialog is kept; showMessageDialog dismisses the previous one before
     * building a new one.
     */
    private Dialog mDialog;
    /**
     * When true, each intercepted navigation makes the share button visible again.
     */
    private boolean isHideShareBack = false;
    /**
     * Upload batch state: local paths waiting to go up, with compressFile working on the head
     * entry, and uploaded URLs that getImagesUrl later joins with commas.
     */
    List<String> waitUploadImages = null;
    List<String> uploadSuccessImages = null;


    /** 处理网页选择图片的 jsbridge 回调 */
    private final CoachCLWebViewClient.CoachWebClientJSBridgeListener coachWebClientJSBridgeListener =
            new CoachCLWebViewClient.CoachWebClientJSBridgeListener() {
        // Needs both storage and camera permission. Once they are granted, it stores the bridge
        // message in webViewCallbackMsg for the upload path to answer. It creates the shared
        // PhotoTaker on first use, with a finish listener that feeds uploadImage. type 0 opens a
        // source dialog, type 1 goes straight to the camera, and any other type does nothing after
        // the grant.
        @Override
        public void chooseImages(final CLWebViewCallbackMsg callbackMsg, final int count, final int type) {
            // 申请存储与相机权限
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new BasePermissionActivity.PermissionListener() {
                @Override
                public void onGranted() {
                    webViewCallbackMsg = callbackMsg;
                    // The PhotoTaker and its listener are created once and reused, so chooseImage
                    // and this listener share the same finish behaviour, whichever of them ran
                    // first.
                    if (photoTaker == null) {
                        photoTaker = new PhotoTaker(WebViewActivity.this);
                        photoTaker.setOnFinishListener(new PhotoTaker.OnFinishImgListener() {
                            @Override
                            public void onFinish(String tempImgPath, Uri tempUrl) {
                                uploadImage(tempImgPath);
                            }
                        });
                    }
                    if (type == 0) {
                        ArrayList<UIButtonModel> bList = new ArrayList<>();
                        final UIButtonModel pb = new UIButtonModel();
                        pb.setColorId(R.color.gray_33);
                        pb.setText("从手机相册选择");
                        final UIButtonModel pc = new UIButtonModel();
                        pc.setColorId(R.color.gray_33);
                        pc.setText("拍照");
                        bList.add(pb);
                        bList.add(pc);
                        final PersonalDialog pDialog = new PersonalDialog(WebViewActivity.this, "选择方式", bList);
                        pDialog.setPersonListener(new PersonalDialog.OnClickPersonalListener() {

                            @Override
                            public void onClickPb(int which) {
                                // Indexes follow the order bList was filled: 0 is the album entry
                                // (pb) and 1 is the camera entry (pc).
                                switch (which) {
                                    case 0:
                                        photoTaker.doPickImage();
                                        break;
                                    case 1:
                                        photoTaker.doImageCapture();
                                        break;

                                    default:
                                        break;
                                }
                                pDialog.dismiss();
                            }
                        });
                        pDialog.show();
                    } else if (type == 1) {
                        photoTaker.doImageCapture();
                    }
                }

                @Override
                public void onDenied(List<String> permissionsDenied) {

                }

                @Override
                public void onShouldShowRationale(List<String> permissionsToRationale) {
                    // Only the rationale case shows the permission explanation dialog, labelled 存储
                    // (storage).
                    showPermissionDialog("存储", null);
                }
            });


        }
    };

    /**
     * The shortest overload gives no title, no transition override and fillSystem true, by way of
     * the longer forms.
     */
    public static void enter(final Context mContext, final String url) {
        enter(mContext, url, null);
    }

    public static void enter(final Context mContext, final String url, final String title) {
        enter(mContext, url, title, false);
    }

    public static void enter(final Context mContext, final String url, final String title,
                             final boolean hasAnim) {
        enter(mContext, url, title, hasAnim, true);
    }

    /**
     * Silently does nothing for a null or empty url. The URL is trimmed, and the title is added
     * only when it is non-empty. FLAG_ACTIVITY_NEW_TASK is set when the context is not an
     * Activity, because Android requires it to start an activity from such a context. The click
     * event is logged with the untrimmed url before the activity starts.
     */
    public static void enter(final Context mContext, final String url, final String title,
                             final boolean hasAnim,
                             final boolean isFillSystem) {
        if (StringUtils.isEmptyNull(url)) {
            return;
        }
        final Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url.trim());
        intent.putExtra("fillSystem", isFillSystem);
        if (!StringUtils.isEmptyNull(title)) {
            intent.putExtra("title_name", title);
        }
        boolean isAct = mContext instanceof Activity;
        if (!isAct) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        EventAgent.onEvent(mContext, "464_link_click", url);
        mContext.startActivity(intent);
        // The zero-duration transition must follow startActivity directly and only applies to an
        // Activity context, so hasAnim has no effect from other contexts.
        if (hasAnim && isAct) {
            ((Activity) mContext)
                    .overridePendingTransition(0, 0);
        }
    }

    @SuppressWarnings("unused")
    public static void testEnter(final Context mContext, final String url, final String jsbridge) {
        final Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url.trim());
        if (!StringUtils.isEmptyNull(jsbridge)) {
            intent.putExtra("pp_js_bridge", jsbridge);
        }
        boolean isAct = mContext instanceof Activity;
        if (!isAct) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        EventAgent.onEvent(mContext, "464_link_click", url);
        mContext.startActivity(intent);
    }

    @Override
    public void onStartCreateView() {
        super.onStartCreateView();
        fillSystem = getBooleanFromBundle("fillSystem", true);
    }

    private void initPhotoError() {
        // 7.0以上选择图片会拋出 android.os.FileUriExposedException: file:///storage/emulated/0/xxxxx/pic.png exposed beyond app through ClipData.Item.getUri()
        // 手动定义处理
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Registers only when the WebViewActions singleton exists; onDestroy undoes this through
     * unRegisterAction.
     */
    private void registerAction(TgWebView webView) {
        if (WebViewActions.getInstance() != null) {
            WebViewActions.getInstance().registerAction(webView);
        }
    }

    private void unRegisterAction(TgWebView webView) {
        if (WebViewActions.getInstance() != null) {
            WebViewActions.getInstance().unRegisterAction(webView);
        }
    }

    @Override
    protected void finishCreatePresenter(ViewDataBinding viewDataBinding) {
        mDataBinding = (LayoutBaseWebviewBinding) viewDataBinding;
        String url = getPresenter().getUrl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // The return value is the URL's auto3dAnimation flag, independent of the closing rules.
        // For example, a URL whose flag is 1 closes this page right away after the other pages are
        // handled.
        if (closeAppoint(url)) {
            finish();
            return;
        }

        if (handleUrl(url)) {
            finish();
            if (closeActivityAnim) {
                overridePendingTransition(0, 0);
            }
        }

        // Checking "http" already covers "https". For any other scheme, mCollect, mShareButton,
        // mLoadingDialog and the WebView settings stay uninitialised, and methods that use them
        // assume this branch did not return.
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("file:///android_asset/")) {
            // 非 http/https 链接不支持内部打开
            return;
        }
        initPhotoError();
        mLoadingDialog = new LoadingDialog(this);
        mCollect = (TextView) findViewById(R.id.collect);
        mCollect.setOnClickListener(this);
        mShareButton = (TextView) findViewById(R.id.share);
        mShareButton.setOnClickListener(this);
        // Keeps the keyboard hidden on entry and resizes the window when it shows, so focused
        // inputs in the page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must come before loadDatas so that the clients, the JS interface and the event listener
        // are attached before the first load.
        initWebView();
        shareUrl = getIntent().getStringExtra("extral_share_url");
        mIsFromHomeDriveHead = getIntent().getBooleanExtra("home_drive_test_headlines", false);
        try {
            jsb = getIntent().getStringExtra("pp_js_bridge");
        } catch (Exception e) {
        }
        // Login info is passed to the WebView only after the application has finished
        // initialising.
        if (CyApplication.APPLICATION_INIT) {
            mDataBinding.webView.setLoginInfo(PreferencesFactory.getUserPref().getUID(),
                    PreferencesFactory.getUserPref().getACToken());
        }
        getPresenter().loadDatas();
        if (!TextUtils.isEmpty(jsb)) {
            // Test hook: when a bridge string was passed, the page reloads once three seconds
            // later.
            mDataBinding.webView.postDelayed(() -> mDataBinding.webView.reload(), 3000);
        }
    }

    /**
     * @return 是否支持切换动画
     */
    public boolean closeAppoint(String url) {
        // Both flags are parsed from the URL by WebViewLoadUrlHelper; the values of autoJumpType
        // are listed in the field's comment.
        autoJumpType = WebViewLoadUrlHelper.autoJumpType(url);
        boolean autoAnim = WebViewLoadUrlHelper.auto3dAnimation(url) == 1;
        if (autoJumpType != 0) {
//            有些特殊页面关闭方式
            List<Pair<Integer, Activity>> activities = getStackList();
            switch (autoJumpType) {
                case 1:
                    // Walks the snapshot from its end, counting live WebViewActivity entries and
                    // skipping the first one found. It finishes the second one and stops. For
                    // example, with [Home, WebA, WebB] it counts WebB and finishes WebA.
                    for (int i = activities.size() - 1, count = 0; i >= 0; i--) {
                        if (activities.get(i) != null && !activities.get(i).second.isDestroyed()
                                && (activities.get(i).second instanceof WebViewActivity)) {
                            if (count == 1) {
                                activities.get(i).second.finish(); // finish 到第二个的时停止
                                break;
                            }
                            count++;
                        }
                    }
                    break;

                case 2:
                    // Finishes every live WebViewActivity in the snapshot, this one included.
                    for (Pair<Integer, Activity> activityPair : activities) {
                        if (activityPair != null && !activityPair.second.isDestroyed()
                                && (activityPair.second instanceof WebViewActivity)) {
                            activityPair.second.finish();
                        }
                    }

                    break;

                case 3:
                    // Finishes every live activity that is not a HomePageActivity, this one
                    // included.
                    for (Pair<Integer, Activity> activityPair : activities) {
                        if (activityPair != null && !activityPair.second.isDestroyed()
                                && !(activityPair.second instanceof HomePageActivity)) {
                            activityPair.second.finish();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return autoAnim;
    }

    /**
     * Copies the application's activity map into a new list, so the closing loops iterate a copy
     * rather than the map itself.
     */
    private List<Pair<Integer, Activity>> getStackList() {
        List<Pair<Integer, Activity>> activities = new ArrayList<>();
        for (Map.Entry<Integer, Activity> entry : CyApplication.getStackMap().entrySet()) {
            activities.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return activities;
    }

    /**
     * The subscriber is created once and subscribed on each call. JavaScript, file access, DOM
     * databases and autoplay without a gesture are on. Mixed content uses compatibility mode, and
     * LOAD_NO_CACHE sends every load to the network. The WebView's event listener is this
     * activity, the presenter supplies the JS interface, and the chrome and web clients carry the
     * video handler and the image jsbridge listener.
     */
    protected void initWebView() {
        if (commonBrowserSubscriber == null) {
            commonBrowserSubscriber = new CommonBrowserSubscriber();
        }
        commonBrowserSubscriber.subscribe(this);
        WebSettings settings = mDataBinding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        // With wide viewport off, the layout width is the WebView width in CSS pixels and the
        // page's viewport meta width is not used.
        settings.setUseWideViewPort(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        mDataBinding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        // 播放能力开启,js 不需要用户点击才能播放视频
        settings.setMediaPlaybackRequiresUserGesture(false);
        mDataBinding.webView.setEventListener(this);
        WebViewPresenter.JavascriptInterfaceObject javascriptInterface = getPresenter().getJavascriptInterface();
        mDataBinding.webView.addJavascriptInterface(javascriptInterface.getJavaScriptInterface(),
                javascriptInterface.getName());
        mDataBinding.webProgress.setVisibility(View.VISIBLE);
        // The bar starts at 10, and onProgressChanged ignores values of 10 or less, so it never
        // moves back below this start.
        mDataBinding.webProgress.setProgress(10);
        WebVideoImpl webVideo = new WebVideoImpl(this, mDataBinding.webView);
        mDataBinding.webView.setCLWebChromeClient(new CoachWebChromeClient(webVideo));
        mDataBinding.webView.setCLWebViewClient(new CoachCLWebViewClient(this, coachWebClientJSBridgeListener));
        registerAction(mDataBinding.webView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.collect) {
            getPresenter().collect();
            if (appDotSwitch) {
                sendAppDot("右上角收藏");
            }
        } else if (id == R.id.share) {
            if (getTitle().equals("科二考规")) {
                writeToStatistical("Jiaoxuejiqiao_keerkaogui_fenxiang");//添加统计
            } else if (getTitle().equals("科三考规")) {
                writeToStatistical("Jiaoxuejiqiao_kesankaogui_fenxiang");
            } else if (getTitle().equals("驾考头条")) {
                writeToStatistical("Jiaoxue_toutiao_fenxiang");
            }

            if (appDotSwitch) {
                sendAppDot("右上角分享");
            }
            getPresenter().share(mIsFromHomeDriveHead);
        }
    }

    @Override
    public void showToastWithImg(String toastMsg) {
        MToastUtils.showMsgByShort(toastMsg);
    }

    /**
     * 前端时判断向前端回调成功或者失败
     *
     * @param msg 回调消息
     */
    @Override
    public void webViewCallback(final CLWebViewCallbackMsg msg) {
        if (mDataBinding.webView == null || msg == null) {
            return;
        }
        runOnUiThread(() -> {
            if (mDataBinding.webView != null) {
                mDataBinding.webView.callback(msg);
            }
        });
    }

    /**
     * Creates the ShareDelegate on first use, and shareObject calls this before sharing.
     */
    private void ensureShare() {
        if (mShareDelegate == null) {
            mShareDelegate = new ShareDelegate(this);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it while an upload is running.
     */
    private void showUploadLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.setTitle("正在上传中...");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
    }

    private void hiddenUploadLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Ignores a null or empty list. It copies the paths into the queue, so the caller's list is
     * not changed, resets the result list and starts the chain with compressFile.
     */
    private void uploadImages(List<String> images) {
        if (images != null && images.size() > 0) {
            showUploadLoading();
            waitUploadImages = new ArrayList<String>(images);
            uploadSuccessImages = new ArrayList<String>();
            compressFile();
        }
    }

    /**
     * An empty message falls back to the generic 图片上传失败 toast; the loading dialog is then closed.
     */
    private void uploadImagesFail(String message) {
        if (TextUtils.isEmpty(message)) {
            EToastUtils.show("图片上传失败，请重新尝试");
        } else {
            EToastUtils.show(message);
        }
        hiddenUploadLoading();
        mLoadingDialog.dismiss();
    }

    /**
     * Works on the head path of the queue. A missing file fails the batch with 文件不存在. A non-empty
     * file is compressed before clSubmitImg, and a zero-length file is submitted as it is. With an
     * empty queue and a pending message, the page gets result 1 with urls joined, for example
     * ["a","b"] gives "a,b".
     */
    private void compressFile() {
        if (waitUploadImages != null) {
            if (waitUploadImages.size() > 0) {
                final File imgFile = new File(waitUploadImages.get(0));
                if (imgFile.exists()) {
                    if (imgFile.length() > 0) {
                        CLPMCompress.with(this).load(waitUploadImages.get(0)).onCompressListener(new CLPMOnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(List<File> resultFiles, List<File> compressResults) {
                                // Only the first compressed file is submitted, with multiple set
                                // to true.
                                clSubmitImg(resultFiles.get(0), true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                uploadImagesFail("图片压缩失败");
                            }
                        }).launch();
                    } else {
                        clSubmitImg(imgFile, true);
                    }
                } else {
                    uploadImagesFail("文件不存在");
                }
            } else {
                if (uploadSuccessImages != null && webViewCallbackMsg != null) {
                    webViewCallbackMsg.put("urls", getImagesUrl());
                    webViewCallbackMsg.setResult(1);
                    webViewCallback(webViewCallbackMsg);
                }
                hiddenUploadLoading();
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Uses the iterator's hasNext to put commas only between entries, so one entry gives "a" with
     * no trailing comma and a null or empty list gives "".
     */
    private String getImagesUrl() {
        StringBuilder builder = new StringBuilder();
        if (uploadSuccessImages != null) {
            for (Iterator<String> iterator = uploadSuccessImages.iterator(); iterator.hasNext(); ) {
                String str = iterator.next();
                builder.append(str);
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Single-image path used by PhotoTaker's finish listener. A null path or a missing file
     * returns silently with no toast. Otherwise the loading dialog shows, the image is compressed
     * and the first result file is submitted. A compression error hides the loading dialog, and
     * any exception thrown while setting up the compression shows 图片资源不存在.
     */
    private void uploadImage(final String imgPath) {
        if (imgPath == null) {
            return;
        }
        try {
            File imgFile = new File(imgPath);
            if (!imgFile.exists()) {
                return;
            }
            showUploadLoading();
            CLPMCompress.with(WebViewActivity.this).load(imgPath).onCompressListener(new CLPMOnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<File> resultFiles, List<File> compressResults) {
                    clSubmitImg(resultFiles.get(0));
                }

                @Override
                public void onError(Throwable e) {
                    hiddenUploadLoading();
                    EToastUtils.show("上传失败，请重新上传！");
                }
            }).launch();
        } catch (Exception e) {
            EToastUtils.show("图片资源不存在,请重新选择图片");
        }

    }

    /**
     * Single-image variant; it passes multiple as false.
     */
    public void clSubmitImg(File file) {
        clSubmitImg(file, false);
    }

    /**
     * Wraps the file as an image/jpeg body inside a multipart part named imageFile, carrying the
     * file's own name.
     */
    public void clSubmitImg(File file, final boolean multiple) {

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
        RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody.create(MediaType.parse("text/plain"), "1");
    }

    public void showFileChooseDialog(final boolean isAndroid5, final boolean isMultiple) {
        ArrayList<UIButtonModel> bList = new ArrayList<UIButtonModel>();
        final UIButtonModel pb = new UIButtonModel();
        pb.setColorId(R.color.common_blue);
        pb.setText("相册");
        final UIButtonModel pc = new UIButtonModel();
        pc.setColorId(R.color.common_blue);
        pc.setText("拍照");
        bList.add(pc);
        bList.add(pb);
        isGettingImage = false;
        final PersonalDialog pDialog = new PersonalDialog(this, "上传图片", R.color.common_desc, bList);
        PersonalDialog.OnClickPersonalListener listener = new PersonalDialog.OnClickPersonalListener() {
            @Override
            public void onClickPb(int type) {
                switch (type) {
                    case 0:
                        mIsAndroid5 = isAndroid5;
                        // Without camera permission, it marks an image flow as started so the
                        // dismissal keeps the callback, and asks for permission;
                        // onRequestPermissionsResult opens the camera for request code 202.
                        if (!PermissionUtil.checkCameraPermissions(WebViewActivity.this)) {
                            isGettingImage = true;
                            requestCameraPermission();
                            pDialog.dismiss();
                            return;
                        }
                        goToCamera();
                        break;
                    case 1:
                        isGettingImage = true;
                        int chosePhotoCode = isAndroid5 ? FILECHOOSER_RESULTCODE_ANDROID5 : FILECHOOSER_RESULTCODE;
                        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        if (isMultiple) {
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        }
                        startActivityForResult(Intent.createChooser(intent, "文件选择"), chosePhotoCode);
                        break;
                    default:
                        break;
                }
                pDialog.dismiss();
            }
        };
        // Runs after every dismissal, including the pDialog.dismiss() in the listener. Both choice
        // paths set isGettingImage first, so only a back press or an outside tap completes the
        // callbacks with null.
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isGettingImage) {
                    releaseUploadImg();
                }
            }
        });
        pDialog.setPersonListener(listener);
        pDialog.show();

    }

    /**
     * Completes each pending chooser callback with null and clears it. WebView expects every
     * file-chooser callback to be completed before it opens another chooser.
     */
    private void releaseUploadImg() {
        if (null != mUploadMessage_android5) {
            mUploadMessage_android5.onReceiveValue(null);
            mUploadMessage_android5 = null;
        }
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        isGettingImage = false;
    }


    @Override
    public void showShareWindow(Intents.Share share) {
    }

    @Override
    public void init(boolean
                             hasTitle, List<String> imgs, boolean hasShare, boolean backToClose, boolean shouldInterceptGoBack) {

        this.shouldInterceptGoBack = shouldInterceptGoBack;
        this.backToClose = backToClose;
    }


    @Override
    public void doShare(final CLWebViewCallbackMsg msg, final CLWebViewShareData data) {
        if (data == null || data.defaultMessage == null) {
            return;
        }

        PermissionDialog.requestStorage(this, new SimplePermResult() {
            @Override
            public void granted() {
                if (StringUtils.isEmptyNull(data.defaultMessage.link)) { //纯图片分享
                    downloadImage(data.defaultMessage.imgUrl, new AbstractCallBack() {

                        @Override
                        public void success(String cacheUrl) {
                            data.defaultMessage.imgUrl = cacheUrl;
                            shareObject(msg, data);
                        }

                        @Override
                        public void error() {
                            EToastUtils.show("分享图片下载失败");
                        }
                    });
                } else {
                    shareObject(msg, data);
                }

            }
        });
    }

    /**
     * The latest converted share data, rebuilt on each shareObject call.
     */
    private CLShareData shareData = null;

    /**
     * Stores the message so shareListener.onComplete can answer it. An empty channel lets the
     * ShareDelegate offer its own choice. "wxMessage", "wxTimeline" and "qq" are matched exactly,
     * while "qzone" ignores case. An unknown channel shares nothing and sends no reply.
     */
    private void shareObject(final CLWebViewCallbackMsg msg, final CLWebViewShareData data) {
        if (data == null) {
            return;
        }
        this.webViewCallbackMsg = msg;
        shareData = CLShareData.fromCLWebViewShareData(data);
        if (shareData == null) {
            return;
        }
        ensureShare();
        if (TextUtils.isEmpty(data.channel)) {
            if (shareData != null) {
                mShareDelegate.share(shareData, shareListener);
            }
        } else {
            String channel = data.channel;
            ShareItem shareItem = null;
            if ("wxMessage".equals(channel)) {
                shareItem = ShareItem.Wechat;
            } else if ("wxTimeline".equals(channel)) {
                shareItem = ShareItem.WechatCircle;
            } else if ("qq".equals(channel)) {
                shareItem = ShareItem.QQ;
            } else if ("qzone".equalsIgnoreCase(channel)) {
                shareItem = ShareItem.QZone;
            }
            if (shareItem != null) {
                mShareDelegate.share(shareItem, shareData, shareListener);
            }
        }
    }


    /**
     * onComplete maps the SDK channel int back to a page-facing name, answers the stored message
     * with result 1 and that name, and logs mStatisticsKey only when both the key and the name are
     * present. onError shows a toast only.
     */
    private final CLShareListener shareListener = new CLShareListener() {
        @Override
        public void onComplete(Bundle extras) {
            EToastUtils.show("分享成功");
            String channel = null;
            if (extras != null && extras.containsKey("channel")) {
                // A missing channel extra reads as -1, which hits the default case, so the reply
                // carries a null message and no statistic is logged.
                int channelType = extras.getInt("channel", -1);
                switch (channelType) {
                    case SDKChannel.SHARESDK_QQ:
                        channel = "qq";
                        break;
                    case SDKChannel.SHARESDK_WECHAT:
                        // The outgoing names differ from the incoming ones: a share requested as
                        // "wxMessage" completes as "wxsession", and "wxTimeline" completes as
                        // "wxtimeline".
                        channel = "wxsession";
                        break;
                    case SDKChannel.SHARESDK_WECHAT_CIRCLE:
                        channel = "wxtimeline";
                        break;
                    case SDKChannel.SHARESDK_QQZONE:
                        channel = "qzone";
                        break;
                    default:
                        break;
                }
            }

            if (webViewCallbackMsg != null) {
                webViewCallbackMsg.setResult(1);
                webViewCallbackMsg.setMessage(channel);
                webViewCallback(webViewCallbackMsg);
            }
            if (!StringUtils.isEmptyNull(mStatisticsKey) && !StringUtils.isEmptyNull(channel)) {
                EventAgent.onEvent(mStatisticsKey, channel);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int errorType, String message) {
            EToastUtils.show("分享失败");
        }
    };

    /**
     * Kept after login() so onOnLoginSuccess can answer it when the login event arrives.
     */
    private CLWebViewCallbackMsg loginCallbackMsg;

    private CLWebViewCallbackMsg webViewCallbackMsg;

    @Override
    public void login(String target, CLWebViewCallbackMsg callbackMsg) {
        loginCallbackMsg = callbackMsg;
        if (LoginUtil.verifyLogin(this) && loginCallbackMsg != null) {
            loginCallbackMsg.put("uid", PreferencesFactory.getUserPref().getUID());
            loginCallbackMsg.put("token", PreferencesFactory.getUserPref().getACToken());
            webViewCallback(loginCallbackMsg);
        }
    }

    @Override
    public void verifyToken(CLWebViewCallbackMsg callbackMsg) {
        LoginUtil.verifyLogin(this);
    }

    @Override
    public void chooseImage(final int type, final CLWebViewCallbackMsg callbackMsg) {

        PermissionDialog.requestStorage(getActivity(), new SimplePermResult() {
            @Override
            public void granted() {
                webViewCallbackMsg = callbackMsg;
                if (photoTaker == null) {
                    photoTaker = new PhotoTaker(WebViewActivity.this);
                    photoTaker.setOnFinishListener(new PhotoTaker.OnFinishImgListener() {
                        @Override
                        public void onFinish(String tempImgPath, Uri tempUrl) {
                            uploadImage(tempImgPath);
                        }
                    });
                }
                if (type == 0) {
                    ArrayList<UIButtonModel> bList = new ArrayList<UIButtonModel>();
                    final UIButtonModel pb = new UIButtonModel();
                    pb.setText("相册");
                    final UIButtonModel pc = new UIButtonModel();
                    pc.setText("拍照");
                    bList.add(pb);
                    bList.add(pc);
                    final PersonalDialog pDialog = new PersonalDialog(WebViewActivity.this, "选择图片", bList);
                    pDialog.setPersonListener(which -> {
                        switch (which) {
                            case 0:
                                photoTaker.doPickImage();
                                break;
                            case 1:
                                photoTaker.doImageCapture();
                                break;
                            default:
                                break;
                        }
                        pDialog.dismiss();
                    });
                    pDialog.show();
                } else if (type == 1) {
                    photoTaker.doImageCapture();
                } else if (type == 2) {
                    photoTaker.doPickImage();
                }
            }
        });
    }


    @Override
    public void getLocation(CLWebViewCallbackMsg callbackMsg) {
        callbackMsg.setResult(-1);
        webViewCallback(callbackMsg);

    }

    @Override
    public boolean unhandledAction(Uri data) {
        if (data != null) {
            String host = data.getHost();
            String uri = data.getLastPathSegment();
            String cbname = data.getFragment();
            String scheme = data.getScheme();
            List<String> paths = data.getPathSegments();
            String path = "";

            if (paths.size() > 0) {
                path = paths.get(0);
            }
            if ("chelunjsbridge".equalsIgnoreCase(scheme)) { //chelunjsbridge://app/appDot#
                if ("app".equalsIgnoreCase(host)) {
                    if ("appDot".equalsIgnoreCase(path)) { //chelunjsbridge://app/appDot#
                        callBack(mDataBinding.webView, CLWebViewCallbackMsg.build(cbname));
                        // From now on, header clicks and broadcast messages are forwarded through
                        // sendAppDot under this callback name.
                        appDotCallback = data.getQueryParameter("appDotCallback");
                        appDotSwitch = true;
                        return true;
                    }
                } else if ("activity".equalsIgnoreCase(host)) {
                    if ("taskGold".equalsIgnoreCase(path)) { // chelunjsbridge://activity/taskGold?taskId=23
                        String taskId = data.getQueryParameter("taskId");
                        submitTaskReport(taskId);
                        return true;
                    }
                } else if ("tool".equals(host)) {
                    if ("getNotice".equals(uri)) {
                        callBack(mDataBinding.webView, CLWebViewCallbackMsg.build(cbname));
                        String getNoticeCallbackName = data.getQueryParameter("getNoticeCallbackName");
                        if (!TextUtils.isEmpty(getNoticeCallbackName)) {
                            CLWebViewCallbackMsg msgback = CLWebViewCallbackMsg.build(getNoticeCallbackName);
                            msgback.setResult(1);
                            msgback.put("is_open", NotificationUitl.isNotificationEnabled() ? "1" : "0");
                            webViewCallback(msgback);
                        }
                        return true;
                    } else if ("setNotice".equals(uri)) {
                        callBack(mDataBinding.webView, CLWebViewCallbackMsg.build(cbname));
                        // The name is stored and isClickOpenPush is set, so onResume can report
                        // the notification state once the user returns from the settings screen.
                        callBackName = data.getQueryParameter("setNoticeCallbackName");
                        NotificationUitl.goSettingNotify(this);
                        isClickOpenPush = true;
                        return true;
                    } else if ("nativeBack".equals(uri)) {
                        callBack(mDataBinding.webView, CLWebViewCallbackMsg.build(cbname));
                        // Stored so onRestart sends this callback every time the user comes back
                        // to the page.
                        nativeBackCallbackName = data.getQueryParameter("nativeBackCallbackName");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void doSubmitTaskReport() {
        submitTaskReport("23");
    }

    private void submitTaskReport(String taskId) {
    }

    @Override
    public void openInnerBrowser(String url, CLWebViewCallbackMsg callbackMsg) {
        enter(getActivity(), url);
        callbackMsg.setResult(1);
        webViewCallback(callbackMsg);
    }


    /**
     * Created on the first pay call and released in onDestroy.
     */
    private CyPay clPay;

    @Override
    public void pay(String price, String orderNumber, String paymentName, final String callback,
                    final CLWebViewCallbackMsg callbackMsg, final boolean isSuperJk) {
        if (clPay == null) {
            clPay = new CyPay();
            if (AppDefine.isTest()){
                clPay.setTestMode(true);
                clPay.enableLog(true);
            }
        }
        OrderData data = new OrderData();
        String deviceID = null;
        deviceID = DeviceUuidFactory.getIns(CyApplication.instance()).getDeviceUuid().toString();
        data.setOpenUDID(deviceID);
        data.setPrice(price);
        data.setOrderNumber(orderNumber);
        if (paymentName != null) {
            if (paymentName.contains("weixin")) {
                data.setWechatShowEnable(true);
            }
            if (paymentName.contains("alipay")) {
                data.setAlipayShowEnable(true);
            }
            if (paymentName.contains("baidu")) {
                data.setBaiduShowEnable(true);
            }
        }

        clPay.pay(this, data, new CLPayListener() {

            @Override
            public void onStart(PayChannel channel) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String msg) {
                L.i("支付错误码: " + code);
                // Error code 2003 only shows the 未安装微信 toast and returns, so the page gets neither
                // a callback nor a status URL.
                if (code == 2003) {
                    EToastUtils.show("未安装微信");
                    return;
                }
                if (callbackMsg != null) {
                    callbackMsg.setResult(code);
                    webViewCallback(callbackMsg);
                }
                // Plain substring checks: any callback containing "pp" or "superjk" anywhere is
                // not loaded. "/r" becomes "/r?status=code" and "/r?a=1" becomes
                // "/r?a=1&status=code".
                if (!TextUtils.isEmpty(callback) && !callback.contains("pp") && !callback.contains("superjk")) {
                    String statusUrl;
                    if (callback.contains("?")) {
                        statusUrl = callback + "&status=" + code;
                    } else {
                        statusUrl = callback + "?status=" + code;
                    }
                    mDataBinding.webView.loadUrl(statusUrl);
                }

            }

            @Override
            public void onComplete() {
                if (callbackMsg != null) {
                    callbackMsg.setResult(1);
                    webViewCallback(callbackMsg);
                }
                // Same rule as in onError, with status 1 for success.
                if (!TextUtils.isEmpty(callback) && !callback.contains("pp") && !callback.contains("superjk")) {
                    String statusUrl;
                    if (callback.contains("?")) {
                        statusUrl = callback + "&status=" + 1;
                    } else {
                        statusUrl = callback + "?status=" + 1;
                    }
                    mDataBinding.webView.loadUrl(statusUrl);
                }
            }

            @Override
            public void onBoundPhone() {
            }
        });
    }


    @Override
    public void analytics(String eventId, String labelId) {
        EventAgent.onEvent(this, eventId, labelId);
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void uiSetTitle(String title) {
        setTitle(title);
    }

    @Override
    public void hideNoNetWork() {
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public boolean isNeedRegisterBus() {
        return true;
    }

    /**
     * Set on each page start and each intercepted navigation by cancelLoading, and read by
     * onProgressChanged.
     */
    boolean showLoading = false;

    /**
     * 根据 url 参数 cl_offloading 决定加载时是否显示 loading
     */
    private void cancelLoading(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url.trim());
            if (uri != null) {
                try {
                    showLoading = !"1".equals(uri.getQueryParameter("cl_offloading"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (newProgress > 10) {
            mDataBinding.webProgress.setProgress(newProgress);
        }
        if (newProgress >= 100) {
            mDataBinding.webProgress.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideLoading();
                    mDataBinding.webProgress.setVisibility(View.INVISIBLE);
                }
            }, 100);
        } else {
            if (showLoading) {
                showLoading();
            }
            mDataBinding.webProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Limits the connection-failure retry to one for the lifetime of this activity; it is not
     * cleared anywhere here.
     */
    private boolean webViewErrorReset = false;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (errorCode == -2) {
            mDataBinding.webView.loadUrl("javascript:document.body.innerHTML=\"\"");
        } else if (errorCode == -6) {
            // 连接失败时延迟重新加载一次
            if (!webViewErrorReset) {
                mHandler.removeCallbacks(reloadRunnable);
                mHandler.postDelayed(reloadRunnable, 200);
                webViewErrorReset = true;
            }
        }
        System.out.printf("WebView Error: %s--*--%s --*-- %s%n", errorCode, description, failingUrl);
    }

    /**
     * Checks isActivityDead because it can run after the page has been finished.
     */
    private final Runnable reloadRunnable = new Runnable() {
        public void run() {
            if (!isActivityDead()) {
                mDataBinding.webView.reload();
            }
        }
    };


    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        cancelLoading(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.isHierarchical()) {
                    hideToolbar(!"1".equals(uri.getQueryParameter("cl_hide_nav")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite the name, true makes the container visible and false sets it GONE.
     */
    private void hideToolbar(boolean needToShow) {
        findViewById(R.id.title_container).setVisibility(needToShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        setTitle(title);
        L.d("web received title " + title);
    }

    @Override
    public String shouldOverrideUrlLoading(WebView view, String url, boolean isRedirectAfterPost) {
        cancelLoading(url);
        url = ServerHostHelper.INSTANCE.handleUrlHost(url, 2).toString();
        if (url.startsWith("weixin://wap/pay")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // resolveActivity is checked first so that a missing app leads to a toast instead of
            // an ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                EToastUtils.show("请安装微信");
            }
            return null;
        } else if (url.startsWith("alipays://platformapi")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                EToastUtils.show("请安装支付宝");
            }
            return null;
        }
        // Reads the page's original presenter URL, not the URL being navigated to, so the flag
        // follows the page that was first opened.
        boolean mRefresh = WebViewLoadUrlHelper.autoRefresh(getPresenter().getUrl());
        this.autoRefresh = mRefresh;

        if (isHideShareBack) {
            showShareButton();
        }
        if (closeAppoint(url)) {
            if (!isRedirectAfterPost && !isFinishing()) {
                finish();
                overridePendingTransition(0, 0);
            }
            return null;
        } else if (handleUrl(url)) { // 触发跳转退出当前界面
            // SchemeDispatcher.notFinishScheme keeps the page open for schemes that should return
            // to it.
            if (!isRedirectAfterPost && !isFinishing() && !SchemeDispatcher.notFinishScheme(url)) {
                finish();
                if (closeActivityAnim) {
                    overridePendingTransition(0, 0);
                }
            }
            return null;
        }

        return BaseApiParameter.urlFillSystemParam(this, url, fillSystem);
    }


    @Override
    public void onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        showFileChooseDialog(false, false);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessage_android5 = uploadMsg;
        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            showFileChooseDialog(true, true);
        } else {
            showFileChooseDialog(true, false);
        }
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        LogUtils.e("onPermissionRequest");
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        LogUtils.e("onGeolocationPermissionsShowPrompt", origin);
        new CommonWhiteDialog.Builder(getSupportFragmentManager())
                .setTitle_text(getString(R.string.location_title))
                .setContent_text(origin + getString(R.string.location_content))
                .setSure_btn_text("允许")
                .setCancel_btn_text("取消")
                .setListener(index -> {
                    if (index == CommonWhiteDialog.INDEX_SURE) {
                        callback.invoke(origin, true, true);
                    }

                }).build().show();

    }

    @Override
    protected WebViewPresenter onCreatePresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    public void setTitle(String title) {

        if (mCollect != null
                && mCollect.getVisibility() == View.VISIBLE
                && mShareButton != null && mShareButton.getVisibility() == View.VISIBLE) {
            // 右上角有按钮
            if (title != null && title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
        } else {
            if (title != null && title.length() > 12) {
                title = title.substring(0, 12) + "...";
            }
        }
        super.setTitle(title);
    }

    /**
     * When set by the page, the back key is sent to JavaScript instead of moving back in history.
     */
    boolean needIntercept = false;

    @Override
    public void setNeedInterceptBack(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    @Override
    public String getTitleString() {
        return this.getTitle().toString();
    }

    @Override
    public void loadUrl(String url) {

        boolean agreed = CyApplication.APPLICATION_INIT && PrivacyAgreement.isPrivacyAgreementAgreed(this);
        if (agreed) {
            boolean enable = CyApplication.APPLICATION_INIT;
            if (enable) {
                url = BaseApiParameter.urlFillSystemParam(this, url, fillSystem);
            }
        }
        url = ServerHostHelper.INSTANCE.handleUrlHost(url, 2).toString();
        mDataBinding.webView.loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            releaseUploadImg();
            if (requestCode == MULTIPLE_IMAGE_REQUEST_CODE && webViewCallbackMsg != null) {
                webViewCallbackMsg.put("urls", "");
                webViewCallbackMsg.setResult(2);
                webViewCallback(webViewCallbackMsg);
            }
            return;
        }
        // Request 1001 reloads the page only when the result carries address_change=true.
        if (requestCode == 1001
                && intent.getBooleanExtra("address_change", false)) {
            mDataBinding.webView.reload();
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage || intent == null || intent.getData() == null) {
                releaseUploadImg();
                return;
            }
            mUploadMessage.onReceiveValue(intent.getData());
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_ANDROID5) {
            if (null == mUploadMessage_android5 || intent == null) {
                releaseUploadImg();
                return;
            }
            // Select multiple photos
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                Uri[] images = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    images[i] = clipData.getItemAt(i).getUri();
                }
                if (images.length > 0) {
                    mUploadMessage_android5.onReceiveValue(images);
                } else {
                    mUploadMessage_android5.onReceiveValue(null);
                }
            } else {
                // Select a picture
                Uri image = intent.getData();
                if (image != null) {
                    Uri[] images = new Uri[]{image};
                    mUploadMessage_android5.onReceiveValue(images);
                } else {
                    mUploadMessage_android5.onReceiveValue(null);
                }
            }
            mUploadMessage_android5 = null;

        } else if (requestCode == CAMERA_RESULTCODE) {
            // Select from a camera

            if (null == mUploadMessage) {
                return;
            }
            // Camera result on the single-Uri path: the FileProvider Uri is resolved to a path, a
            // scaled copy is made and returned as a file Uri, and null is returned on any failure.
            // tempFileUrl and the callback are then cleared.
            Uri result = null;
            if (tempFileUrl != null) {
                File tempImg = null;
                try {
                    String filePath = FileUtil.getFilePath(this, tempFileUrl);
                    if (!StringUtils.isEmptyNull(filePath)) {
                        tempImg = BitmapUtils2.zoomImgToTmpFile(this, new File(filePath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tempImg != null && tempImg.exists()) {
                    result = Uri.fromFile(tempImg);
                    if (result != null) {
                        mUploadMessage.onReceiveValue(result);
                    } else {
                        mUploadMessage.onReceiveValue(null);
                    }
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            tempFileUrl = null;
            mUploadMessage = null;

        } else if (requestCode == CAMERA_RESULTCODE_ANDROID5) {
            if (null == mUploadMessage_android5) {
                return;
            }
            // The content Uri's stream is copied into an app temp file, then scaled and returned
            // as a one-element array; null is returned if any step leaves no file.
            if (tempFileUrl != null) {
                File tempImg = null;
                try {
                    ContentResolver resolver = CyApplication.getAppContext()
                            .getContentResolver();
                    InputStream inputStream = resolver
                            .openInputStream(tempFileUrl);
                    File outfile = FileUtils
                            .createTmpFile(CyApplication.getAppContext());
                    inputstreamtofile(inputStream, outfile);
                    File croped = new File(outfile.getAbsolutePath());
                    tempImg = BitmapUtils2.zoomImgToTmpFile(this, croped);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tempImg != null && tempImg.exists()) {
                    Uri result = Uri.fromFile(tempImg);
                    if (result != null) {
                        mUploadMessage_android5.onReceiveValue(new Uri[]{result});
                    } else {
                        mUploadMessage_android5.onReceiveValue(null);
                    }
                } else {
                    mUploadMessage_android5.onReceiveValue(null);
                }
            } else {
                mUploadMessage_android5.onReceiveValue(null);
            }
            tempFileUrl = null;
            mUploadMessage_android5 = null;
        } else if (requestCode == CHOOSE_PHOTO_FROM_PHONE) {
            if (intent == null) {
                return;
            }
            // The fixed cache path is handed to the finish listener, and uploadImage returns
            // silently if that file does not exist.
            String cacheFile = new File(getCacheDir(), "temp.jpg").getPath();
            if (photoTaker != null && photoTaker.getOnFinishListener() != null) {
                photoTaker.getOnFinishListener().onFinish(cacheFile, null);
            }
        } else if (requestCode == MULTIPLE_IMAGE_REQUEST_CODE) {
            List<String> paths = intent.getStringArrayListExtra("tag_imgs_normal_list");
            if (paths == null || paths.size() == 0) {
                if (webViewCallbackMsg != null) {
                    webViewCallbackMsg.put("urls", "");
                    webViewCallbackMsg.setResult(2);
                    webViewCallback(webViewCallbackMsg);
                }
            } else {
                uploadImages(paths);
            }
            // Returns here so PhotoTaker does not see this request code.
            return;
        } else {
            getPresenter().onActivityResult(requestCode, resultCode, intent);
        }
        // Reached by every branch that does not return, so PhotoTaker also sees its own pick and
        // capture results, which arrive through the presenter branch.
        if (photoTaker != null) {
            photoTaker.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 把文件拷贝至目标路径
     *
     * @param inputStream
     * @param file
     */

    public void inputstreamtofile(InputStream inputStream, File file) {
        try {
            OutputStream os = new FileOutputStream(file);
            //创建字节数组
            byte[] buffer = new byte[8192];
            int length = 0;
            // 按字节写入文件
            while ((length = inputStream.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, length);
            }
            //关闭流
            os.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessageDialog(final WebDialog content) {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            final View view = View.inflate(this, R.layout.dialog_web, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.title);
            tvTitle.setText(content.getTitle());
            TextView tvContent = (TextView) view.findViewById(R.id.content);
            tvContent.setText(content.getContent());
            if (content.getButton() != null) {
                TextView tvButton = (TextView) view.findViewById(R.id.sure);
                tvButton.setText(content.getButton().getName());
            }

            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (content.getButton() != null && !TextUtils.isEmpty(content.getButton().getUrl())) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadUrl(content.getButton().getUrl());
                            }
                        });
                    }
                    mDialog.dismiss();
                }
            });
            mDialog = new Dialog(this);
            final Window dialogWindow = mDialog.getWindow();
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setContentView(view);
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
            p.width = DeviceInfoUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.web_dialog_offset);
            mDialog.getWindow().setAttributes(p);     //设置生效
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TextView getCustomRightView() {
        return mShareButton;
    }

    @Override
    public void setTitleBarBgColor(String titleColorString) {
        // These title-bar setters ignore empty strings. The status-bar setter passes true only for
        // "light", and the divider setter only for "1".
        if (!TextUtils.isEmpty(titleColorString)) {
            getUIController().setTitleBgColor428(titleColorString);
        }
    }

    @Override
    public void setTitleBarTitleColor(String titleColorString) {
        if (!TextUtils.isEmpty(titleColorString)) {
            getUIController().setTitleColor428(titleColorString);
        }
    }

    @Override
    public void setstatusBarColor(String statusbarColorString, String statusBarTheme) {
        if (!TextUtils.isEmpty(statusbarColorString)) {
            getUIController().setTitleStatusColor(TextUtils.equals(statusbarColorString, "light"));
        }
    }

    @Override
    public void setTitleDividerVisible(String titleLineVisibleString) {
        if (!TextUtils.isEmpty(titleLineVisibleString)) {
            getUIController().setTitleDividerVisible(TextUtils.equals(titleLineVisibleString, "1"));
        }
    }

    @Override
    public void setTitleBackIconColor(String backIconColorString) {
        if (!TextUtils.isEmpty(backIconColorString)) {
            getUIController().setTitleBackIconColor(backIconColorString);
        }
    }

    @Override
    public void showShareButton() {
        mShareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareButton() {
        mShareButton.setVisibility(View.GONE);
    }

    @Override
    public void showCollect() {
        mCollect.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCollect() {
        mCollect.setVisibility(View.GONE);
    }

    @Override
    public void setCollectText(String text) {

        mCollect.setText(text);
    }

    @Override
    protected void onPause() {
        if (mDataBinding.webView != null) {
            mDataBinding.webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        closeAppoint(getPresenter().getUrl());
        if (autoRefresh) {
            mDataBinding.webView.reload();
        }
        if (StringUtils.isNotEmpty(nativeBackCallbackName)) {
            CLWebViewCallbackMsg msgBack = CLWebViewCallbackMsg.build(nativeBackCallbackName);
            msgBack.setResult(1);
            webViewCallback(msgBack);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getNeedFresh() && mDataBinding != null && mDataBinding.webView != null) {
            mDataBinding.webView.reload();
        }
        if (mDataBinding.webView != null) {
            mDataBinding.webView.onResume();
        }
        if (isClickOpenPush) {
            isClickOpenPush = false;
            if (!TextUtils.isEmpty(callBackName)) {
                CLWebViewCallbackMsg msgBackRefresh = CLWebViewCallbackMsg.build(callBackName);
                msgBackRefresh.setResult(1);
                msgBackRefresh.put("is_open", NotificationUitl.isNotificationEnabled() ? "1" : "0");
                webViewCallback(msgBackRefresh);
            }
        }
        onWebViewResume();
    }

    /**
     * Empty hook at the end of onResume, left for subclasses (the comment mentions statistics).
     */
    public void onWebViewResume() {
        //可重写实现统计
    }

    /**
     * page主动调用javascript
     */
    public void sendJsMessage(final JSONObject json) {
        mHandler.post(() -> {
            if (mDataBinding != null && mDataBinding.webView != null && json != null) {
                mDataBinding.webView.getJSBridge().sendJSMessage(json);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (mDataBinding.webView != null) {
            try {
                unRegisterAction(mDataBinding.webView);
                mDataBinding.webView.stopLoading();
                mDataBinding.webView.loadUrl("about:blank");
                mDataBinding.webView.removeAllViews();
                mDataBinding.webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (clPay != null) {
            clPay.onDestroy();
        }

        super.onDestroy();
        if (commonBrowserSubscriber != null) {
            commonBrowserSubscriber.unsubscribe();
        }
    }

    public boolean shouldInterceptGoBack = false;
    public boolean backToClose = false;
    public boolean isShow = false;

    @Override
    public void onBackPressed() {
        if (mDataBinding.webView != null && needIntercept) {
            WebAction action = new WebAction();
            action.setAction("interceptBackDown");
            InterceptBackParams params = new InterceptBackParams();
            params.setIsUserClick(1);
            action.setParam(params);
            getPresenter().callToJs(GsonHelper.getGsonInstance().toJson(action));
        } else if (mDataBinding.webView != null && mDataBinding.webView.canGoBack()) {
            mDataBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onActionbarBackPressed() {
        onBackPressed();
        return true;
    }

    /**
     * Marks an image flow as started so the chooser dialog's dismissal keeps the callback. It
     * needs external storage and a temp file. The FileProvider authority is the package name plus
     * ".fileprovider", which has to match the provider declared for the app. Without storage or a
     * file, the callbacks are released and a toast explains why.
     */
    public void goToCamera() {
        try {
            isGettingImage = true;
            boolean hasData = StorageUtils.hasExternalStorage(true);
            File imgFile = LocalCacheDataManager.cearteTempFile(this);
            boolean hasPhotoPath = imgFile == null ? false : true;
            if (hasData && hasPhotoPath) {
                int cameRquestCode = mIsAndroid5 ? CAMERA_RESULTCODE_ANDROID5 : CAMERA_RESULTCODE;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                tempFileUrl = FileProvider.getUriForFile(getActivity(), getPackageName() + ".fileprovider", imgFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUrl);
                startActivityForResult(intent, cameRquestCode);
            } else {
                releaseUploadImg();
                EToastUtils.show("对不起没有找到存储设备");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 6.0 动态申请权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 201 || requestCode == 202) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    if (requestCode == 201) {
                        Toast.makeText(this, Constants.SHARE_FAIL_MESS, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "请开启相机权限", Toast.LENGTH_LONG).show();
                        releaseUploadImg();
                    }
                    return;
                }
            }
            // Granted
            if (requestCode == 202) {
                goToCamera();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLoginSuccess(OnLoginSuccess event) {
        if (loginCallbackMsg != null) {
            loginCallbackMsg.put("uid", PreferencesFactory.getUserPref().getUID());
            loginCallbackMsg.put("token", PreferencesFactory.getUserPref().getACToken());
            webViewCallback(loginCallbackMsg);
        }
    }

    private boolean isClickOpenPush = false;

    private String callBackName;

    /**
     * The default callback name used until an appDot URI supplies its own; appDotSwitch stays
     * false until such a URI arrives, so nothing is forwarded before then.
     */
    private String appDotCallback = "appDotCallback";
    private boolean appDotSwitch = false;

    @Override
    protected boolean registerReceiver(IntentFilter intentFilter) {
        intentFilter.addAction("com.common.supercoach.ACTION_APP_DOT_SEND_MSG");
        intentFilter.addAction("com.common.supercoach.ACTION_FULL_VIDEO_PLAY_STATUS");
        return true;
    }

    @Override
    protected void doReceive(Intent intent) {
        if (isActivityDead()) {
            return;
        }
        if ("com.common.supercoach.ACTION_APP_DOT_SEND_MSG".equalsIgnoreCase(intent.getAction())) {
            String msg = intent.getStringExtra("appDotMsg");
            if (appDotSwitch) {
                sendAppDot(msg);
            }
        } else if ("com.common.supercoach.ACTION_FULL_VIDEO_PLAY_STATUS".equalsIgnoreCase(intent.getAction())) {
            int status = intent.getIntExtra("status", -1);
            CLWebViewCallbackMsg userLivePayCallbackMsg = CLWebViewCallbackMsg.build("playClientVideoCallbackName");
            userLivePayCallbackMsg.setResult(1);
            switch (status) {
                case 7:
                    userLivePayCallbackMsg.put("statusCode", "1");
                    userLivePayCallbackMsg.put("msg", "播放已完成");
                    break;
                case 4:
                    userLivePayCallbackMsg.put("statusCode", "2");
                    userLivePayCallbackMsg.put("msg", "播放已暂停");
                    break;
                case 0:
                    userLivePayCallbackMsg.put("playCode", "0");
                    userLivePayCallbackMsg.put("msg", "退出播放界面");
                    break;
                case -1:
                    userLivePayCallbackMsg.put("statusCode", "-1");
                    userLivePayCallbackMsg.put("msg", "播放错误");
                    break;
                default:
                    break;
            }
            webViewCallback(userLivePayCallbackMsg);
        }
    }

    /**
     * Sends result 1 and the message text to the page under the current appDot callback name.
     */
    protected void sendAppDot(String msg) {
        CLWebViewCallbackMsg appDotCallbackMsg = CLWebViewCallbackMsg
                .build(appDotCallback);
        appDotCallbackMsg
                .setResult(1);
        appDotCallbackMsg.put("msg", msg);
        webViewCallback(appDotCallbackMsg);
    }

    /**
     * Only a TgWebView can receive the message; null or any other WebView is ignored. It is used
     * to answer fragment-named callbacks at once.
     */
    private void callBack(WebView webView, CLWebViewCallbackMsg msg) {
        if (webView != null) {
            if (webView instanceof TgWebView) {
                ((TgWebView) webView).callback(msg);
            }
        }
    }

    private String nativeBackCallbackName;

    @Override
    public int getContentViewId() {
        return R.layout.layout_base_webview;
    }

    @Override
    public int getTitleRightViewId() {
        return R.layout.jxjq_right_layout;
    }

    @Override
    public void handleTitleBar(boolean showTitleBar, CLWebViewCallbackMsg clWebViewCallbackMsg) {
        // 默认展示标题栏
    }

    @Override
    public void changeStatusBar(String statusBarTheme, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持改变状态栏
    }

    @Override
    public void getStatusBarHeight(CLWebViewCallbackMsg callbackMsg) {
        // 默认不能获取状态栏高度
    }

    @Override
    public void closeWebView(CLWebViewCallbackMsg callbackMsg) {
        finish();
    }

    @Override
    public void pullToRefresh(boolean enable, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持下拉刷新
    }

    @Override
    public void openApiBannerAdShow(String jsonInfo, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持banner广告展示
    }

    @Override
    public void openApiBannerAdHide(CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持banner广告隐藏
    }

    @Override
    public void openApiBannerAdCheck(String jsonInfo, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持banner广告检测
    }

    @Override
    public void openApiEncourageVideoPlay(String jsonInfo, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持激励视频广告播放
    }

    @Override
    public void openApiEncourageVideoCheck(String jsonInfo, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持激励视频广告内容检测
    }

    @Override
    public void openApiCloseWebView(CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持关闭页面
    }

    @Override
    public void openApiGetOpenID(String jsonInfo, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持获取openID
    }

    @Override
    public void openApiIsLogin(CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持获取登录态
    }

    @Override
    public void openApiAuthorize(String jsonInfo, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持获取权限
    }

    @Override
    public void openApiPostCheckUrl(String jsonInfo, String url, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持上报请求
    }

    /**
     * Neither the download message nor the installed message gets a reply here.
     */
    @Override
    public void openApiDownloadAdInstallApp(String downLoadId, String downLoadUrl, CLWebViewCallbackMsg callbackDownMsg, CLWebViewCallbackMsg callbackInstalledMsg) {
        // 默认不支持下载广告 和 安装广告
    }

    @Override
    public void onHideCustomView() {
        // 默认不处理退出全屏
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // 默认不处理全屏视频
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public void showCarGuardianDialogWithAd(String tipMsg, String cancelText, String doneText, String theme, String placementId, CLWebViewCallbackMsg callBackMsg) {
        // 默认不支持广告弹窗
    }

    @Override
    public void showCustomGuardianDialogPreLoadAds(String jsonInfo) {
        // 默认不支持广告弹窗资源预加载
    }

    @Override
    public void showCustomGuardianDialogPreShow(String jsonInfo, CLWebViewCallbackMsg callBackMsg, CLWebViewCallbackMsg callbackclickAdMsg) {
        // 默认不支持广告弹窗
    }

    @Override
    public void showCustomGuardianDialogWithAd(String jsonInfo, CLWebViewCallbackMsg callBackClickBtMsg, CLWebViewCallbackMsg callbackclickAdMsg) {
        // 默认不支持广告弹窗
    }

    @Override
    public void showGamePlayResult(String carLogo, String textContent, String tradeMessage, String gameZoneName, CLWebViewCallbackMsg jsonCallback) {
        // 默认不支持展示游戏结果
    }

    @Override
    public void containCalendar(String jsonString, CLWebViewCallbackMsg callRemindMsg) {
        // 默认日历不支持查询
    }

    @Override
    public void addCalendar(String jsonString, String lessmessage, String calendUrl, String addressSchedule, String calendGuide, String todays, Boolean allDayEvent, CLWebViewCallbackMsg callRemindMsg) {
        // 默认日历不支持保存日程
    }

    @Override
    public void passiveLogin(String jsonString, String cLLoginByTokenCallback, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持token登陆
    }

    @Override
    public void bindPhone(CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持绑定手机
    }

    @Override
    public void hadBoundPhone(CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持查询手机绑定
    }

    @Override
    public void facePlusPlusBank(String idcardNumber, String namebank, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持银行卡鉴权
    }

    @Override
    public void facePlusPlusIdCard(String idcardNumber, String namebank, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持身份证识别
    }

    @Override
    public void facePlusPlusLicense(CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持行驶证识别
    }

    @Override
    public void facePlusPlusLive(String idcardNumber, String namebank, String banckinNumber, String cLLiveCallBack, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持活体认证
    }

    /**
     * None of the question arguments or the named finish callback are used by this default.
     */
    @Override
    public void kjzGetQuestion(String jsonString, String questionType, String questionId, String kjzFinishQestionCallback, CLWebViewCallbackMsg callbackMsg) {
        // 默认不处理
    }

    @Override
    public void removeCalendar(String jsonString, CLWebViewCallbackMsg callRemindMsg) {
        // 默认日历不支持删除日程
    }

    @Override
    public void takeCertificatePicture(int position, int kjzFinishQestionCallback, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持拍摄证件照
    }

    @Override
    public void openWithWechatBrowser(String url, CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持微信浏览器打开
    }

    @Override
    public void uiSetTitleBarMenu(String jsonString, String menuString, String cLSetJSBridge, CLWebViewCallbackMsg callMsg) {
        // 默认不支持标题栏右侧自定义图标
    }

    @Override
    public void uploadAddressBook(CLWebViewCallbackMsg callbackMsg) {
        // 默认不支持上传通讯录
    }

    @Override
    public void uiSelectCarType(CLWebViewCallbackMsg callDonetMsgList) {
        // 默认不支持选车类型
    }

    @Override
    public void uploadDataCallRecords(CLWebViewCallbackMsg callHistoryMsg) {
        // 默认不支持上传通话记录
    }

    @Override
    public void uploadDataDeviceInfo(CLWebViewCallbackMsg deviceMsgResult) {
        // 默认不支持上传设备信息
    }

    @Override
    public void bindWeixin(CLWebViewCallbackMsg clLoginByTokenCallback) {
        // 默认不支持绑定微信
    }

    @Override
    public void scanQRCode(CLWebViewCallbackMsg clWXnativeCallback) {
        // 默认不支持扫码
    }

    @Override
    public void uiSelectCarStyle(String jsonString, CLWebViewCallbackMsg carBrandMsg) {
        // 默认不支持选车系车型
    }

    @Override
    public void openApiLogin(CLWebViewCallbackMsg clLoginCallbackMsg) {
        // 默认不支持登录
    }

    @Override
    public void choseAddressBookPeople(CLWebViewCallbackMsg getContactsListCallback) {
        // 默认不支持选择联系人
    }

    @Override
    public void kjzBindWeixin(CLWebViewCallbackMsg getKjzByTokenCallback) {
        // 默认不支持绑定微信
    }

    @Override
    public void onScanCarNo(String jsonString, CLWebViewCallbackMsg carToMsg) {
        // 默认不支持识别车牌
    }

    /**
     * The token Uri is ignored by this default.
     */
    @Override
    public void openApiGetToken(Uri uri) {
        // 默认不处理
    }
}
