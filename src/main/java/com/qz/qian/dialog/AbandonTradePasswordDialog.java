/*
 * Asks the user to confirm giving up on setting a trade password. The constructor builds a
 * CommonDialog with a centred message view, attaches a cancel listener and a confirm listener, and
 * shows it at once. Only the confirm path reaches the abstract onAbandon hook.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qz.qian.R;

/**
 * 确定放弃设置交易密码弹窗
 */
public abstract class AbandonTradePasswordDialog{

    /**
     * The dialog is shown from inside this constructor, so a subclass cannot configure it
     * beforehand. onAbandon runs only later, from a confirm click.
     */
    public AbandonTradePasswordDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("确定放弃设置交易密码?");
        TextView messageView = new TextView(context);
        messageView.setText("请设置交易密码用于交易验证");
        messageView.setTextColor(context.getResources().getColor(R.color.text_black));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageView.setLayoutParams(params);
        messageView.setGravity(Gravity.CENTER);
        // Replaces whatever the content panel held with the single message view.
        dialog.setContentViews(new View[]{messageView});
        dialog.setCancelListener(new AbandonCancelListener(this, dialog));
        dialog.setConfirmListener(new AbandonConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * Subclass hook, called after the dialog has been dismissed by a confirm click.
     */
    protected abstract void onAbandon();

}
