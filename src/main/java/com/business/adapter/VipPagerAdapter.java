/*
 * Provides a fixed two-page ViewPager banner. Each page inflates the same layout and shows either
 * the non-VIP or the VIP status view, based on the VIP check made when the page is created. Page 0
 * configures both views with Subject_1 and page 1 with Subject_4. Because getItemPosition always
 * returns POSITION_NONE, every notifyDataSetChanged rebuilds both pages and re-reads the VIP
 * state.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.business.views.NoVipStatusView;
import com.business.views.VipStatusView;
import com.velvotec.club.R;
import com.common.model.Subject;
import com.common.utils.LogicAgent;

public class VipPagerAdapter extends PagerAdapter {

    private Context context;

    public VipPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces existing pages to be dropped and re-instantiated on each data change instead of
        // being kept.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_vip_banner, null);
        NoVipStatusView vipStatusView = view.findViewById(R.id.no_vip_view);
        VipStatusView vipView = view.findViewById(R.id.vip_view);
        // Read once per page creation, so a page shows the VIP state from when it was built.
        boolean isVip = LogicAgent.getInstance().isVipOK();

        vipStatusView.setVisibility(isVip ? View.GONE : View.VISIBLE);
        vipStatusView.configSubject((position == 0 ? Subject.Subject_1 : Subject.Subject_4).value());

        vipView.setVisibility(isVip ? View.VISIBLE : View.GONE);
        vipView.configSubject((position == 0 ? Subject.Subject_1 : Subject.Subject_4).value());

        // The page view itself is returned as the key, which matches the identity check in
        // isViewFromObject.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
