/*
 * Holds process-wide setup made once at startup. `init` stores the `Application`, configures the
 * shared `ImageLoader`, hands UI parameters to `BaseUIController`, keeps the web URL pair and
 * builds the stat model list. Other code reads this state through static fields, so `init` must
 * run before they are used. Caller-supplied stat models come first in `sStatModels`, and each call
 * then appends an `UmengStatModel`.
 */
package com.business.core.common;

import android.app.Application;
import android.content.Context;

import com.business.core.common.ui.BaseUIController;
import com.business.core.common.ui.IBaseUIController;
import com.business.core.mvp.view.viewimp.ILoadingAnimView;
import com.common.utils.AuthImageDownloader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class AppConfigMoudle {
    private static Application sApp;
    public static LoadingLayoutGetter sListViewLoadingLayout;
    /**
     * Never reassigned; `init` only appends to this list.
     */
    public static List<IStatModel> sStatModels = new ArrayList<>();
    public static Class<? extends ILoadingAnimView> sLoadingAnimView;

    public static WebUrl sWebUrl;

    public static void init(Application app, InitParams initParams) {
        sApp = app;

        initImageLoader(app);

        BaseUIController.initBaseUIParams(initParams.getBaseUIParams());

        sWebUrl = initParams.getWebUrl();

        List<IStatModel> statModels = initParams.getStatModels();
        // A null or empty list from the caller is skipped, which leaves only the default model
        // added below.
        if (statModels != null && !statModels.isEmpty()) {
            sStatModels.addAll(statModels);
        }
        sStatModels.add(new UmengStatModel());
    }

    public interface InitParams {
        IBaseUIController.BaseUIParams getBaseUIParams();

        List<IStatModel> getStatModels();

        WebUrl getWebUrl();
    }

    private static void initImageLoader(Context context) {
        // Runs loader threads one step below normal priority, keeps a single cached size per image
        // in memory, names disk cache files by MD5, downloads through `AuthImageDownloader` and
        // processes queued tasks first in, first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDownloader(new AuthImageDownloader(context))
                .tasksProcessingOrder(QueueProcessingType.FIFO)

                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * Holds one base URL for debug and one for release; this class does not choose between them.
     */
    public static class WebUrl {
        public String debug;
        public String release;

        public WebUrl(String debug, String release) {
            this.debug = debug;

            this.release = release;

        }
    }

}
