/*
 * Callback fired by RedpacketAdapter after its red packet selection changes.
 */
package com.qz.qian.adapter;

/**
 * 红包选择变化的回调
 */
public interface OnSelectionChangedListener {
    void onSelectionChanged();
}
