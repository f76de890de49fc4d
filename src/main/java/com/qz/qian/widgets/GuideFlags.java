/*
 * Records that a guide screen was shown: each mark method writes a status preference under a fixed
 * key, whose value is the app's version name, an underscore and that same key.
 */
package com.qz.qian.widgets;

import android.content.Context;

import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;

/**
 * 引导页面显示标志
 */
public class GuideFlags {
    public static void markGuideMyInvest(Context context) {
        UserPrefs.putStatusPref("guideMyInvest", buildGuideKey(context, "guideMyInvest"));
    }

    public static void markGuideMyInvestRecode(Context context) {
        UserPrefs.putStatusPref("guideMyInvestRecode", buildGuideKey(context, "guideMyInvestRecode"));
    }

    public static void markQianbaobao(Context context) {
        UserPrefs.putStatusPref("qianbaobao", buildGuideKey(context, "qianbaobao"));
    }

    public static void markMyAccountInfo(Context context) {
        UserPrefs.putStatusPref("myAccountInfo", buildGuideKey(context, "myAccountInfo"));
    }

    public static void markMyAccountInfoAgain(Context context) {
        UserPrefs.putStatusPref("myAccountInfoAgain", buildGuideKey(context, "myAccountInfoAgain"));
    }

    /**
     * Example: version name "3.0" and key "qianbaobao" give "3.0_qianbaobao", so the stored value
     * differs between app versions.
     */
    private static String buildGuideKey(Context context, String originalKey) {
        String version = CommonUtils.getAppVersionName(context);
        return version + "_" + originalKey;
    }
}
