/*
 * Lists exam cities for a side-bar index. Each row shows the city name of a SortObject and
 * forwards clicks, by position, to a listener. getPositionForSection lets an alphabet index jump
 * to the first row whose letter matches the section. getSections and getSectionForPosition return
 * fixed values. setData swaps the list and refreshes the view.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.business.core.common.util.StringUtils;
import com.velvotec.club.R;
import com.common.assistant.activity.ui.register.SideBarAdapter;
import com.common.assistant.model.SortObject;

import java.util.List;

public class ExamCitySideBarAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private List<SortObject> list;
    /**
     * Typed as SideBarAdapter.OnItemClickListener, not as the nested OnItemClickListener declared
     * at the end of this class.
     */
    private SideBarAdapter.OnItemClickListener onItemClickListener;

    public SideBarAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(SideBarAdapter.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public ExamCitySideBarAdapter(Context mContext, List<SortObject> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setData(List<SortObject> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, because both the constructor and setData store it as given.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final SortObject mContent = (SortObject) getItem(position);
        // A recycled view without a tag is treated like no view at all and inflated anew.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            // With a null root, the item layout's own root layout parameters are not applied, and
            // the list assigns default ones.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_city_hot_item, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.choose_city_hot_item_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mContent != null) {
            // A SortObject without an exam city keeps whatever title the recycled row showed
            // before.
            if (mContent.getExamCity() != null) {
                viewHolder.tvTitle.setText(mContent.getExamCity().name);
            }

            // A new listener is set on every bind and captures this row's position, so a recycled
            // view reports its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // The int section is compared to a char. For example, section 66 ('B') matches the first
        // row whose letter starts with "b" or "B", because of toUpperCase.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetter();
            // Rows with a null or empty letter are skipped.
            if (StringUtils.isEmptyNull(sortStr))
                continue;

            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // Returns -1 when no row's letter starts with the section character.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns 0 for every position.
        return 0;
    }

    final static class ViewHolder {
        TextView tvTitle;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
