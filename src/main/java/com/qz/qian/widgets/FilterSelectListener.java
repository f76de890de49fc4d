/*
 * Single-method callback that delivers the RecordType chosen in the filter to whoever set it up.
 */
package com.qz.qian.widgets;

import com.qz.qian.dialog.RecordType;

/**
 * 资金记录筛选项选中的回调
 */
public interface FilterSelectListener {
    void onFilterSelected(RecordType recordType);
}
