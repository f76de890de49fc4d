// Stand-in for the QQ open SDK (com.tencent.tauth), not served here.
// A plain stand-in: QQ is never present, so a share goes nowhere and no result comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Does nothing here, so the listener is never called, unlike in the SDK.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }
}
