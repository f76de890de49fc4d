/*
 * Bottom dialog offering four share targets. init makes the window full width, anchors it to the
 * bottom over a dimmed background, keeps it open on outside taps and routes the four buttons to
 * onClick. onClick maps the tapped id to a ShareChannel, hands it to the listener and then closes
 * the dialog.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qz.qian.R;

/**
 *分享对话框
 */
public class ShareDialog extends CommonDialog implements View.OnClickListener {

    private ShareListener listener;

    public ShareDialog(Context context, ShareListener listener) {
        super(context, R.layout.dialog_share);
        this.listener = listener;
        init();

    }

    private void init() {
        setWidthRatio(1f);
        setAnimationStyle(R.style.dialog_from_bottom_animation);
        // Unlike the photo picker, an outside tap does not close this dialog; a button is needed.
        setCanceledOnTouchOutside(false);

        Window win = this.getWindow();
        WindowManager.LayoutParams winParam = win.getAttributes();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        winParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winParam.dimAmount = 0.5f;
        // dimAmount 0.5 darkens the screen behind by half once the attributes are written back.
        getWindow().setAttributes(winParam);

        bindClick(R.id.share_qq);
        bindClick(R.id.share_weibo);
        bindClick(R.id.share_weixin);
        bindClick(R.id.share_pengyouquan);
    }

    private void bindClick(int id) {
        findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_qq:
                notifyShare(ShareChannel.QQ);
                break;
            case R.id.share_weibo:
                notifyShare(ShareChannel.WEIBO);
                break;
            case R.id.share_weixin:
                notifyShare(ShareChannel.WEIXIN);
                break;
            // The share_pengyouquan button is reported as WEIXIN_SPACE.
            case R.id.share_pengyouquan:
                notifyShare(ShareChannel.WEIXIN_SPACE);
                break;
        }
        // Dismisses after any click, including ids the switch does not list.
        dismiss();

    }

    private void notifyShare(ShareChannel channel) {
        // A null listener is allowed; the dialog still closes.
        if (listener != null) {
            listener.onShare(channel);
        }
    }

}
