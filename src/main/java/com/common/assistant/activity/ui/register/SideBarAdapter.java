/*
 * Adapts a list of SortObject entries to list rows that show each entry's city name, and passes
 * row taps to an OnItemClickListener by position. It also implements SectionIndexer, so an index
 * bar can jump to the first entry with a given letter. The adapter keeps the list by reference.
 * setData replaces it and triggers a redraw, and getPositionForSection scans that same list.
 */
package com.common.assistant.activity.ui.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.common.assistant.R;
import com.common.assistant.model.SortObject;

import java.util.List;

public class SideBarAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<SortObject> list;
	/**
	 * Optional; while it is null, row taps do nothing.
	 */
	private OnItemClickListener onItemClickListener;
	
	private SectionIndexer mIndexer;
	
	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public SideBarAdapter(Context context, List<SortObject> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	/**
	 * Swaps the backing list and notifies observers, so the attached view asks getCount and
	 * getView again.
	 */
	public void setData(List<SortObject> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		// A recycled row without a ViewHolder tag is inflated fresh; only tagged rows are reused.
		if (convertView == null || convertView.getTag() == null) {
			view = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_city_hot_item, null);
			view.tvTitle = (TextView) convertView.findViewById(R.id.choose_city_hot_item_title);
			convertView.setTag(view);
		}else{
			view = (ViewHolder) convertView.getTag();
		}
		
		SortObject item = (SortObject) getItem(position);
		if(null != item){
			if(null != item.getCity()){
				view.tvTitle.setText(item.getCity().getName());
			}
			// The listener is set again on every bind because a recycled row still holds the
			// closure for its previous position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
		}
		
		return convertView;
	}

	static final class ViewHolder{
		TextView tvTitle;
	}
	
	public interface OnItemClickListener{
		void onItemClick(int position);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Section index 0x21 always maps to position 0; any other index is compared with the
		// uppercased first character of each entry's letter.
		if (sectionIndex == 0x21) {
			return 0;
		}
		int count = getCount();
		for (int i = 0; i < count; i++) {
			char c = list.get(i).getLetter().toUpperCase().charAt(0);
			// Returns one past the match: if index 2 is the first entry whose letter starts with
			// 'B', section 'B' yields 3. With no match the method returns -1.
			if (c == sectionIndex) {
				return i + 1;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
}
