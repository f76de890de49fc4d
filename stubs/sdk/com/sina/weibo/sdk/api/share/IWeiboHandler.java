// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk), not served here.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
