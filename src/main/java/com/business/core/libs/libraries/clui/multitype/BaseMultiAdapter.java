/*
 * Adapter over a typed list that can also show one header row at position 0 and one footer row at
 * the last position. Each of those rows is a Head or Foot marker object, and the views themselves
 * are held by HeadProvider and FootProvider. List indices are shifted by one when the header
 * exists, and a null list element is shown through the shared Empty model. Data-changing methods
 * notify the RecyclerView with ranges taken from getItemCount.
 */
package com.business.core.libs.libraries.clui.multitype;

import android.view.View;

import com.business.core.libs.libraries.clui.multitype.list.model.Empty;
import com.business.core.libs.libraries.clui.multitype.list.model.Foot;
import com.business.core.libs.libraries.clui.multitype.list.model.Head;
import com.business.core.libs.libraries.clui.multitype.list.provider.FootProvider;
import com.business.core.libs.libraries.clui.multitype.list.provider.HeadProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiAdapter<T> extends MultiTypeAdapter {

    /**
     * Copied into by updateData and addData; setData replaces it by reference.
     */
    protected List<T> all = new ArrayList<>();

    private Foot foot;
    private Head head;

    /**
     * Returned for null list entries so they bind through the EmptyProvider registered by
     * MultiTypeAdapter.
     */
    private Empty model = new Empty();

    public BaseMultiAdapter() {
        super();
        //注册Foot、head provider
        this.register(Foot.class, new FootProvider());
        this.register(Head.class, new HeadProvider());
    }

    /**
     * Example: header, three items and footer give a count of 5; position 0 is the head, 4 is the
     * foot, and 1 to 3 map to all[0] to all[2].
     */
    public final Object getItem(int position) {
        if (position == 0 && this.head != null) {
            return this.head;
        } else if (position == this.getItemCount() - 1 && this.foot != null) {
            return this.foot;
        } else {
            T result = this.getObject(this.head != null ? position - 1 : position);
            return result == null ? this.model : result;
        }
    }

    private T getObject(int position) {
        return this.all.get(position);
    }

    /**
     * Count is the number of list items plus one each for a present header and footer.
     */
    public final int getItemCount() {
        int size = this.getObjectCount();
        if (this.foot != null) {
            size++;
        }

        if (this.head != null) {
            ++size;
        }
        return size;
    }

    public int getObjectCount() {
        return this.all == null ? 0 : this.all.size();
    }

    /**
     * Reverse of getItem: header maps to 0, footer to the last position, list items shift by one
     * when a header exists.
     */
    public int indexOf(Object object) {
        if (object == this.head) {
            return 0;
        } else {
            return object == this.foot ? this.getItemCount() - 1 : (this.hasHeader() ? this.all.indexOf(object) + 1 : this.all.indexOf(object));
        }
    }

    /**
     * The first footer inserts a row at the old count; later calls only rebind the existing last
     * row with the added view.
     */
    public void addFooter(View view) {
        ((FootProvider) this.delegate.getProviderByClass(Foot.class)).addFooter(view);
        int position = this.getItemCount();
        if (this.foot == null) {
            this.foot = new Foot();
            this.notifyItemInserted(position);
        } else {
            this.notifyItemChanged(position - 1);
        }
    }

    public void removeFooter() {
        if (this.foot != null) {
            // Taken while foot is still set, so position - 1 is the footer's row.
            int position = this.getItemCount();
            this.foot = null;
            this.notifyItemRemoved(position - 1);
        }
    }

    public void addHead(View view) {
        ((HeadProvider) this.delegate.getProviderByClass(Head.class)).addHead(view);
        if (this.head == null) {
            this.head = new Head();
            this.notifyItemInserted(0);
        } else {
            this.notifyItemChanged(0);
        }
    }

    public void removeHead() {
        if (this.head != null) {
            this.head = null;
            this.notifyItemRemoved(0);
        }
    }

    public boolean hasHeader() {
        return this.head != null;
    }

    /**
     * Null data is ignored. Header and footer are detached so the removal covers every row, then
     * restored so the insert includes them. Example: header, 2 items, footer removes 4 rows; 5 new
     * items then insert 7.
     */
    public void updateData(List<T> data) {
        if (data == null)
            return;

        Foot foot = this.foot;
        Head head = this.head;
        int itemCount = this.getItemCount();
        this.all.clear();
        this.foot = null;
        this.head = null;
        this.notifyItemRangeRemoved(0, itemCount);
        this.foot = foot;
        this.head = head;
        this.all.addAll(data);
        this.notifyItemRangeInserted(0, getItemCount());
    }

    /**
     * New items start just before the footer row, which stays last. Example: header, 3 items,
     * footer gives count 5, so insertion starts at 4.
     */
    public void addData(List<T> array) {
        int position = this.getItemCount();
        if (this.foot != null)
            position -= 1;
        this.all.addAll(array);
        this.notifyItemRangeInserted(position, array.size());
    }

    /**
     * Same remove-then-reinsert as updateData; afterwards only the header and footer rows are
     * inserted again.
     */
    public void clear() {
        Foot foot = this.foot;
        Head head = this.head;
        int itemCount = this.getItemCount();
        this.all.clear();
        this.foot = null;
        this.head = null;
        this.notifyItemRangeRemoved(0, itemCount);
        this.foot = foot;
        this.head = head;
        this.notifyItemRangeInserted(0, this.getItemCount());
    }

    /**
     * The given list is kept by reference, so later updateData, addData and clear mutate the
     * caller's list. Null is kept as an empty list.
     */
    public void setData(List<T> data) {
        this.all = data == null ? new ArrayList<>() : data;
        this.notifyDataSetChanged();
    }

}
