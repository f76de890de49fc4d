/*
 * Builds an intent that installs an APK, and opens the dialler with a number filled in. The
 * FileProvider authority here is also checked by ImagePathResolver to recognise the app's own
 * content Uris.
 */
package com.qz.qian.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.qz.qian.MyApplication;

import java.io.File;

public class InstallIntentUtils {
    /**
     * FileProvider authority declared in the manifest (external storage, res/xml/file_paths).
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.qz.qian.fileprovider";

    /**
     * 安装apk的Intent
     */
    public static Intent createInstallIntent(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a Context that is not an activity, such as a
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(apkPath);
        Uri uri;
        // From Android 7 a file:// uri may not leave the app; the installer gets a content uri.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MyApplication.getInstance(), FILE_PROVIDER_AUTHORITY, apkFile);
            // Without this read grant, the installer could not open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the number and the user places the call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
