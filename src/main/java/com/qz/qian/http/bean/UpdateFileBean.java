/*
 * Describes an available app update (description, type, download URL and new version code) and
 * decides whether a package already on disk can be used. getDownloadStatus first calls
 * checkVersionCode to delete a package that is not newer than the installed app. It then combines
 * file presence and size with a per-user status that UserPrefs stores under the URL as key. If
 * that test fails, it records failure and replaces the file with an empty placeholder. Parcelable
 * support writes and reads the four strings in one fixed order.
 */
package com.qz.qian.http.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.service.DownloadService;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class UpdateFileBean implements Parcelable {

    private String descr;
    private String type;
    private String url;
    private String newVersionCode;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public static final String FORCE_UPDATE = "1";
    public static final String NORMAL_UPDATE = "2";

    /**
     * Status codes stored in UserPrefs under the update URL; getDownloadStatus writes
     * STATUS_FAILURE itself.
     */
    public static final String STATUS_DOWNLOADING = "1";
    public static final String STATUS_SUCCESS = "2";
    public static final String STATUS_FAILURE = "3";


    /**
     * Returns the stored status only if the directory and the file exist, the file is non-empty,
     * and the status is success, or it is downloading while DownloadService reports a running
     * download. Example: a stored "1" with no running download gives "3".
     */
    public String getDownloadStatus(Context context) {
        // Must run before the existence checks, so that a stale package deleted here makes those
        // checks fail.
        checkVersionCode(context, StorageUtils.getApkFilePath(context, getNewVersionCode()));
        String updateDir = StorageUtils.getUpdateDir(context);
        File updateDirFile = new File(updateDir);
        String apkFileName = StorageUtils.getApkFileName(context, getNewVersionCode());
        String status = UserPrefs.getUserScopedValue(getUrl());

        if (updateDirFile.exists() && new File(updateDirFile, apkFileName).exists()
                && new File(updateDirFile, apkFileName).length() > 0
                && (TextUtils.equals(STATUS_SUCCESS, status) || (TextUtils.equals(STATUS_DOWNLOADING, status) && DownloadService.isDownloading()))) {
            return status;
        }
        // On any failed condition, the preference is reset to failure so that the next call starts
        // from a known state.
        status = STATUS_FAILURE;
        UserPrefs.setUserScopedValue(getUrl(), STATUS_FAILURE);
        // Leaves a zero-length file, which the length > 0 test above treats as not downloaded.
        createNewFile(updateDir, apkFileName);
        return status;
    }

    // Deletes a downloaded package that is not newer than the installed app, unless it is still downloading
    private void checkVersionCode(Context context, String archivePath) {
        if (TextUtils.isEmpty(archivePath)) {
            return;
        }
        File file = new File(archivePath);
        if (!file.exists()) {
            return;
        }
        int archiveCode = CommonUtils.getArchiveVersionCode(context, archivePath);
        // Stays 0 if the version string cannot be parsed, so then only archives with a code of 0
        // or less are deleted.
        int currentVersionCode = 0;
        try {
            currentVersionCode = Integer.parseInt(CommonUtils.getAppVersionCode(context));
        } catch (Exception e) {

        }
        String status = UserPrefs.getUserScopedValue(getUrl());
        // Example: installed code 12 and archive code 12 means the archive is deleted unless the
        // stored status is "1".
        if (archiveCode <= currentVersionCode && !TextUtils.equals(status, STATUS_DOWNLOADING)) {
            file.delete();
        }
    }

    /**
     * Creates the directory if needed, deletes any existing file and creates an empty one; an
     * IOException is only printed, so the caller still returns failure.
     */
    private void createNewFile(String dirPath, String apkFileName) {
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        try {
            File file = new File(fileDir, apkFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static final Creator<UpdateFileBean> CREATOR = new Creator<UpdateFileBean>() {
        @Override
        public UpdateFileBean createFromParcel(Parcel source) {
            return new UpdateFileBean(source);
        }

        @Override
        public UpdateFileBean[] newArray(int size) {
            return new UpdateFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor below, or fields
     * end up swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.descr);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.newVersionCode);
    }

    public UpdateFileBean() {
    }

    protected UpdateFileBean(Parcel in) {
        this.descr = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.newVersionCode = in.readString();
    }
}
