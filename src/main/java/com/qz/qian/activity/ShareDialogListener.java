/*
 * Sends the held share content to the channel picked in the share dialog, using the activity's
 * ShareHelper instance and passing the activity's lifecycleHelper along. QQ, WEIBO, WEIXIN and
 * WEIXIN_SPACE each map to their own ShareHelper method; any other channel value, or null, does
 * nothing.
 */
package com.qz.qian.activity;

import com.qz.qian.dialog.ShareChannel;
import com.qz.qian.dialog.ShareListener;
import com.qz.qian.utils.ShareContent;
import com.qz.qian.utils.ShareHelper;

class ShareDialogListener implements ShareListener {
    final BaseActivity activity;
    final ShareContent shareContent;

    ShareDialogListener(BaseActivity activity, ShareContent shareContent) {
        this.activity = activity;
        this.shareContent = shareContent;
    }

    @Override
    public void onShare(ShareChannel channel) {
        if (ShareChannel.QQ == channel) {
            ShareHelper.getInstance(activity).shareToQq(activity, shareContent, activity.lifecycleHelper);
        } else if (ShareChannel.WEIBO == channel) {
            ShareHelper.getInstance(activity).shareToWeibo(activity, shareContent, activity.lifecycleHelper);
        } else if (ShareChannel.WEIXIN == channel) {
            ShareHelper.getInstance(activity).shareToWeixin(activity, shareContent, activity.lifecycleHelper);
        } else if (ShareChannel.WEIXIN_SPACE == channel) {
            ShareHelper.getInstance(activity).shareToWeixinSpace(activity, shareContent, activity.lifecycleHelper);
        }
    }
}
