/*
 * Binds MyBankItem rows for the MyBankFragment menu list. Each row gets the item's icon and its
 * value, a hint that is cleared when absent, and a remark view that is shown only when the item
 * has remark text.
 */
package com.qz.qian.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;

import java.util.List;

class MyBankAdapter extends HolderListAdapter<MyBankItem> {

    final MyBankFragment fragment;

    MyBankAdapter(MyBankFragment fragment, Context context, int layoutRes, List<MyBankItem> objects) {
        super(context, layoutRes, objects);
        this.fragment = fragment;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, MyBankItem item) {
        if (item != null) {
            helper.setImageResource(R.id.drawable_res, item.getLabelRes());
            String value = item.getValue();
            // Value text is written only when it is non-empty; an empty value leaves the view's
            // current text as it is.
            if (!TextUtils.isEmpty(value)) {
                helper.setText(R.id.value, value);
            }
            String hint = item.getHint();
            if (!TextUtils.isEmpty(hint)) {
                helper.setText(R.id.hint, hint);
            } else {
                helper.setText(R.id.hint, "");
            }
            String remark = item.getRemark();
            // A null remark hides the view. Remark is null by default for a MyBankItem that was
            // never given one.
            if (TextUtils.isEmpty(remark)) {
                helper.setVisible(R.id.remark, false);
                return;
            }
            helper.setVisible(R.id.remark, true);
            helper.setText(R.id.remark, remark);
        }
    }
}
