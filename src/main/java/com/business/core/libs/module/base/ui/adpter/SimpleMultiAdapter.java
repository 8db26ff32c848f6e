/*
 * Presents a data list framed by an optional header row at position 0 and an optional footer row
 * at the last position, each drawn by the provider registered in the constructor. Every position
 * mapping in getItem, getItemCount and indexOf follows from whether head and foot are non-null, so
 * those fields must change together with the matching notify call. New data is inserted just
 * before the footer, and clearing removes every row before reinserting only the header and footer.
 */
package com.business.core.libs.module.base.ui.adpter;

import android.view.View;

import com.business.core.libs.libraries.clui.multitype.Items;
import com.business.core.libs.libraries.clui.multitype.MultiTypeAdapter;
import com.business.core.libs.libraries.clui.multitype.list.model.Empty;
import com.business.core.libs.libraries.clui.multitype.list.model.Foot;
import com.business.core.libs.libraries.clui.multitype.list.model.Head;
import com.business.core.libs.libraries.clui.multitype.list.provider.FootProvider;
import com.business.core.libs.libraries.clui.multitype.list.provider.HeadProvider;

public class SimpleMultiAdapter extends MultiTypeAdapter {
    private Head head;
    private Foot foot;
    protected Items all = new Items();
    /**
     * Returned by getItem when the backing list yields null at a data position.
     */
    private Empty model = new Empty();

    public SimpleMultiAdapter() {
        register(Foot.class, new FootProvider());
        register(Head.class, new HeadProvider());
    }

    @Override
    public final Object getItem(int position) {

        Object item = null;
        if (position == 0 && this.head != null) {
            item = this.head;
        } else if (position == getItemCount() - 1 && this.foot != null) {
            item = this.foot;
        } else {
            // With a header, adapter position 3 maps to data index 2.
            item = getObject(this.head != null ? position - 1 : position);
            if (item == null) {
                item = model;
            }
        }
        return item;
    }

    public Object getObject(int pos) {
        return all.get(pos);
    }

    @Override
    public final int getItemCount() {
        int total = getObjectCount();
        if (foot != null) {
            total++;
        }
        if (head != null) {
            total++;
        }
        return total;
    }

    public int getObjectCount() {
        // setData(null) leaves an empty list here, which counts as zero items.
        return all == null ? 0 : all.size();
    }

    public int indexOf(Object object) {
        int index;
        if (object == head) {
            index = 0;
        } else if (object == foot) {
            index = getItemCount() - 1;
        } else {
            index = all.indexOf(object);
            if (hasHeader()) {
                // Data index 2 becomes adapter position 3 when a header is shown.
                index++;
            }
        }
        return index;
    }

    /***********************************************foot*****************************************************************************/


    public void addFooter(View footerView) {
        ((FootProvider) delegate.getProviderByClass(Foot.class)).addFooter(footerView);
        // Before a footer exists, the current count is exactly the position the new footer will
        // take.
        int position = getItemCount();
        if (foot == null) {
            foot = new Foot();
            notifyItemInserted(position);
        } else {
            position -= 1;
            notifyItemChanged(position);
        }
    }

    public void removeFooter() {
        if (foot != null) {
            // Counted while foot is still set, so position - 1 is the footer's slot.
            int position = getItemCount();
            foot = null;
            notifyItemRemoved(position - 1);

        }
    }

    /***********************************************header*****************************************************************************/

    public void addHead(View header) {
        ((HeadProvider) delegate.getProviderByClass(Head.class)).addHead(header);
        if (head == null) {
            head = new Head();
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    public void removeHead() {
        if (head != null) {
            head = null;
            notifyItemRemoved(0);
        }
    }

    public boolean hasHeader() {
        return head != null;
    }

    /***********************************************data*****************************************************************************/
    public void updateData(Items items) {
        // Null is ignored and the current rows stay as they are.
        if (items == null) {
            return;
        }
        clear();
        addData(items);
    }

    public void addData(Items items) {
        // With 4 items, head and foot (6 rows), the new range starts at 5, pushing the footer
        // after it; items must be non-null, which only updateData checks.
        int insertPosition = getItemCount() - (foot == null ? 0 : 1);
        all.addAll(items);
        notifyItemRangeInserted(insertPosition, items.size());
    }

    public void clear() {
        // Head and foot are detached so the reinsert count covers only them: with both set, 6 rows
        // are removed and 2 come back at positions 0 and 1.
        Foot tempFoot = foot;
        Head tempHead = head;
        int itemCount = getItemCount();
        all.clear();
        foot = null;
        head = null;
        notifyItemRangeRemoved(0, itemCount);
        this.foot = tempFoot;
        this.head = tempHead;
        notifyItemRangeInserted(0, getItemCount());
    }

    public void setData(Items all) {
        // Keeps the caller's list itself, so later changes to it show up here. Null is allowed
        // and is kept as an empty list.
        this.all = all == null ? new Items() : all;
        // The whole list is replaced, so a full refresh is signalled rather than a range change.
        notifyDataSetChanged();
    }
}
