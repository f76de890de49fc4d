/*
 * Shows an app-update prompt and drives the download and install of the new package. start puts an
 * UpdateFileBean into the intent; onCreate reads it, registers a local broadcast receiver for the
 * progress, success and failure actions, and picks one of three states from the bean's download
 * status: install, progress or download. A sure click starts DownloadService or the install intent
 * depending on the button's label. Progress reaches the bar through sendProgress and the handler,
 * and onDownloadSuccess or onDownloadFailure unregister the receiver and move to the install or
 * download state. In forced mode a single text button replaces the button row, and back is blocked
 * or exits the app.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.receiver.UpdateReceiver;
import com.qz.qian.service.DownloadService;
import com.qz.qian.utils.InstallIntentUtils;
import com.qz.qian.utils.LocalBroadcastUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.StorageUtils;
import com.qz.qian.utils.ToastUtil;

/**
 * Description: 应用升级 - 通知提示窗
 */
public class UpdateDialogActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private static final String TAG = UpdateDialogActivity.class.getSimpleName();
    private UpdateFileBean updateBean;
    /**
     * True when the bean's type is "1"; it decides which button set is shown and what back does.
     */
    private boolean forceUpdate;
    /**
     * True while a download is under way; onKeyDown reads it to swallow back in forced mode.
     */
    private boolean downloading;
    /**
     * updateViews treats "2" as ready to install, "1" as in progress, and any other value, null
     * included, as not downloaded.
     */
    private String downloadStatus;
    /**
     * Empty until updateViews finds status "2" or a download succeeds; installApk does nothing
     * while it is empty.
     */
    private String apkPath;
    /*********************************  Get View ID  ********************************/
    @Bind(R.id.update_descr_text_view) TextView mDescrTextView;
    @Bind(R.id.update_progress_text_view) TextView mProgressTextView;
    @Bind(R.id.update_progress_bar) ProgressBar mProgressBar;
    @Bind(R.id.update_progress_layout) LinearLayout mProgressLayout;
    @Bind(R.id.update_sure_text_view) TextView mSureTextView;
    @Bind(R.id.update_cancel_button) Button mCancelButton;
    @Bind(R.id.update_sure_button) Button mSureButton;
    @Bind(R.id.update_buttons_layout) LinearLayout mButtonsLayout;
    /***********************************  Data Model  *******************************/
    private Handler handler;
    private UpdateReceiver updateReceiver;
    private IntentFilter intentFilter;
    /*********************************    Events    *******************************/
    public static void start(Context context, UpdateFileBean updateBean) {
        if (context == null) {
            Logger.logInfo("NullPointerException", "the context is null by start activity");
            return;
        }
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra("dataBean", updateBean);
        // A service or the application context has no task to start the dialog in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_update_dialog, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        updateBean = getIntent().getParcelableExtra("dataBean");
        handler = new Handler(this);
        // Order matters: the bean is read before the state is derived from it, the state before
        // updateViews picks a layout, and the handler exists before any progress arrives through
        // the receiver registered here.
        initReceiver();
        createGuideOverlay();
        updateViews();
        bindListeners();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only forced mode changes back: during a download the key is swallowed, otherwise the
        // whole app is exited and the default handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && forceUpdate) {
            if (downloading) {
                return true;
            }
            ActivityStackManager.getInstance().exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        // Unregisters the receiver so broadcasts stop reaching a destroyed activity; this runs
        // even when a success or failure has already unregistered it.
        createSecondaryDialog();
        super.onDestroy();
    }

    @Override public boolean shouldTrackGestureLock() {
        return false;
    }

    @Override protected String getPageName() {
        return TAG;
    }

    private void initReceiver() {
        updateReceiver = new UpdateDialogReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.qz.qian.receiver.action.UPDATE_PROGRESS");
        intentFilter.addAction("com.qz.qian.receiver.action.UPDATE_SUCCESS");
        intentFilter.addAction("com.qz.qian.receiver.action.UPDATE_FAILURE");
        // Registers right away, so a download already running when the dialog opens can still
        // report progress to it.
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        LocalBroadcastUtils.registerReceiver(this, updateReceiver, intentFilter);
    }

    private void createSecondaryDialog() {
        LocalBroadcastUtils.unregisterReceiver(this, updateReceiver);
    }

    private void createGuideOverlay() {
        // A type of exactly "1" forces the update; any other value, null included, leaves it
        // optional.
        forceUpdate = TextUtils.equals("1", updateBean.getType());
        downloadStatus = updateBean.getDownloadStatus(this);
    }

    private void updateViews() {
        String newDescr = updateBean.getDescr();
        mDescrTextView.setText(newDescr);

        boolean result = TextUtils.equals("2", downloadStatus);
        if (result) {
            apkPath = StorageUtils.getApkFilePath(this, updateBean.getNewVersionCode());
            showInstallButton();
        } else if (TextUtils.equals("1", downloadStatus)) {
            downloading = true;
            // Seeds the bar from the static progress kept on UpdateReceiver, so reopening the
            // dialog mid-download does not start from zero.
            int progress = UpdateReceiver.progress;
            mProgressBar.setProgress(progress);
            mProgressTextView.setText("已完成" + progress + "%");
            showProgressState();
        } else {
            showDownloadButton();
        }
    }

    private void bindListeners() {
        mSureTextView.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
    }

    private void showProgressState() {
        mSureTextView.setVisibility(View.GONE);
        mButtonsLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void showDownloadButton() {
        downloading = false;
        mSureTextView.setClickable(true);
        mSureButton.setClickable(true);
        // Forced mode shows only the single sure text and hides the button row; otherwise the row
        // is shown. The label set here is what onClick compares against to start a download.
        if (forceUpdate) {
            mButtonsLayout.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.GONE);
            mSureTextView.setVisibility(View.VISIBLE);
            mSureTextView.setText(getString(R.string.immediate_download));
        } else {
            mButtonsLayout.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);
            mSureTextView.setVisibility(View.GONE);
            mSureButton.setText(getString(R.string.immediate_download));
        }
    }

    private void showInstallButton() {
        downloading = false;
        mSureTextView.setClickable(true);
        mSureButton.setClickable(true);
        // Same layout choice as showDownloadButton, but the install label makes the next sure
        // click call installApk.
        if (forceUpdate) {
            mButtonsLayout.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.GONE);
            mSureTextView.setVisibility(View.VISIBLE);
            mSureTextView.setText(getString(R.string.install));
        } else {
            mButtonsLayout.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);
            mSureTextView.setVisibility(View.GONE);
            mSureButton.setText(getString(R.string.install));
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_sure_text_view:
            case R.id.update_sure_button:
                // Reads the label from whichever control this mode shows; a label matching neither
                // string does nothing.
                String label = forceUpdate ? mSureTextView.getText().toString() : mSureButton.getText().toString();
                // Only a download locks the buttons; the download or install button that follows
                // unlocks them, so a failed download or a cancelled install can be tried again.
                if (TextUtils.equals(getString(R.string.immediate_download), label)) {
                    downloading = true;
                    mSureTextView.setClickable(false);
                    mSureButton.setClickable(false);
                    startDownload();
                } else if (TextUtils.equals(getString(R.string.install), label)) {
                    downloading = false;
                    installApk();
                }
                break;
            case R.id.update_cancel_button:
                // Closes the dialog; onDestroy then unregisters the receiver.
                finish();
                break;
        }
    }

    private void startDownload() {
        // Registered once: drop a registration left from onCreate before registering again.
        createSecondaryDialog();
        createLoadingDialog();
        String fileUrl = updateBean.getUrl();
        // Built the same way as the path updateViews uses for status "2", so a finished download
        // is found again by version code.
        String localPath = StorageUtils.getApkFilePath(this, updateBean.getNewVersionCode());
        Logger.logDebug(TAG, "download local path = " + localPath);
        DownloadService.download(this, fileUrl, localPath);
        showProgressState();
    }

    private void installApk() {
        boolean result = !TextUtils.isEmpty(apkPath);
        if (result) {
            Intent installIntent = InstallIntentUtils.createInstallIntent(apkPath);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        }
    }

    /**********************************     Messenger    ********************************/
    final void sendProgress(int progress) {
        // Posts message 272 with the boxed percentage rather than touching views, so the update
        // runs on the handler's looper, the one onCreate ran on.
        Message message = handler.obtainMessage();
        message.what = 272;
        message.obj = progress;
        handler.sendMessage(message);
    }

    void onDownloadSuccess(String apkFilePath) {
        this.apkPath = apkFilePath;
        // Drops progress messages still queued, so a late one cannot overwrite the full bar set
        // below.
        handler.removeMessages(272);
        createSecondaryDialog();
        mProgressBar.setProgress(100);
        showInstallButton();
    }

    void onDownloadFailure(String failureReason) {
        // Discards queued progress, shows the given reason as a toast, resets the bar to 0 and
        // offers the download again.
        handler.removeMessages(272);
        ToastUtil.getInstance().showToast(failureReason);
        createSecondaryDialog();
        mProgressBar.setProgress(0);
        showDownloadButton();
    }

    @Override public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 272:
                int progress = (Integer) msg.obj;
                // Clamps to the bar's range: with a max of 100, a value of 130 becomes 100 and a
                // value of -5 becomes 0.
                if (progress > mProgressBar.getMax()) {
                    progress = mProgressBar.getMax();
                } else if (progress < 0) {
                    progress = 0;
                }
                mProgressBar.setProgress(progress);
                mProgressTextView.setText("已完成" + progress + "%");
                break;
        }
        return true;
    }
}
