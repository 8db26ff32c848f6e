/*
 * Renders income records as rows of layout_income_item: the type as title, the content as detail,
 * the time, the amount with a leading plus sign, and a colored tag. Each new row gets a
 * ButterKnife-bound ViewHolder stored in its tag for reuse. Items come from the
 * AbstractListAdapter base by position.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.model.IncomItemModel;
import com.common.widget.SuperTextView;

public class IncomListAdapter extends AbstractListAdapter<IncomItemModel.IncomItem> {

    public Context mContext;
    public IncomListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_income_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IncomItemModel.IncomItem item = getItem(position);
        // When the type contains "红包", the detail text gets an icon drawn over its first
        // character. Any other or empty type shows the plain content.
        if(!TextUtils.isEmpty(item.getType()) && item.getType().contains("红包") ){
            // The "#" is a placeholder that the ImageSpan covers over range [0,1). For content
            // "abc" the text is "# abc", shown as icon, space, "abc".
            SpannableString spannableString = new SpannableString("# "+item.getContent());
            ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.income_redbag);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.detail.setText(spannableString);
        }else{
            holder.detail.setText(item.getContent());
        }

        holder.timeView.setText(item.getTime());
        holder.titleView.setText(item.getType());
        // The amount is shown with a plus sign in front, so a money value of 5 becomes "+5".
        holder.moneyView.setText("+"+item.getMoney());
        // A missing or malformed color string makes Color.parseColor throw. The catch then falls
        // back to the theme orange color resource.
        try {
            holder.tag.setShapeSolidColor2(Color.parseColor(item.getColor()));
        }catch (Exception e){
            holder.tag.setShapeSolidColor(R.color.theme_orange_color);
        }
       
        return convertView;
    }

    static public class ViewHolder {
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.detail)
        TextView detail;
        @BindView(R.id.time_view)
        TextView timeView;
        @BindView(R.id.money_view)
        TextView moneyView;
        @BindView(R.id.tag)
        SuperTextView tag;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
