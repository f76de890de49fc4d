/*
 * Base list adapter whose rows are bound through BaseAdapterHelper. newViewHolder picks the row
 * layout: either the fixed layoutId, or one chosen per item by the type resolver. Subclasses such
 * as RepayPlanAdapter override bindViewHolder to fill the row.
 */
package com.qz.qian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带ViewHolder的列表适配器,复用的convertView会先经过autoLayout缩放
 */
public abstract class HolderListAdapter<T> extends BaseListAdapter<T, BaseAdapterHelper> {

    public HolderListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public HolderListAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }

    //支持多种行布局
    public HolderListAdapter(Context context, ArrayList<T> data, ItemTypeResolver<T> typeResolver) {
        super(context, data, typeResolver);
    }

    /**
     * A recycled convertView is passed to AutoUtils.autoSize before reuse. A null one is
     * passed on unchanged.
     */
    @Override protected BaseAdapterHelper newViewHolder(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        // With a resolver, the layout is looked up from the item at this position, so items must
        // already hold an entry at that position.
        if (typeResolver != null) {
            //有多种行布局
            return BaseAdapterHelper.get(context, convertView, parent, typeResolver.getItemLayout(position, items.get(position)), position);
        }
        return BaseAdapterHelper.get(context, convertView, parent, layoutId, position);
    }

    public void setItems(List<T> newItems){
        super.replaceAll(newItems);
    }

}
