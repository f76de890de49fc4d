/*
 * Turns an image Uri into a file system path, and returns null when no rule applies. It tries
 * document Uris first, then content Uris, then file Uris. Document Uris are split by provider
 * authority. Media and download documents, and any other content Uri, are looked up through
 * queryDataColumn, which reads the _data column of the first row.
 */
package com.qz.qian.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由图片的Uri(file、content、文档)得到文件的真实路径
 */
public class ImagePathResolver {

    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // DocumentsContract exists only from API 19, which is why this branch checks the level
        // itself and NewApi is suppressed.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // docId has the form type:rest. For example, "primary:DCIM/a.jpg" gives "primary" and
            // "DCIM/a.jpg", which resolves to the storage root plus "/DCIM/a.jpg".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // Only the part after the colon is used, and it is always looked up among external
                // images, so "image:42" queries _ID = 42.
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // The app's own FileProvider uri (camera output): "external" is the external storage root.
            if (InstallIntentUtils.FILE_PROVIDER_AUTHORITY.equals(uri.getAuthority())) {
                String path = uri.getPath();
                String prefix = "/external/";
                // For example, "/external/Pictures/a.jpg" maps to the storage root plus
                // "Pictures/a.jpg"; a path without this prefix gives null.
                return path != null && path.startsWith(prefix)
                        ? new java.io.File(Environment.getExternalStorageDirectory(), path.substring(prefix.length())).getPath()
                        : null;
            }
            return queryDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Any query error is logged and gives null, and the cursor is closed either way.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            Logger.logWarn("ImagePathResolver", "query path failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
