/*
 * Shows a focusable popup holding a list of icon-and-title rows, and reports to one
 * IOnItemClickListener. Tapping a row dismisses the popup and then reports the row position; any
 * dismissal also calls onDismiss. The constructor builds the content view and sets a fixed width.
 * setData then supplies the list and resizes the popup height to fit the measured rows. The inner
 * adapter reads the outer list field directly, so getCount stays 0 until setData runs.
 */
package com.common.assistant.activity.ui.student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.assistant.R;
import com.common.assistant.activity.util.DimenUtil;
import com.common.assistant.activity.util.ListViewUtil;
import com.common.assistant.model.ImageText;

import java.util.List;

public class MoreSpinerPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
	
	private Context mContext;
	private List<ImageText> list;
	
	private ListView mListView;
	private IOnItemClickListener onItemSelectListener;
	
	private MoreSpinerAdapter adapter;
	
	public interface IOnItemClickListener{
		void onItemClick(int pos);
		void onDismiss();
	}
	
	public MoreSpinerPopWindow(Context context) {
		super(context);
		// Registers itself so that every dismissal, including the one a row tap triggers, is
		// forwarded through onDismiss.
		setOnDismissListener(this);
		this.mContext = context;
		init();
	}

	public void setOnItemListener(IOnItemClickListener onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
	}

	private void init () {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_student_more__window, null);
		mListView = (ListView) view.findViewById(R.id.popup_student_more_listview);
		adapter = new MoreSpinerAdapter();
		mListView.setAdapter(adapter);
		
		view.measure(0, 0);
        setContentView(view);
        
        // The width comes from a dimension resource that is converted to dip and then back to
        // pixels through DimenUtil.
        setWidth(DimenUtil.dip2px(mContext, DimenUtil.px2dip(mContext, mContext.getResources().getDimension(R.dimen.student_operation_pop_up_width))));
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A fully transparent background is set so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.open_animation);
	}

	public void setData(List<ImageText> list){
		this.list = list;
		adapter.notifyDataSetChanged();

		// The height is what ListViewUtil computes from the list's children, plus 10dp converted
		// to pixels. It must follow notifyDataSetChanged so the measurement sees the new rows.
		setHeight(ListViewUtil.setListViewHeightBasedOnChildren(mListView) + DimenUtil.dip2px(mContext, 10.0F));
	}

	@Override
	public void onDismiss() {
		if(onItemSelectListener != null) {
			onItemSelectListener.onDismiss();
		}
	}
	
	private class MoreSpinerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list and an empty list both report zero rows.
			return list != null && !list.isEmpty() ? list.size():0;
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
			if (convertView == null || convertView.getTag() == null) {
				view = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.spiner_item_with_image, null);
				view.title = (TextView) convertView.findViewById(R.id.spinner_item_with_image_text);
				convertView.setTag(view);
			}else{
				view = (ViewHolder) convertView.getTag();
			}

			ImageText text = list.get(position);
			if (null != text){
				// The icon's bounds are set to its minimum size because setCompoundDrawables,
				// unlike the WithIntrinsicBounds variant, uses whatever bounds the drawable
				// already has.
				Drawable drawable = mContext.getResources().getDrawable(text.getResId());
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				view.title.setCompoundDrawables( drawable, null, null, null);
				view.title.setText(text.getTitle());
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed before the listener learns which position was tapped.
					dismiss();
					if(null != onItemSelectListener){
						onItemSelectListener.onItemClick(position);
					}
				}
			});

			return convertView;
		}

		class ViewHolder{
			TextView title;
		}
	}
}
