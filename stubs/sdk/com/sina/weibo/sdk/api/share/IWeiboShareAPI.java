// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk), not served here.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, BaseRequest request);
}
