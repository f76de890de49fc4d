// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, 2.x), not served here.
// A plain stand-in: WeChat is never present, so a request is not sent (sendReq answers false, as
// the SDK does when WeChat is not installed) and no response comes back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Arguments are ignored, and sendReq never reaches WeChat, unlike in the SDK.
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
