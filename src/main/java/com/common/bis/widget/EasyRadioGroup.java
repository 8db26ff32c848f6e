/*
 * Makes the enabled children of a LinearLayout act as a radio group or as a set of check boxes,
 * using each child's selected state. After inflation, init collects the enabled children into
 * clickView and gives each one a click listener. In radio mode a click selects that child and
 * deselects the others; in check-box mode it toggles only that child. Each click is reported to
 * the listener and stored as currentChecked, while setCurrentItem and clearChecked change the
 * selection without notifying anyone.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyRadioGroup extends LinearLayout {
    public static final int FUN_RADIO_GROUP = 1;
    public static final int FUN_CHECK_BOX = 2;
    private int functionType;
    private List<View> clickView;
    private View currentChecked;
    private OnEasyCheckedChangeListener checkedListener;

    public EasyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setCheckedListener(OnEasyCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    private void init() {
        clickView = new ArrayList<>();
        functionType = FUN_RADIO_GROUP;
        updateListener();
    }

    /**当前选中的View*/
    public View getCurrentCheckedView(){
        return currentChecked;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This runs once the children exist, so updateListener can see them; clickView stays null
        // until then, so setCurrentItem and updateListener must not be called before inflation
        // finishes.
        init();
    }

    private void resetOtherState(View clickTag) {
        for (View temp: clickView) {
            if (temp != clickTag) {
                if (temp.isSelected())
                    temp.setSelected(false);
            }
        }
    }

    public void clearChecked(){
        if(currentChecked!=null){
            currentChecked.setSelected(false);
            currentChecked = null;
        }
    }

    @Override
    public void childDrawableStateChanged(View child) {
        super.childDrawableStateChanged(child);
    }

    /**
     * Takes a child index, which also counts disabled children: with children A (enabled), B
     * (disabled) and C (enabled), setCurrentItem(2) selects C, but a click on C reports position
     * 1.
     */
    public void setCurrentItem(int position){
        getChildAt(position).setSelected(true);
        currentChecked = getChildAt(position);
        resetOtherState(getChildAt(position));
    }

    public void updateListener(){
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // The contains check lets updateListener run again after children are added without
            // duplicating entries; every entry's click listener is then replaced.
            if (v.isEnabled() && !clickView.contains(v)) {
                clickView.add(v);
            }
        }
        for (int j = 0; j < clickView.size(); j++) {
            final int position = j;
            clickView.get(j).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (functionType == FUN_RADIO_GROUP) {
                        if (!v.isSelected())
                            v.setSelected(true);
                        resetOtherState(v);
                    } else if (functionType == FUN_CHECK_BOX) {
                        if (v.isSelected())
                            v.setSelected(false);
                        else
                            v.setSelected(true);
                    }
                    if (checkedListener != null) {
                        checkedListener.onChecked(v, v.isSelected(), position);
                    }
                    currentChecked = v;
                }
            });
        }
    }

    public interface OnEasyCheckedChangeListener {
        void onChecked(View view, boolean isChecked, int position);
    }

}
