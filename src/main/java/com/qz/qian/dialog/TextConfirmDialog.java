/*
 * Builds and shows a CommonDialog as soon as it is constructed: a padded text view with the
 * cancel-close message, no title and black cancel text. Cancel only dismisses, while confirm
 * dismisses and then calls onConfirm, which subclasses implement.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.utils.DensityUtils;

/**
 * 文本证实对话框
 */
public abstract class TextConfirmDialog {


    public TextConfirmDialog(Context context) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.hideTitle();

        TextView tv = new TextView(context);
        tv.setText(R.string.dialog_cancel_close);
        tv.setTextSize(16);
        tv.setTextColor(context.getResources().getColor(R.color.theme_title));
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding is given in dp and converted to pixels, 15 dp left and right and 20 dp top and
        // bottom, so it scales with screen density.
        int p = DensityUtils.dp2px(context, 15);
        int v = DensityUtils.dp2px(context, 20);
        tv.setPadding(p, v, p, v);

        dialog.setContentViews(new View[]{tv});
        dialog.setCancelListener(new DismissOnClickListener(TextConfirmDialog.this,dialog));

        dialog.setCancelTextColor(Color.BLACK);
        dialog.setConfirmListener(new ConfirmOnClickListener(TextConfirmDialog.this,dialog));

        dialog.show();
    }

    /**
     * 证实事件处理器
     */
    protected abstract void onConfirm();

}
