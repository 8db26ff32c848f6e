/*
 * Shows a ratio-sized banner carousel: a pager with a page indicator, filled with banner entries
 * fetched by id from the club API. setBannerId stores the id and calls loadBanner. loadBanner
 * parses the response and hands the entries to bindData. bindData refills the shared bannerData
 * list, attaches a new adapter and indicator, and passes the pager to MarqueeUtils for
 * auto-scrolling. That scrolling runs on a main-looper Handler and is started and stopped by
 * lifecycle callbacks registered through addLifecycleObserver; it is also stopped when the view
 * detaches.
 */
package com.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.business.adapter.BannerLifecycleObserver;
import com.business.adapter.BannerLifecycleObserverAdapter;
import com.business.adapter.BannerPagerAdapter;
import com.business.core.common.util.StringUtils;
import com.business.core.libs.net.GsonHelper;
import com.business.core.viewpagerindicator.InfiniteIconPageIndicator;
import com.velvotec.club.api.client.CyClient;
import com.common.assistant.R;
import com.common.bis.widget.RatioFrameLayout;
import com.common.manager.MarqueeUtils;
import com.common.model.bean.BannerEntity;
import com.common.widget.MainViewPager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonBannerView extends FrameLayout implements BannerLifecycleObserver {


    private MainViewPager bannerViewPager;
    private RatioFrameLayout ratioLayout;

    private BannerPagerAdapter bannerPagerAdapter;
    private InfiniteIconPageIndicator circlesIndicator;
    private MarqueeUtils marqueeUtils;
    /**
     * Bound to the main looper so anything MarqueeUtils posts through it runs on the UI thread,
     * where the pager may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read from attributes in the constructor and applied to ratioLayout only in init; setWHRatio
     * later changes the layout but not this field.
     */
    protected float mWHRatio = 1f;
    protected boolean resizeEnable;
    private String bannerId;
    /**
     * Every adapter built here receives this same list instance, and bindData clears and refills
     * it instead of replacing it.
     */
    private final ArrayList<BannerEntity> bannerData = new ArrayList<>();

    public CommonBannerView(Context context) {
        this(context, null);
    }

    public CommonBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ratio defaults to 1 and the resize flag to true. The array must be recycled after
        // reading.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        mWHRatio = mTypedArray.getFloat(R.styleable.RatioView_rv_whRatio, 1f);
        resizeEnable = mTypedArray.getBoolean(R.styleable.RatioView_rv_resizeEnable, true);
        mTypedArray.recycle();
        // Must come after the attributes are read, because init applies mWHRatio to the ratio
        // layout.
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(com.velvotec.club.R.layout.layout_mm_banner, this);
        bannerViewPager = findViewById(com.velvotec.club.R.id.bannerViewPager);
        ratioLayout = findViewById(com.velvotec.club.R.id.bannerPagerC);
        ratioLayout.setWHRatio(mWHRatio);
        circlesIndicator = findViewById(com.velvotec.club.R.id.circles_indicator);
        // The first adapter sees an empty list until bindData runs.
        bannerPagerAdapter = new BannerPagerAdapter(getContext(), bannerData, 3);
        bannerViewPager.setAdapter(bannerPagerAdapter);

        // Stops scrolling parents from claiming horizontal swipes. Returning false leaves the
        // event for the pager's own handling.
        bannerViewPager.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        marqueeUtils = new MarqueeUtils(mHandler);
        circlesIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // On each selection the indicator is redrawn so its highlighted dot follows the
            // current page.
            @Override
            public void onPageSelected(int position) {
                circlesIndicator.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Only the layout is updated, so mWHRatio keeps its attribute value.
     */
    public void setWHRatio(float WHRatio) {
        this.ratioLayout.setWHRatio(WHRatio);
    }


    public void stopAutoScroll() {
        if (null != marqueeUtils) {
            marqueeUtils.stopAutoScroll();
        }
    }
    public void startAutoScroll() {
        if (null != marqueeUtils) {
            marqueeUtils.startAutoScroll();
        }
    }
    /**
     * A null list is treated as empty. A fresh adapter is attached on every call, so the pager is
     * re-bound from scratch instead of being updated in place.
     */
    public void bindData(List<BannerEntity> recommendList) {

        bannerData.clear();
        if (recommendList != null) {
            bannerData.addAll(recommendList);
        }

        bannerPagerAdapter = new BannerPagerAdapter(getContext(), bannerData, 3);
        bannerViewPager.setAdapter(bannerPagerAdapter);
        // Re-attached after the new adapter so the indicator counts the new entries.
        circlesIndicator.setViewPager(bannerViewPager);
        // With 0 or 1 entries there is nothing to page between, so the dots are hidden; with 2
        // entries they show.
        if (bannerData.size() <= 1) {
            circlesIndicator.setVisibility(View.GONE);
        } else {
            circlesIndicator.setVisibility(View.VISIBLE);
        }
        bannerPagerAdapter.notifyDataSetChanged();

        // Receives the caller's original list, which may be null, not the copied bannerData.
        marqueeUtils.initUI(bannerViewPager, bannerPagerAdapter, recommendList, null);

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    /**
     * Paired with onStart, so scrolling pauses while the owner is stopped and resumes when it
     * starts again.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        stopAutoScroll();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        startAutoScroll();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    /**
     * Stopped before detaching so no pending scroll step runs against a view that has left the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * The adapter forwards the owner's lifecycle events to this view; a null owner registers
     * nothing.
     */
    public void addLifecycleObserver(LifecycleOwner activity) {
        if (activity != null) {
            activity.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(activity, this));
        }
    }

    /**
     * Setting the id immediately triggers a fetch.
     */
    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
        loadBanner();
    }

    /**
     * With a null or empty id no request is sent and the view keeps its current state.
     */
    public void loadBanner() {
        if (StringUtils.isEmptyNull(bannerId)) {
            return;
        }
        Call<String> call = CyClient.INSTANCE.getMjApi().getCustomBanners(bannerId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    // A null body or malformed JSON throws here and is swallowed below, leaving
                    // the banner unchanged.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Only code 0 is accepted. The entries are read from data.<bannerId> and
                    // parsed as a JSON array into BannerEntity objects.
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has(bannerId)) {
                            List<BannerEntity> bannerList;
                            // This local shadows the bannerData field; it holds the raw JSON text
                            // of the entry array.
                            String bannerData = data.getString(bannerId);

                            Type type = new TypeToken<List<BannerEntity>>() {
                            }.getType();
                            bannerList = GsonHelper.getGsonInstance().fromJson(bannerData, type);
                            // The view is shown only on this path; a non-zero code or a missing
                            // key leaves visibility as it was.
                            setVisibility(VISIBLE);
                            bindData(bannerList);
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure hides the whole banner.
                setVisibility(GONE);
            }
        });
    }

}
