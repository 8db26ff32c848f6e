/*
 * Adapter over one Items list with a load-more footer row, on by default, placed after the last
 * item. While hasFooter is true, getItem, getItemViewType and getItemCount treat the final
 * position as the footer. List indices equal adapter positions because nothing comes before the
 * items. The mutators edit the list and send matching RecyclerView notifications, except
 * changeItem(Object, Object), insertRangeItemsNoNotifyItem and clear, which leave notifying to the
 * caller.
 */
package com.business.core.libs.libraries.clui.multitype;

import com.business.core.libs.clutils.utils.CheckUtils;
import com.business.core.libs.libraries.clui.multitype.list.model.Foot;

/***
 * [支持footer的adapter封装]
 */
public class MultiSimpleAdapter extends MultiTypeAdapter {

    /**
     * Returned directly by getItems, so outside edits to it skip all notifications.
     */
    private Items mItems;

    /***
     * 是否添加、注册了上拉加载更多的footer
     */
    protected boolean hasFooter;

    public MultiSimpleAdapter() {
        super();
        mItems = new Items();
        hasFooter = true;
    }


    @Override
    public Object getItem(int position) {
        // Checked before touching the list, since the footer position equals mItems.size() and
        // would be out of range.
        if (position == getItemCount() - 1 && hasFooter) {
            // A new Foot on every call, so two calls never return the same instance.
            return new Foot();
        } else {
            return mItems.get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && hasFooter) {
            // A provider must be registered for Foot.class; otherwise indexOf throws or falls back
            // to the Empty type, depending on L.isEnable().
            return indexOf(Foot.class);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        if (hasFooter) {
            //如果添加了FootView,在items数量的基础+1
            return mItems.size() + 1;
        } else {
            return mItems.size();
        }
    }


    public boolean isEmpty() {
        return mItems.size() == 0;
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    /**
     * Sends no notification; the caller must refresh the footer row.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }


    /**
     * Puts the same object back and rebinds only its position, so changes made inside the object
     * become visible.
     */
    public void notifyItem(Object oldItem) {
        if (CheckUtils.isNotNull(oldItem) && mItems.contains(oldItem)) {
            int index = mItems.indexOf(oldItem);
            mItems.set(index, oldItem);
            notifyItemChanged(index);
        }
    }

    /**
     * Swaps the first equal item for the new one without notifying.
     */
    public void changeItem(Object oldItem, Object newItem) {
        if (!CheckUtils.isNull(oldItem) && !CheckUtils.isNull(newItem) && mItems.contains(oldItem)) {
            int index = mItems.indexOf(oldItem);
            mItems.set(index, newItem);
        }
    }

    /**
     * Remove then add at the same index replaces the item, and the whole list is rebound; an index
     * outside the list throws from ArrayList.remove.
     */
    public void changeItem(int index, Object o) {
        if (!CheckUtils.isNull(o)) {
            mItems.remove(index);
            mItems.add(index, o);
            notifyDataSetChanged();
        }
    }

    public void addItem(Object o) {
        if (CheckUtils.isNotNull(o)) {
            int positionStart = mItems.size();
            mItems.add(o);
            notifyItemInserted(positionStart);
        }
    }

    /**
     * 插入，insert
     */
    public void insertItem(Object o, int position) {
        // A position equal to the size appends; larger positions are ignored.
        if (!CheckUtils.isNull(o) && mItems.size() >= position) {
            mItems.add(position, o);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, mItems.size());
        }
    }

    /**
     * 插入，insert
     */
    public void insertRangeItems(Items o, int position) {
        if (!CheckUtils.isNull(o) && !o.isEmpty() && mItems.size() >= position) {
            mItems.addAll(position, o);
            notifyItemRangeInserted(position, o.size());
        }
    }

    /**
     * 插入，insert
     */
    public void insertRangeItemsNoNotifyItem(Items o, int position) {
        if (!CheckUtils.isNull(o) && !o.isEmpty() && mItems.size() >= position) {
            mItems.addAll(position, o);
        }
    }

    /**
     * 直接重置集合数据
     */
    public void setItems(Items o) {
        // Null or empty input is ignored, so this cannot empty the list; clear does that.
        if (!CheckUtils.isNull(o) && !o.isEmpty()) {
            mItems.clear();
            mItems.addAll(o);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加更多
     */
    public void addMoreItems(Items o) {
        // The new range starts at the old size, just before the footer row.
        if (CheckUtils.isNotEmpty(o)) {
            int positionStart = mItems.size();
            mItems.addAll(o);
            notifyItemRangeInserted(positionStart, o.size());
        }
    }


    /**
     * item存在，则删除
     */
    public void removeItem(Object o) {
        // Only the first equal occurrence is removed; the shifted tail is rebound so each row sees
        // its new position.
        if (mItems.contains(o)) {
            int index = mItems.indexOf(o);
            mItems.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, mItems.size() - index);
        }
    }

    public void removeRangeItems(int positionStart, int itemCount) {
        // Each removal at positionStart shifts the next element into that index, so itemCount
        // removals delete one contiguous block; no bounds check is made.
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            mItems.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
        notifyItemRangeChanged(positionStart + itemCount, mItems.size() - positionStart - itemCount);
    }

    /**
     * Clamps the block to the list end. Example: size 5, start 3, count 10 gives maxScopePosition
     * 5 and applyItemCount 2.
     */
    public void removeRangeItemsInScope(int positionStart, int itemCount) {
        if (positionStart < mItems.size()) {
            int maxScopePosition = Math.min(positionStart + itemCount, mItems.size());
            int applyItemCount = maxScopePosition - positionStart;
            for (int i = positionStart; i < maxScopePosition; i++) {
                mItems.remove(positionStart);
            }
            notifyItemRangeRemoved(positionStart, applyItemCount);
            notifyItemRangeChanged(positionStart, mItems.size() - positionStart - applyItemCount);
        }
    }

    /**
     * Deletes everything from positionStart to the end of the list; the footer row stays.
     */
    public void removeRangeToEnd(int positionStart) {
        if (positionStart < mItems.size()) {
            int size = mItems.size();
            int itemCount = size - positionStart;
            for (int i = positionStart; i < size; i++) {
                mItems.remove(positionStart);
            }
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }


    public Items getItems() {
        return mItems;
    }


    /**
     * Sends no notification; the caller must refresh the view.
     */
    public void clear() {
        mItems.clear();
    }


}
