/*
 * Pages an endlessly scrolling banner ViewPager over BannerEntity items and reports the real item
 * count to an indicator through InfinitePagerAdapter. Each page inflates a row layout, shows a
 * title depending on the view type, loads the cover as a Lottie animation or an image, and opens
 * the banner's URL in WebViewActivity when tapped. Pages map onto entries by position modulo
 * getIndicatorCount, which is also why that count is never below 1.
 */
package com.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.business.activity.WebViewActivity;
import com.business.core.viewpagerindicator.InfinitePagerAdapter;
import com.velvotec.club.R;
import com.common.bis.utils.StringUtils;
import com.common.model.bean.BannerEntity;
import com.common.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements InfinitePagerAdapter {

    /**
     * View types chosen in the constructor; they only change which title and ad-tag views are
     * hidden in instantiateItem.
     */
    public static final int TYPE_AD = 0;
    public static final int TYPE_ROAD_BANNER = 1;
    public static final int TYPE_PAY_BANNER = 2;
    public static final int TYPE_EXAM_GUIDE = 3;
    private final List<BannerEntity> mPaths;
    private Context mContext;
    private int view_type = TYPE_AD;

    public BannerPagerAdapter(Context context, List<BannerEntity> paths) {
        mContext = context;
        // A null list is replaced with an empty one, so mPaths is never null after construction.
        mPaths = paths == null ? new ArrayList<>() : paths;
    }

    public BannerPagerAdapter(Context context, List<BannerEntity> paths, int type) {
        view_type = type;
        mContext = context;
        mPaths = paths == null ? new ArrayList<>() : paths;
    }

    public void setSubject() {

    }

    @Override
    public int getCount() {
        if (mPaths == null) {
            return 0;
        }
        // With two or more entries the pager reports Integer.MAX_VALUE pages so it can be scrolled
        // without end; one entry gives one page and an empty list gives none.
        return mPaths.size() > 1 ? Integer.MAX_VALUE : (mPaths.size() == 1 ? 1 : 0);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = View.inflate(mContext, R.layout.row_main_bannner3, null);
        LottieAnimationView lottiVideoDefaultView = itemView.findViewById(R.id.row_img);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTitle.setBackgroundResource(R.drawable.shape_clcommunity_banner_no_radius);
        // Maps the virtual page back to an entry, for example position 7 with 3 entries gives
        // index 1.
        int index = position % getIndicatorCount();
        BannerEntity bannerEntity = mPaths.get(index);
        String title = bannerEntity.getTitle();
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_ad_tag).setVisibility(View.GONE);
        }
        // TYPE_ROAD_BANNER hides both the title and the ad tag, while TYPE_PAY_BANNER and
        // TYPE_EXAM_GUIDE hide only the title. TYPE_AD keeps the outcome of the empty-title check
        // above.
        if (view_type == TYPE_ROAD_BANNER) {
            tvTitle.setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_ad_tag).setVisibility(View.GONE);
        } else if (view_type == TYPE_PAY_BANNER) {
            tvTitle.setVisibility(View.GONE);
        } else if (view_type == TYPE_EXAM_GUIDE) {
            tvTitle.setVisibility(View.GONE);
        }
        String cover = bannerEntity.cover;
        if (!TextUtils.isEmpty(cover)) {
            // A cover ending in .json is loaded as a Lottie animation from that URL and repeats
            // endlessly. Any other cover goes through GlideUtils, and an empty cover leaves the
            // view unloaded.
            if (cover.endsWith(".json")) {
                lottiVideoDefaultView.setAnimationFromUrl(cover);
                lottiVideoDefaultView.playAnimation();
                lottiVideoDefaultView.setRepeatCount(LottieDrawable.INFINITE);
            } else {
                GlideUtils.INSTANCE.loadImageView(mContext, cover, lottiVideoDefaultView);
            }
        }
        itemView.setOnClickListener(v -> {
            String url = bannerEntity.url;
            WebViewActivity.enter(mContext, url, bannerEntity.getTitle());
        });
        // Inserted at index 0 of the container; destroyItem removes the same view object that was
        // returned here.
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getIndicatorCount() {
        if (mPaths == null) {
            return 0;
        }
        // At least 1 even for an empty list, so the modulo in instantiateItem and getItem never
        // divides by zero.
        return Math.max(mPaths.size(), 1);
    }


    /**
     * Clears the same list object that was passed to the constructor (when it was not null), so
     * after this getCount returns 0.
     */
    public void destroy() {
        mContext = null;
        if (mPaths != null) {
            mPaths.clear();
        }
    }

    public BannerEntity getItem(int position) {
        // With an empty list, any position gives 0 and then null. A negative position gives a
        // negative remainder and also returns null.
        position = position % getIndicatorCount();
        if (position < 0 || position >= mPaths.size()) {
            return null;
        }
        return mPaths.get(position);
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.selector_main_marquee_white_indicator;
    }
}
