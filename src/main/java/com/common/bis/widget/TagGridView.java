/*
 * Shows forum tags as pages of two-column button grids in a ViewPager with an icon indicator, and
 * lets the user select at most one tag. The pager adapter slices tagModels into pages of
 * PAGE_LIMIT entries, builds a GridView with its own TagItemAdapter for each page, and keeps those
 * adapters by page position while the page exists. The selected tag is held in tagId and tagName:
 * every item adapter reads them when it binds a button and writes them when one is clicked, then
 * reports the change to the TagListener. updateData and page changes push the current selection
 * back into the live grids so the highlights stay in step.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.business.adapter.ListBaseAdapter;
import com.business.core.libs.libraries.clui.tips.PageAlertView;
import com.business.core.viewpagerindicator.IconPageIndicator;
import com.business.core.viewpagerindicator.IconPagerAdapter;
import com.velvotec.club.R;
import com.common.annotation.Layout;
import com.business.core.libs.libraries.clui.annotation.ResourceId;
import com.common.bis.utils.DipUtils;
import com.common.bis.utils.TextFormatUtil;
import com.common.model.forum.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagGridView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private IconPageIndicator indicator;
    /**
     * Number of tags per page; instantiateItem uses it to cut tagModels into page slices.
     */
    private int PAGE_LIMIT = 8;
    private List<TagModel> tagModels;
    private TagViewPagerAdater pagerAdater;
    private View loadingView;
    private PageAlertView alertView;
    private String tagId;
    private String tagName;
    private String fid;
    /**
     * Optional; clicks still toggle the selection when no listener is set.
     */
    private TagListener tagListener;


    public TagGridView(Context context) {
        super(context);
        init();
    }

    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout into this view, then gives the adapter to the pager before the pager
     * goes to the indicator, which reads its pages from it; page-change callbacks for this view
     * are registered on the indicator rather than on the pager.
     */
    private void init() {
        View view = LayoutInflater.from(getContext())
               .inflate(R.layout.tag_grid_view, this);
        viewPager = view.findViewById(R.id.view_pager);
        indicator = view.findViewById(R.id.indicator);
        tagModels = new ArrayList<>();
        loadingView = findViewById(R.id.loading_view);
        alertView = findViewById(R.id.data_tips);
        pagerAdater = new TagViewPagerAdater();
        viewPager.setAdapter(pagerAdater);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);

    }

    /**
     * @return tagId
     */
    public String getTagId() {
        return tagId;
    }

    /**
     * @return tagName
     */
    public String getTagName() {
        return tagName;
    }

    public class TagViewPagerAdater extends PagerAdapter implements IconPagerAdapter {
        /**
         * Item adapters of the pages that currently exist, keyed by page position; entries are
         * added in instantiateItem and removed in destroyItem.
         */
        private SparseArray<TagItemAdapter> adapters;

        TagViewPagerAdater() {
            adapters = new SparseArray<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final GridView view = new GridView(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setSelector(new ColorDrawable(0));
            view.setNumColumns(2);
            view.setFadingEdgeLength(0);
            view.setVerticalSpacing(DipUtils.dip2px(getContext(), 15));
            view.setPadding(DipUtils.dip2px(getContext(),15), DipUtils.dip2px(getContext(),15),
                    DipUtils.dip2px(getContext(),15), 0);
            view.setHorizontalSpacing(DipUtils.dip2px(getContext(),15));
            // Page n covers tags from n*8 up to min((n+1)*8, size); with 17 tags, page 2 gets
            // subList(16, 17), a single tag.
            int toIndex = Math.min((position + 1) * PAGE_LIMIT, tagModels.size());
            // subList returns a view backed by tagModels, not a separate list.
            List<TagModel> tagModelList = tagModels.subList(position * PAGE_LIMIT, toIndex);
            TagItemAdapter adapter = new TagItemAdapter(getContext());
            view.setAdapter(adapter);
            adapter.addItems(tagModelList);
            adapter.notifyDataSetChanged();
            adapters.put(position, adapter);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Rounds up to whole pages: 16 tags give 2 pages and 17 give 3, while an empty list
            // gives 0 because 0 % 8 is 0.
            if (tagModels.size() % PAGE_LIMIT == 0) {
                return tagModels.size() / 8;
            }
            return (tagModels.size() / 8) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the adapter as well means notifyDataSetChanged and onPageSelected only
            // reach pages that still exist.
            container.removeView((View) object);
            adapters.remove(position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (adapters != null) {
                for (int i = 0; i < adapters.size(); i++) {
                    TagItemAdapter adapter = adapters.valueAt(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getIconResId(int index) {
            return R.drawable.selector_tag_gridview_indicator;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public class TagItemAdapter extends ListBaseAdapter<TagModel, TagButtonItem> {

        public TagItemAdapter(Context context) {
            super(context, TagButtonItem.class);
        }

        @Override
        public void populateHolder(int position, View convertView, ViewGroup parent, final TagModel tagModel, final TagButtonItem holder) {

            holder.tagBtn.setText(TextFormatUtil.strAvoidNull(tagModel.getName()));
            // The highlight is decided on every bind from tagId alone, so at most one tag looks
            // selected and an old highlight clears once its grid re-binds.
            if (tagId != null && tagId.equals(tagModel.getId())) {
                holder.tagBtn.setBackgroundResource(R.drawable.shape_corner_dan_blue);
                holder.tagBtn.setTextColor(Color.WHITE);
            } else {
                holder.tagBtn.setBackgroundResource(R.drawable.shape_corner_dan_white);
                holder.tagBtn.setTextColor(0xFF666666);
            }

            holder.tagBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the selected tag clears the selection and reports false; clicking
                    // any other tag replaces the selection and reports true. The previously
                    // selected button is not touched here and is repainted by the refresh below.
                    if (tagId != null && tagId.equals(tagModel.getId())) {
                        holder.tagBtn.setBackgroundResource(R.drawable.shape_corner_dan_white);
                        tagId = null;
                        tagName = null;
                        if (tagListener != null) {
                            tagListener.itemClick(tagModel, false);
                        }
                    } else {
                        holder.tagBtn.setBackgroundResource(R.drawable.shape_corner_dan_blue);
                        tagId = tagModel.getId();
                        tagName = tagModel.getName();
                        if (tagListener != null) {
                            tagListener.itemClick(tagModel, true);
                        }
                    }
                    // Resolves to this TagItemAdapter, so only the clicked page's grid re-binds;
                    // other pages catch up in onPageSelected or on the next updateData.
                    notifyDataSetChanged();
                }
            });
            holder.tagBtn.setPadding(DipUtils.dip2px(getContext(), 15), DipUtils.dip2px(getContext(), 10),
                    DipUtils.dip2px(getContext(), 15), DipUtils.dip2px(getContext(), 10));
        }
    }

    /**
     * Sets the selection from outside without calling the listener, then refreshes the indicator
     * and the pager; because of POSITION_NONE the pages are rebuilt with the new highlight.
     */
    public void updateData(String tagId, final String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
        indicator.notifyDataSetChanged();
        pagerAdater.notifyDataSetChanged();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Re-binds the page being shown, since a click on another page may have changed tagId
        // after this grid was bound; positions with no live adapter are skipped.
        TagItemAdapter adapter = pagerAdater.adapters.get(position);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Row holder type handed to ListBaseAdapter; tagBtn is the single view each tag binds to.
     */
    @Layout(R.layout.tag_item_view)
    public static class TagButtonItem {
        @ResourceId(R.id.tv_tag_text)
        public TextView tagBtn;

    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    public interface TagListener {
        /**
         * Receives the tapped tag and whether it is now selected (true) or was just deselected
         * (false).
         */
        void itemClick(TagModel tagModel, boolean select);

        void onClearTags();
    }

}
