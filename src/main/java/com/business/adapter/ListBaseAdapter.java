package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.business.core.libs.libraries.clui.annotation.ResourceId;
import com.common.annotation.Layout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter whose row holder is described by annotations: the holder class names
 * its layout with {@link Layout}, and each public view field names its view id with
 * {@link ResourceId}. A holder is created per row view, stored as the view's tag and reused.
 */
public abstract class ListBaseAdapter<T, VH> extends BaseAdapter {

    private final Context mContext;
    private final Class<VH> mHolderClass;
    private final ArrayList<T> mItems = new ArrayList<>();

    public ListBaseAdapter(Context context, Class<VH> holderClass) {
        mContext = context;
        mHolderClass = holderClass;
    }

    /**
     * Fills the holder for the row at position.
     */
    public abstract void populateHolder(int position, View convertView, ViewGroup parent, T item, VH holder);

    public Context getContext() {
        return mContext;
    }

    /**
     * The live list; callers that change it must call notifyDataSetChanged.
     */
    public ArrayList<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView != null && convertView.getTag() != null
                && mHolderClass.isInstance(convertView.getTag())) {
            holder = (VH) convertView.getTag();
        } else {
            convertView = createView(parent);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }
        populateHolder(position, convertView, parent, getItem(position), holder);
        return convertView;
    }

    private View createView(ViewGroup parent) {
        Layout layout = mHolderClass.getAnnotation(Layout.class);
        if (layout == null) {
            throw new IllegalStateException(mHolderClass.getName() + " has no @Layout");
        }
        return LayoutInflater.from(mContext).inflate(layout.value(), parent, false);
    }

    /**
     * Instantiates the holder (an inner holder class gets this adapter's enclosing instance where
     * needed) and binds every @ResourceId field to its view.
     */
    private VH createHolder(View root) {
        VH holder;
        try {
            holder = newHolder();
            for (Field field : mHolderClass.getDeclaredFields()) {
                ResourceId resourceId = field.getAnnotation(ResourceId.class);
                if (resourceId == null || resourceId.ignore() || resourceId.value() == 0) {
                    continue;
                }
                field.setAccessible(true);
                field.set(holder, root.findViewById(resourceId.value()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create holder " + mHolderClass.getName(), e);
        }
        return holder;
    }

    private VH newHolder() throws ReflectiveOperationException {
        try {
            java.lang.reflect.Constructor<VH> constructor = mHolderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException noDefault) {
            // A non-static inner holder takes its enclosing instance as the only argument.
            for (java.lang.reflect.Constructor<?> constructor : mHolderClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(this)) {
                    constructor.setAccessible(true);
                    return mHolderClass.cast(constructor.newInstance(this));
                }
            }
            throw noDefault;
        }
    }
}
