/*
 * Lists RecordItem messages in rows of integral_list_item, each showing the message text and its
 * creation time formatted as "yyyy-MM-dd HH:mm". The ItemViewHolder is bound once for each new row
 * and kept in the view tag for reuse.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.assistant.activity.util.DateUtil;
import com.common.model.RecordItem;

public class IntegralMsgListAdapter extends AbstractListAdapter<RecordItem> {

    public IntegralMsgListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.integral_list_item, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ItemViewHolder) convertView.getTag();
        final RecordItem item = getItem(position);

        viewHolder.content.setText(item.message);
        // create_time is scaled by 1000 before formatting. The long literal keeps the product in
        // long arithmetic, so even if create_time is an int, a value like 1,600,000,000 does not
        // overflow.
        viewHolder.timeView.setText(DateUtil.getDateStr(item.create_time * 1000l, "yyyy-MM-dd HH:mm"));
        return convertView;
    }


    static public class ItemViewHolder {
        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.check_view)
        TextView checkView;
        @BindView(R.id.time_view)
        TextView timeView;
    }
}
