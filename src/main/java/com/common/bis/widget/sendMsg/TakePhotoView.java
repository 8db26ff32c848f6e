package com.common.bis.widget.sendMsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the photos picked for a new post (filled by TakePhotoAdapter). It is measured at full
 * height, and it carries the ChangeListener that hears when a photo is removed.
 */
public class TakePhotoView extends GridView {

    public interface ChangeListener {
        /**
         * @param count    photos left
         * @param position index of the removed photo
         */
        void deleteChange(int count, int position);
    }

    private ChangeListener mChangeListener;

    public TakePhotoView(Context context) {
        super(context);
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TakePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeListener(ChangeListener listener) {
        mChangeListener = listener;
    }

    public ChangeListener getChangeListener() {
        return mChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
