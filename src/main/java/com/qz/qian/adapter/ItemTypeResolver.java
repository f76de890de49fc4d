/*
 * Lets an adapter ask, per item, for its row type and layout.
 */
package com.qz.qian.adapter;

public interface ItemTypeResolver<T> {
    int getItemTypeCount();

    int getItemType(int position, T item);

    int getItemLayout(int position, T item);
}
