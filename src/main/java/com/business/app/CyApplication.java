/*
 * Application startup that splits initialization into a part always run and a part gated on the
 * privacy agreement. onCreate sets up image tagging, the core module, the static _context, MMKV
 * and crash handling in every process. In the main process only, it then runs AppToolsInit's
 * pre-privacy step, configures toasts and process monitoring, and calls initSdk. initSdk does
 * nothing until the agreement is recorded and the process is main; it then starts networking,
 * stats, downloads, login, online config and the remaining SDKs. The static _context backs three
 * getters and stays null until onCreate runs.
 */
package com.business.app;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.business.BaseCoreApplication;
import com.business.FunctionCore;
import com.business.api.interceptor.JKInterceptor;
import com.business.api.interceptor.LogInterceptor;
import com.business.core.common.util.StringUtils;
import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.net.CyData;
import com.business.core.libs.onlineconfig.CyOnlineParams;
import com.business.core.libs.privacy.PrivacyAgreement;
import com.velvotec.club.R;
import com.velvotec.club.agent.OKLManager;
import com.velvotec.club.common.download.ApkDownloadManager;
import com.velvotec.club.home.HomePageActivity;
import com.velvotec.club.home.StartPageActivity;
import com.velvotec.club.stat.CyStatReporter;
import com.common.assistant.AppToolsInit;
import com.common.assistant.DataInit;
import com.common.assistant.DialogManager;
import com.common.assistant.activity.ui.WeChatLogin;
import com.common.assistant.activity.util.DataHelper;
import com.common.assistant.utils.MainProcessUtil;
import com.common.bis.utils.ExceptionHandler;
import com.common.utils.AppDefine;
import com.common.utils.BackgroundCallBackUtils;
import com.common.utils.Callback;
import com.common.utils.NativeSpeaker;
import com.common.utils.ProcessMonitor;
import com.common.utils.ServerHostHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import okhttp3.Interceptor;

public class CyApplication extends BaseCoreApplication {

    /**
     * Created in onCreate for the main process and reused by initSdk, so initBeforePrivacy and
     * initAfterPrivacy run on the same instance.
     */
    private AppToolsInit mToolsInit;

    @Override
    public void onCreate() {
        super.onCreate();

        ViewTarget.setTagId(R.id.cy_glide_tag);

        FunctionCore.init(this);

        // Assigned before any main-process work so that getAppContext, used by the background
        // callback, returns this instance.
        _context = this;
        // Must come before any DataStore call, since every DataStore helper opens an MMKV instance
        // by ID.
        MMKV.initialize(this);

        ExceptionHandler.init(this);

        if (MainProcessUtil.isMainProcess(this)) {
            mToolsInit = new AppToolsInit(this);
            mToolsInit.initBeforePrivacy();

            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0).setMode("dark");

            ProcessMonitor.getInstance().attach(this);

            initActivityLifecycleCallbacks();
            initSdk();
        }
    }

    public void initSdk() {
        // Both conditions are checked here because the method is public; before agreement it does
        // nothing and leaves APPLICATION_INIT unchanged.
        if (PrivacyAgreement.isPrivacyAgreementAgreed(this) && MainProcessUtil.isMainProcess(this)) {
            initHttpData();

            CyStatReporter.start();

            // Raised once networking and stat reporting are up; every step below runs with the
            // flag already set.
            APPLICATION_INIT = true;

            // Creates the tools object if onCreate did not, then runs its post-privacy step.
            if (mToolsInit == null) {
                mToolsInit = new AppToolsInit(this);
            }
            mToolsInit.initAfterPrivacy();

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            initDownloadManager();

            DataHelper.init(this);
            safeInit();

            WeChatLogin.getInstance(this.getApplication()).registerToWX();

            // Host config is loaded from the callback, so it waits for the online parameters to
            // finish loading.
            CyOnlineParams.getInstance().loadConfigParam(this, s -> ServerHostHelper.INSTANCE.loadHostConfig());

            String processName = MainProcessUtil.getProcessName(this);
            // Local data and exam-city setup run only when the process name matches the package
            // name, ignoring case; an empty name skips them.
            if (!StringUtils.isEmpty(processName) && "com.velvotec.club".equalsIgnoreCase(processName)) {
                new DataInit().initData();
                getExamCityList();
            }

            initBlankJ();

            EasyFloat.init(this, false);
            initBackgroundScene();
            closeAndroidPDialog();
            DialogManager.Companion.instance().initDialog(this);
            initSupplierConstant();

            NativeSpeaker.getInstance().initTTS(this);

            OKLManager.instance().startNativeInit();
        }
    }

    private void initBackgroundScene() {
        Callback callback = backgroundTime -> {
            // Reacts only when the reported time equals the 10000L passed as an argument below, so
            // the two values must change together.
            if (backgroundTime == 10000L) {
                LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(new Intent("action_background_to_front_callback"));//退到后台，又返回前台
            }
        };
        BackgroundCallBackUtils.INSTANCE.initBackgroundCallBack(this, StartPageActivity.class, HomePageActivity.class, callback, 10000L, 300000L);
    }

    private void initBlankJ() {
        if (AppDefine.isDevModeOpen())
            L.enbale();

        com.blankj.utilcode.util.Utils.init(this);

        // Stays null when there is no external cache directory, leaving LogUtils with a null
        // directory.
        String path = null;
        if (this.getExternalCacheDir() != null) {
            this.getExternalCacheDir().getPath();
            path = this.getExternalCacheDir().getPath() + "/ExceptionLog";
        }

        // Every output switch is off, so the tag and directory take effect only if logging is
        // switched on somewhere else.
        LogUtils.getConfig()
                .setLogSwitch(false)
                .setConsoleSwitch(false)
                .setGlobalTag(this.getString(R.string.app_name))
                .setLogHeadSwitch(false)
                .setLog2FileSwitch(false)
                .setDir(path)
                .setBorderSwitch(false);
    }

    private void initDownloadManager() {
        // Connect and read timeouts are both 15,000 ms, i.e. 15 seconds, for every FileDownloader
        // connection.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();

        ApkDownloadManager.init(this);
    }

    private void initHttpData() {
        // CyData receives the current AppDefine environment together with these two interceptors,
        // JKInterceptor first.
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new JKInterceptor());
        interceptors.add(new LogInterceptor());
        CyData.init(this, AppDefine.sEnvironment, interceptors);
    }

    /**
     * getApplication, instance and getAppContext all return the same static field, which is null
     * before onCreate.
     */
    public static Context getApplication() {
        return _context;
    }

    private static CyApplication _context;

    public static CyApplication instance() {
        return _context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the multidex loader before onCreate, so classes from secondary dex files
        // resolve during startup.
        MultiDex.install(base);
    }

    public static Context getAppContext() {
        return _context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Mirrors the attach done in onCreate's main-process branch.
        ProcessMonitor.getInstance().detach(this);
    }

    private void safeInit() {
    }

    public void getExamCityList() {

    }

    public void initSupplierConstant() {

    }


}
