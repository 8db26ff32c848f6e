/*
 * Shared base for the header and footer providers: it wraps a supplied view in a RelativeLayout
 * sized for a RecyclerView row, and matchType decides which dimensions fill the parent. Subclasses
 * call createViewHolder when a holder is built and addView when binding moves their view into a
 * wrapper. Both read the same matchType bits.
 */
package com.business.core.libs.libraries.clui.multitype.list.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.business.core.libs.libraries.clui.multitype.ItemViewProvider;

abstract class HeadFootProvider<T, H extends RecyclerView.ViewHolder> extends ItemViewProvider<T, H> {

    /**
     * matchType is a bit mask: WIDTH_MATCH (1) and HEIGHT_MATCH (2) combine into ALL (3). The
     * default constructor uses width only, which gives a MATCH_PARENT width and a WRAP_CONTENT
     * height.
     */
    public static final int WIDTH_MATCH = 1;
    public static final int HEIGHT_MATCH = 2;
    public static final int ALL = WIDTH_MATCH | HEIGHT_MATCH;
    public final int matchType;

    public HeadFootProvider() {
        this.matchType = WIDTH_MATCH;
    }

    public HeadFootProvider(int matchType) {
        this.matchType = matchType;
    }

    /**
     * Copies existing params into RelativeLayout form. It uses the MarginLayoutParams constructor
     * when that applies, so margins survive the conversion.
     */
    public static RelativeLayout.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) p);
        } else {
            return new RelativeLayout.LayoutParams(p);
        }
    }

    View createViewHolder(Context context, View itemView) {
        if (itemView == null) {
            RelativeLayout view = new RelativeLayout(context);
            // For matchType 2 only, the wrapper gets WRAP_CONTENT width and MATCH_PARENT height;
            // for 3, both are MATCH_PARENT.
            view.setLayoutParams(new RecyclerView.LayoutParams((matchType & WIDTH_MATCH) == WIDTH_MATCH? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, (matchType & HEIGHT_MATCH) == HEIGHT_MATCH ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        } else {
            // The view is detached from any previous parent first, because adding a view that
            // already has a parent throws.
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            RelativeLayout view = new RelativeLayout(context);
            view.setLayoutParams(new RecyclerView.LayoutParams((matchType & WIDTH_MATCH) == WIDTH_MATCH? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, (matchType & HEIGHT_MATCH) == HEIGHT_MATCH ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(view, itemView);
            return view;
        }
    }

    void addView(RelativeLayout wrapper, View itemView) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        RelativeLayout.LayoutParams relativeParam;
        relativeParam = null;
        if (layoutParams == null) {
            // A view with no params gets the same matchType sizing as the wrapper.
            relativeParam = new RelativeLayout.LayoutParams((matchType & WIDTH_MATCH) == WIDTH_MATCH? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, (matchType & HEIGHT_MATCH) == HEIGHT_MATCH ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Existing params are changed in place: width is forced to MATCH_PARENT when
            // WIDTH_MATCH is set, but height is never overridden here.
            if ((matchType & WIDTH_MATCH) == WIDTH_MATCH) {
                layoutParams.width = (ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                relativeParam = (RelativeLayout.LayoutParams) layoutParams;
            } else {
                relativeParam = generateLayoutParams(layoutParams);
            }
        }
        wrapper.addView(itemView, relativeParam);
    }
}
