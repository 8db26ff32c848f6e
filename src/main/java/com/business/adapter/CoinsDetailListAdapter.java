/*
 * List adapter for coin records. Each row shows a CoinItem's remark, its time as year-month-day
 * hour:minute, and its amount, with a leading plus when type is "1"; the change layout is always
 * hidden. Rows are recycled through a view holder stored as the view's tag.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.assistant.activity.util.DateUtil;
import com.common.model.CoinItem;

public class CoinsDetailListAdapter extends AbstractListAdapter<CoinItem> {

    public CoinsDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row is inflated and its holder bound only once; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_jf_record_item, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        CoinItem dailyItem = getItem(position);
        holder.titleView.setText(dailyItem.remark);
        // getLong is treated as seconds and scaled to milliseconds, for example 90 becomes 90000.
        // The L suffix keeps the product a long.
        holder.timeView.setText(DateUtil.getDateStr(dailyItem.getLong() * 1000L, "yyyy-MM-dd HH:mm"));
        // Putting the literal first keeps a null type from throwing; any type other than "1" shows
        // the amount unchanged.
        if ("1".equalsIgnoreCase(dailyItem.type)) {
            holder.numberView.setText("+" + dailyItem.amount);
        } else {
            holder.numberView.setText(dailyItem.amount);
        }
        // Set on every bind, so a recycled row never shows this layout.
        holder.changeLayout.setVisibility(View.GONE);
        return convertView;
    }

    public static class ItemViewHolder {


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

        public ItemViewHolder(View view) {
            // Fills the annotated fields through the generated
            // CoinsDetailListAdapter$ItemViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);

        }


    }
}
