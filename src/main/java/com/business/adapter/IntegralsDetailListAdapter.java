/*
 * Shows point-change records in rows of layout_jf_record_item: description, formatted time, signed
 * amount, an optional ranking line and an expiry tag. Colors are resolved once in the constructor.
 * getView sets every text, then lets the expire code pick the tag's text, visibility and colors,
 * using changeColor to grey out or highlight the time and numbers.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.assistant.activity.util.DateUtil;
import com.common.model.RecordItem;
import com.common.widget.SuperTextView;

public class IntegralsDetailListAdapter extends AbstractListAdapter<RecordItem> {

    /**
     * These hold resolved color ints, not resource ids, so they can go straight to setTextColor
     * and to the tag's stroke.
     */
    private int text_999, text_333, text_ff9137;

    public IntegralsDetailListAdapter(Context context) {
        super(context);
        text_999 = ContextCompat.getColor(context, R.color.text_999999);
        text_333 = ContextCompat.getColor(context, R.color.text_333333);
        text_ff9137 = ContextCompat.getColor(context, R.color.theme_ff9137);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_jf_record_item, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ItemViewHolder) convertView.getTag();
        final RecordItem item = getItem(position);

        // Forced visible on each bind so that a reused row is always shown.
        viewHolder.itemLayout.setVisibility(View.VISIBLE);

        viewHolder.titleView.setText(item.change_desc);
        viewHolder.timeView.setText(DateUtil.getDateStr(item.create_time * 1000l, "yyyy-MM-dd HH:mm"));

        //change_type 为 1 时加 "+" 号
        if ("1".equalsIgnoreCase(item.change_type)) {
            // An amount_point of 20 shows as "+20". Any other change_type, including null, leaves
            // the value unchanged, because equalsIgnoreCase returns false for null.
            viewHolder.numberView.setText("+" + item.amount_point);
        } else {
            viewHolder.numberView.setText(item.amount_point);
        }

        // A record without rank_ext clears both texts, so a recycled row does not keep another
        // record's ranking.
        if (item.rank_ext != null) {
            viewHolder.changeTextView.setText(item.rank_ext.addr);
            // A rankings value of 3 is shown as "+3".
            viewHolder.changedNumberView.setText(String.format("+%s", item.rank_ext.rankings));
        } else {
            viewHolder.changeTextView.setText(null);
            viewHolder.changedNumberView.setText(null);
        }


        //0 正常状态 1，明日过期 2，今日过期，3，已结束

        switch (item.expire) {
            // Tag hidden. Time is grey, amount dark and ranking orange.
            case 0:
                viewHolder.tagView.setVisibility(View.GONE);
                changeColor(viewHolder, false);
                break;
            // Keeps the active colors but shows an orange outlined tag.
            case 1:
                changeColor(viewHolder,false);
                viewHolder.tagView.setText("明日过期");
                viewHolder.tagView.setVisibility(View.VISIBLE);
                viewHolder.tagView.setShapeStrokeColor(text_ff9137);
                viewHolder.tagView.setTextColor(text_ff9137);
                break;
            // Greys the time, amount and ranking, and shows a grey outlined tag.
            case 2:
                changeColor(viewHolder,true);
                viewHolder.tagView.setVisibility(View.VISIBLE);
                viewHolder.tagView.setText("今日过期");
                viewHolder.tagView.setShapeStrokeColor(text_999);
                viewHolder.tagView.setTextColor(text_999);
                break;
            // Greyed the same way as case 2, but with no tag.
            case 3:
                viewHolder.tagView.setVisibility(View.GONE);
                changeColor(viewHolder, true);
                break;
            // Any other code changes neither the tag nor the colors, so a recycled row keeps the
            // previous record's state.
            default:
                break;
        }


        return convertView;
    }

    /**
     * With expire true, the time, amount and ranking are all grey. With false, the time stays
     * grey, the amount uses 333333 and the ranking uses the orange theme color.
     */
    public void changeColor(ItemViewHolder viewHolder, boolean expire) {
        if (expire) {
            viewHolder.timeView.setTextColor(text_999);
            viewHolder.numberView.setTextColor(text_999);
            viewHolder.changedNumberView.setTextColor(text_999);
        } else {
            viewHolder.timeView.setTextColor(text_999);
            viewHolder.numberView.setTextColor(text_333);
            viewHolder.changedNumberView.setTextColor(text_ff9137);
        }
    }


    static class ItemViewHolder {
        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.time_view)
        TextView timeView;
        @BindView(R.id.number_view)
        TextView numberView;
        @BindView(R.id.change_text_view)
        TextView changeTextView;
        @BindView(R.id.changed_number_view)
        TextView changedNumberView;
        @BindView(R.id.change_layout)
        LinearLayout changeLayout;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.tag_view)
        SuperTextView tagView;

    }
}
