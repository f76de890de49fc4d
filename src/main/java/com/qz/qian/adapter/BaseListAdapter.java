/*
 * Base for list adapters that keep their own copy of the items and leave row creation and binding
 * to subclasses through newViewHolder and bindViewHolder. Row types come either from an
 * ItemTypeResolver or from a fixed scheme: type 1 for items and type 0 for an optional trailing
 * header slot, counted when hasHeader is set. Each mutator changes the copied list and then calls
 * notifyDataSetChanged so the list redraws.
 */
package com.qz.qian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qz.qian.widgets.HeaderChecker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter
        implements HeaderChecker {
    protected static final String TAG = BaseListAdapter.class.getSimpleName();

    protected final Context context;

    protected final List<T> items;
    protected int layoutId; // 使用 ItemTypeResolver 的适配器无须传递 layoutId
    protected ItemTypeResolver<T> typeResolver;

    protected boolean hasHeader=false;

    public BaseListAdapter(Context context, int layoutId, List<T> items) {

        if (items == null) items = new ArrayList<T>();
        // The list is copied, so later changes to the caller's list are not seen; a null list
        // becomes empty.
        this.items = new ArrayList<T>(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Resolver-based adapters leave layoutId at 0 and pick layouts through the resolver.
     */
    public BaseListAdapter(Context context, ArrayList<T> items, ItemTypeResolver<T> typeResolver) {

        this.typeResolver = typeResolver;
        if (items == null) items = new ArrayList<T>();
        this.items = new ArrayList<T>(items);
        this.context = context;
    }

    public BaseListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    @Override
    public int getCount() {
        // The header slot sits after the items: with 3 items and hasHeader set, the count is 4 and
        // position 3 is the header.
        return (hasHeader?1:0)+items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside the items, including the header slot, yield null, and getView passes
        // that null on to bindViewHolder.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type is reserved for the header on top of the resolver's types; without a resolver,
        // the two types are header and item.
        return typeResolver != null ? typeResolver.getItemTypeCount() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(hasHeader){
            if (typeResolver != null) {
                if (position >= items.size()) return 0;
                return typeResolver.getItemType(position,items.get(position));
            }
        }else{
            if (typeResolver != null) {
                return typeResolver.getItemType(position,items.get(position));
            }
        }
        // Without a resolver, positions past the items are the header (type 0) and all others are
        // items (type 1).
        if (position >= items.size()) return 0; //header
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H helper = newViewHolder(position, convertView, parent);
        T item = getItem(position);
        helper.setTag(item);

        bindViewHolder(helper, item);

        return helper.getConvertView();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only item positions are clickable; the header slot is disabled.
        return position < items.size();
    }

    protected abstract H newViewHolder(int position, View convertView, ViewGroup parent);

    protected abstract void bindViewHolder(H helper, T item);

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isHeader(int position) {
        return false;
    }
}
