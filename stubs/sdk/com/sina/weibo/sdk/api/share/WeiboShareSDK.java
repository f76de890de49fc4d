// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk), not served here.
// A plain stand-in: Weibo is never present, so registering and sending fail (false, as the SDK
// answers without the Weibo app) and no response comes back.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        // Always false here; the SDK registers and sends through an installed Weibo app.
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                return false;
            }
        };
    }
}
