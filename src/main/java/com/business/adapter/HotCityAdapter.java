/*
 * Feeds a list of CityInfo into an AutoHeightGridView as cells that show the city name and, when
 * flagged, a festival icon. The constructor, addItem and addAll append to an internal copy,
 * clearCityList empties it, and getView reads from it by position. Cell clicks go to the listener
 * set through setOnItemClickListener, which receives the clicked view and its position.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotec.club.R;
import com.common.bis.widget.AutoHeightGridView;
import com.common.question.model.CityInfo;
import com.common.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends AutoHeightGridAdapter {


    LayoutInflater mInflater;
    AutoHeightGridView.OnItemClickListener mOnItemClickListener;

    /**
     * The adapter's own list. The constructor copies the caller's entries into it, so later
     * changes to the caller's list do not reach the grid.
     */
    ArrayList<CityInfo> mCityList = new ArrayList<>();


    public HotCityAdapter(Context context, List<CityInfo> cityList) {
        super(context);
        mInflater = LayoutInflater.from(context);
        if (cityList != null) {
            mCityList.addAll(cityList);
        }
    }

    @Override
    public int getCount() {
        return mCityList.size();
    }

    @Override
    public CityInfo getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for positions outside 0 to size-1.
        return mCityList.get(position);
    }

    @Override
    public View getView(final int position, View convertView) {
        final ViewHolder viewHolder;
        // On first use the cell's two child views are found once and cached in the tag. A recycled
        // cell reuses that tag instead of looking them up again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.layout_apply_city_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_car_festival);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CityInfo cityInfo = getItem(position);
        viewHolder.text.setText(cityInfo.getCityName());
        // Only a flag of exactly 1 shows the icon. Any other value hides it, which also removes an
        // icon left over from a recycled cell.
        if (cityInfo.getXueche_festival() == 1) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayPic(cityInfo.getFestival_icon(), viewHolder.imageView);
        }else {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // The listener is set on each bind so that the captured position matches the cell's
        // current entry. mOnItemClickListener is read at click time, so a listener set after
        // binding still receives clicks.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }


    public void addItem(CityInfo model) {
        if (model != null) {
            mCityList.add(model);
        }
    }

    public void addAll(List<CityInfo> data) {
        if (data != null) {
            mCityList.addAll(data);
        }
    }

    public void clearCityList() {
        if (mCityList != null) {
            mCityList.clear();
        }
    }

    static class ViewHolder {
        TextView text;
        ImageView imageView;
    }

    public void setOnItemClickListener(AutoHeightGridView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
