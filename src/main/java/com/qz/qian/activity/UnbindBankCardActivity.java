/*
 * Collects three identity-card photos, front, back and one held by the user, uploads each to OSS
 * storage, then submits them with a pass code to unbind a bank card. Slots are indexed 0, 1 and 2
 * in that order across uploadStates, pictureIndexMap and the per-slot fields. A picture returns
 * through onActivityResult, is size-checked, shown as a thumbnail and uploaded on a worker thread,
 * whose result comes back through that slot's UploadCallback and Handler. refreshView and
 * applyState draw each slot from its state, and setReady enables submit only once all three slots
 * are ready.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qz.qian.R;
import com.qz.qian.dialog.MessageDialog2;
import com.qz.qian.dialog.PhotoPickerDialog;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.utils.BitmapThumbnails;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.DialogUtils;
import com.qz.qian.utils.ImageFileUtils;
import com.qz.qian.utils.ImagePathResolver;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.NetworkType;
import com.qz.qian.utils.OssUploader;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.LoadingHelper;
import com.qz.qian.widgets.MessageType;
import com.qz.qian.widgets.OnRetryListener;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as click listener for the shooting-standard link, the submit button and the
 * customer-service link, and as retry listener for the empty-state view shown by showBlankView.
 */
public class UnbindBankCardActivity extends BaseActivity implements
        View.OnClickListener, OnRetryListener {

    private static final String TAG = UnbindBankCardActivity.class.getSimpleName();

    /**
     * Created only on the first initOssClient call; later calls either push new credentials into
     * this same client or leave it unchanged.
     */
    OSS ossClient;
    @Bind(R.id.unbind_bank_blank_view)
    View unbindBankBlankView;
    @Bind(R.id.unbind_bank_running_view)
    View unbindBankRunningView;

    // 拍照和相册的请求码
    private static final int TAKE_IMAGE = 0x11;
    private static final int PICK_IMAGE = 0x12;
    //拍照图片的Uri
    private Uri cameraImageUri;

    @Bind(R.id.unbind_bank_root_layout)
    LinearLayout unbindBankRootLayout;

    @Bind(R.id.unbind_bank_standard)
    TextView unbindBankStandard;

    @Bind(R.id.unbind_bank_idCard_font)
    RoundedImageView unbindBankIdCardFont;
    @Bind(R.id.unbind_bank_cancel_idCard_font)
    ImageView unbindBankCancelIdCardFont;
    @Bind(R.id.unbind_bank_idCard_font_tips)
    TextView unbindBankIdCardFontTips;
    @Bind(R.id.unbind_bank_idCard_font_layout)
    LinearLayout unbindBankIdCardFontLayout;

    @Bind(R.id.unbind_bank_idCard_back)
    RoundedImageView unbindBankIdCardBack;
    @Bind(R.id.unbind_bank_cancel_idCard_back)
    ImageView unbindBankCancelIdCardBack;
    @Bind(R.id.unbind_bank_idCard_back_tips)
    TextView unbindBankIdCardBackTips;
    @Bind(R.id.unbind_bank_idCard_back_layout)
    LinearLayout unbindBankIdCardBackLayout;

    @Bind(R.id.unbind_bank_idCard_and_user)
    RoundedImageView unbindBankIdCardAndUser;
    @Bind(R.id.unbind_bank_cancel_idCard_and_user)
    ImageView unbindBankCancelIdCardAndUser;
    @Bind(R.id.unbind_bank_idCard_and_user_tips)
    TextView unbindBankIdCardAndUserTips;
    @Bind(R.id.unbind_bank_idCard_and_user_layout)
    LinearLayout unbindBankIdCardAndUserLayout;

    @Bind(R.id.unbind_bankcommit)
    Button unbindBankcommit;

    @Bind(R.id.unbind_bank_customService)
    TextView unbindBankCustomService;

    /**
     * 凭证码
     */
    private String passCode;

    /**
     * Layout id of the slot whose picture is being chosen; it must be one of the three ids
     * registered in imageViews when a picture returns, because setPreviewImage picks both the
     * preview view and the slot from it.
     */
    int currentViewId;
    private SparseArray<RoundedImageView> imageViews;
    /**
     * Maps each upload key string to its slot index 0, 1 or 2; its size of three sets how many
     * slots initViews resets.
     */
    Map<String, Integer> pictureIndexMap;
    /**
     * One UploadStateHandler per slot, each handed to the UploadCallback of the same slot in
     * createSecondaryDialog.
     */
    private Handler frontHandler;
    private Handler backHandler;
    private Handler allHandler;

    private UploadCallback frontUploader;
    private UploadCallback backUploader;
    private UploadCallback allUploader;

    boolean defaultEnabled = true;

    /**
     * Current UploadState per slot in index order front, back, held; refreshView reads it, so
     * setState writes here first.
     */
    List<UploadState> uploadStates;


    /**
     * Target size for every thumbnail, taken from the held-photo layout in measureImageSize; both
     * stay 0 until that runs.
     */
    private int imageWidth;
    private int imageHeight;

    //原始路径
    String frontImagePath, backImagePath, allImagePath;
    //压缩后的路径，重试上传时使用
    String frontUploadedPath, backUploadedPath, allUploadedPath;
    // OSS凭证是否可用，鉴权失败时置false，重试前重新获取凭证
    boolean ossClientValid = true;
    /**
     * Upload key of the slot last filled by setPreviewImage; onActivityResult passes it to
     * startUpload right after, so that order must be kept.
     */
    private String uploadKey;
    String pendingUrl;
    String pendingKey;
    String pendingPath;

    //urlEncode之后
    private String frontEncodedPath, backEncodedPath, allEncodedPath;

    /**
     * Per-slot flags set through setReady; the submit button is enabled only while all three are
     * true.
     */
    private boolean frontReady = false, backReady = false, allReady = false;

    /**
     * 跳转
     */

    public static void start(Activity context, String passCode, int requestCode) {
        // The pass code travels as the "passCode" extra read back in createSecondaryDialog;
        // startActivityForResult delivers this page's result to the caller under requestCode.
        Intent starter = new Intent(context, UnbindBankCardActivity.class);
        starter.putExtra("passCode", passCode);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_bank);
        // Views must be bound first, since createSecondaryDialog posts to a bound layout and
        // stores bound image views.
        ButterKnife.bind(this);
        // 必须在 initViews() 之前
        createSecondaryDialog();
        // initViews loops over pictureIndexMap and refreshView reads uploadStates, both built in
        // createSecondaryDialog; with them missing this call would fail on a null reference.
        initViews();
        // Loads the page on start with createGuide false; onRetry repeats the same call.
        requestUnbind(null, null, false);
    }

    /**
     * STS token whose temporary key, secret and security token initOssClient reads, so it has to
     * be set before initOssClient is called.
     */
    OSSFederationToken credentialProvider;

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Creates no dialog: it reads the pass code and builds the per-slot tables, state list,
     * handlers and upload callbacks that the rest of the page indexes by slot.
     */
    private void createSecondaryDialog() {

        // Without extras passCode stays null and is passed to the server requests as null.
        if (getIntent().getExtras() != null) {
            passCode = getIntent().getExtras().getString("passCode");
        }

        // View.post queues the runnable on the UI thread, so it runs only after onCreate has
        // returned.
        unbindBankIdCardAndUserLayout.post(new UnbindBankCardLoadRunnable(this));

        imageViews = new SparseArray<RoundedImageView>();
        imageViews.put(R.id.unbind_bank_idCard_font_layout, unbindBankIdCardFont);
        imageViews.put(R.id.unbind_bank_idCard_back_layout, unbindBankIdCardBack);
        imageViews.put(R.id.unbind_bank_idCard_and_user_layout, unbindBankIdCardAndUser);

        // Three Initial entries in slot order; the list must already hold three items because
        // setState and refreshView only set or get by index.
        uploadStates = new ArrayList<UploadState>(imageViews.size());
        uploadStates.add(UploadState.Initial);
        uploadStates.add(UploadState.Initial);
        uploadStates.add(UploadState.Initial);

        pictureIndexMap = new HashMap<String, Integer>();
        pictureIndexMap.put("upload_front_picture", 0);
        pictureIndexMap.put("upload_back_picture", 1);
        pictureIndexMap.put("upload_all_picture", 2);

        frontHandler = new UploadStateHandler(this);
        backHandler = new UploadStateHandler(this);
        allHandler = new UploadStateHandler(this);

        // Each callback carries its slot's upload key and handler, so a finished upload reports to
        // the matching slot.
        frontUploader = new UploadCallback(this, "upload_front_picture", frontHandler);
        backUploader = new UploadCallback(this, "upload_back_picture", backHandler);
        allUploader = new UploadCallback(this, "upload_all_picture", allHandler);
    }

    /**
     * Prepares the OSS client from credentialProvider with a 15 s connect timeout, 30 s socket
     * timeout, at most 5 concurrent requests and 3 retries on error. updateExisting matters only
     * for an existing client; a new client already receives the credentials in its constructor.
     */
    void initOssClient(boolean updateExisting) {
        // 显示 unbind_bank_root_layout
        unbindBankRootLayout.setVisibility(View.VISIBLE);

        ClientConfiguration conf = new ClientConfiguration();

        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(30 * 1000);

        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(3);

        OSSLog.enableLog();

        OSSStsTokenCredentialProvider credentials = new OSSStsTokenCredentialProvider(
                credentialProvider.getTempAK(),
                credentialProvider.getTempSK(),
                credentialProvider.getSecurityToken());

        // The client is built once; when it already exists and updateExisting is false, the
        // freshly built credentials are not applied and the old ones stay.
        if (ossClient == null) {
            /*指定客户端所在的区域为“杭州”*/
            String endpoint = com.qz.qian.prefs.UserPrefs.getOssEndpoint();
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentials, conf);
        }
        if (updateExisting) {
            ossClient.updateCredentialProvider(credentials);
        }
    }

    /**
     * Object keys are prefix plus ".jpg", for example "idcard/zheng.jpg" for the front; submit
     * sends only the prefixes, without the extension.
     */
    String frontKeyPrefix = "idcard/zheng";
    String backKeyPrefix = "idcard/fan";
    String allKeyPrefix = "idcard/he";
    String bucketName = "qz-static";

    /**
     * 加载页面数据
     */
    void requestUnbind(final String accessKeyId, String keySecret, final boolean createGuide) {
        // On first load the content is still hidden, so the blank page is removed and the full
        // loading view shown; once content is visible, a reload shows only a dot-style tip and
        // keeps the content on screen.
        if (unbindBankRootLayout.getVisibility() != View.VISIBLE) {
            // 隐藏空白页
            createGuideOverlay();
            // 显示 loadingView
            LoadingHelper.showLoading(unbindBankRunningView);
        } else {
            // 设置刷新
            showTip(MessageType.Dot);
        }

        // The response goes to UnbindBankCardUploadCallback together with createGuide; the
        // subscription is kept in the inherited field.
        subscription = RetrofitManager.getInstance(UnbindBankCardActivity.this).getDeviceService().uploadPhotoStepOne(passCode, new UnbindBankCardUploadCallback(this, createGuide));
    }

    /**
     * 隐藏空白页
     */
    private void createGuideOverlay() {
        unbindBankBlankView.setVisibility(View.GONE);
    }

    final void showBlankView() {
        // Passes this activity as retry listener, so the blank page's retry leads to onRetry and a
        // new requestUnbind.
        EmptyStateHelper.show(0, this, false, unbindBankBlankView, this);
    }

    /**
     * Stores the URL-encoded path for a slot; submit treats an empty entry as a missing photo.
     * Null or empty input is stored unchanged, which clears the slot, and a position outside 0 to
     * 2 is ignored. For example "idcard/he.jpg" is stored as "idcard%2Fhe.jpg".
     */
    void setEncodedPath(int position, String path) {
        if (!TextUtils.isEmpty(path)) {
            path = URLEncoder.encode(path);
        }
        if (position == 0) {
            frontEncodedPath = path;
        } else if (position == 1) {
            backEncodedPath = path;
        } else if (position == 2) {
            allEncodedPath = path;
        }
    }

    // 记录预览图的尺寸，用于压缩选中的图片
    final void measureImageSize() {
        // Read before the layout has been measured, both values are 0.
        imageWidth = unbindBankIdCardAndUserLayout.getWidth();
        imageHeight = unbindBankIdCardAndUserLayout.getHeight();
    }

    /**
     * 数据初始化
     */
    private void initViews() {
        setTitle(R.string.title_activity_unbind_bank);

        // Resets every slot to its Initial look so only the add layouts show; null tips is fine
        // because Initial hides the tip text.
        final int photoCount = pictureIndexMap.size();
        for (int i=0; i<photoCount; i++) {
            refreshView(i, null);
        }

        bindListeners();
    }

    /**
     * 返回　对话框
     */
    @Override
    protected void exitPage() {
        // The back key lands here and asks for confirmation; closing is left to
        // UnbindBankCardConfirmListener, which receives the dialog.
        MessageDialog2 dialog = new MessageDialog2(this,
                null,
                getString(R.string.btn_quit_hint));
        dialog.showSecondButton();
        dialog.setConfirmText(R.string.btn_quit_ensure);
        dialog.setConfirmListener(new UnbindBankCardConfirmListener(this, dialog));
        dialog.show();
    }

    final void showCloseDialog() {
        // Cannot be dismissed by touching outside; keys go to UnbindBankCardKeyListener and the
        // confirm button to UnbindBankCardDialogListener.
        MessageDialog2 dialog = new MessageDialog2(this,
                null,
                getString(R.string.message_close_dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new UnbindBankCardKeyListener(this));
        dialog.setConfirmListener(new UnbindBankCardDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * 按钮 绑定事件
     */
    private void bindListeners() {
        // Only the standard link, submit and customer-service views use this activity's onClick;
        // the thumbnails, delete icons, tips and add layouts get their own listeners below.
        unbindBankStandard.setOnClickListener(this);

        setImageClickListeners();
        setCancelListeners();
        setTipsListeners();
        setLayoutListeners();

        unbindBankcommit.setOnClickListener(this);
        unbindBankCustomService.setOnClickListener(this);
    }

    /**
     * 图片点击事件
     */
    private void setImageClickListeners() {
        OnClickListener listener = new ShowPhotoClickListener(this);
        unbindBankIdCardFont.setOnClickListener(listener);
        unbindBankIdCardBack.setOnClickListener(listener);
        unbindBankIdCardAndUser.setOnClickListener(listener);
    }

    /**
     * 图片上面的小删除图标　点击事件
     */
    private void setCancelListeners() {
        OnClickListener listener = new TabClickListener(this);
        unbindBankCancelIdCardFont.setOnClickListener(listener);
        unbindBankCancelIdCardBack.setOnClickListener(listener);
        unbindBankCancelIdCardAndUser.setOnClickListener(listener);
    }

    /**
     * 重试上传 点击事件
     */
    private void setTipsListeners() {
        final OnClickListener listener = new RetryUploadClickListener(this);
        unbindBankIdCardFontTips.setOnClickListener(listener);
        unbindBankIdCardBackTips.setOnClickListener(listener);
        unbindBankIdCardAndUserTips.setOnClickListener(listener);
    }

    /**
     * 拍照
     */
    private void setLayoutListeners() {
        final OnClickListener listener = new ActionButtonClickListener(this);
        unbindBankIdCardFontLayout.setOnClickListener(listener);
        unbindBankIdCardBackLayout.setOnClickListener(listener);
        unbindBankIdCardAndUserLayout.setOnClickListener(listener);
    }

    /**
     * 跳转 拍摄标准
     */
    private void openStandard() {
        // The URL comes from ApiUrlBuilder and opens in WebViewActivity under the photo-standard
        // title.
        String url = ApiUrlBuilder.getInstance(this).getShotListUrl(this);
        Logger.logDebug(TAG, "拍摄标准url = " + url);
        WebViewActivity.start(this, getString(R.string.title_activity_photo_standard), url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unbind_bank_standard:
                openStandard();
                break;
            case R.id.unbind_bankcommit:
                submit();
                break;
            case R.id.unbind_bank_customService:
                DialogUtils.showCustomerPhoneDialog(this);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a photo-source picker rather than a loading dialog; the choice goes to
     * PhotoSourceListener.
     */
    public void createLoadingDialog() {
        PhotoPickerDialog photoPickerDialog = new PhotoPickerDialog(this,
                new PhotoSourceListener(this));
        photoPickerDialog.show();
    }

    /**
     * 拍照
     */
    final void openCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to this Uri, kept in cameraImageUri; onActivityResult reads that
        // field instead of the returned intent for this request.
        cameraImageUri = ImageFileUtils.createImageUri();
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intentFromCapture, TAKE_IMAGE);
    }

    /**
     * 打开相册
     */
    final void openGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // For this request the chosen image comes back as data.getData() in onActivityResult.
        startActivityForResult(intentFromGallery, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancel, leaves the slot as it was.
        if (resultCode == RESULT_OK) {  //Activity.RESULT_OK
            if (requestCode == TAKE_IMAGE) {
                String imagePath = ImagePathResolver.getPathFromUri(this, cameraImageUri);    //根据Uri类型得到真实路径
                // A missing path or a size outside the accepted range stops here, leaving the slot
                // unchanged.
                if (checkImageSize(imagePath)) {
                    Bitmap bitmap = BitmapThumbnails.decodeThumbnail(imagePath, imageWidth, imageHeight);
                    // setPreviewImage sets uploadKey for the current slot, so it has to run before
                    // startUpload reads it on the next line.
                    setPreviewImage(bitmap, imagePath);
                    startUpload(uploadKey, imagePath, getString(R.string.upload_tips));
                }
            } else if (requestCode == PICK_IMAGE) {
                if (data != null) {
                    // The picked Uri replaces the camera Uri in the shared field.
                    cameraImageUri = data.getData();
                    String imagePath = ImagePathResolver.getPathFromUri(this, cameraImageUri);//根据Uri类型得到真实路径
                    if (checkImageSize(imagePath)) {
                        Bitmap bitmap = BitmapThumbnails.decodeThumbnail(imagePath, imageWidth, imageHeight);
                        setPreviewImage(bitmap, imagePath);
                        startUpload(uploadKey, imagePath, getString(R.string.upload_tips));
                    }
                }
            }
        }
    }

    /**
     * Maps an upload key to its slot, marks that slot Uploading with the given tip and not ready,
     * which also disables submit, then runs UploadTask on a new thread with that slot's callback.
     * For example "upload_back_picture" sets slot 1 and uploads to "idcard/fan.jpg". An unknown
     * key matches no branch, leaves callback null and starts nothing.
     */
    private void startUpload(String state, String path, String tips) {
        UploadCallback callback = null;
        String key = "";
        if (TextUtils.equals("upload_front_picture", state)) {
            setState(0, UploadState.Uploading, tips, false);
            callback = frontUploader;
            key = frontKeyPrefix + ".jpg";
        } else if (TextUtils.equals("upload_back_picture", state)) {
            setState(1, UploadState.Uploading, tips, false);
            callback = backUploader;
            key = backKeyPrefix + ".jpg";
        } else if (TextUtils.equals("upload_all_picture", state)) {
            setState(2, UploadState.Uploading, tips, false);
            callback = allUploader;
            key = allKeyPrefix + ".jpg";
        }
        if (callback != null) {
            new Thread(new UploadTask(this, state, key, path, callback)).start();
        }
    }

    /**
     * Returns true only for a non-empty path whose file is between 100 KiB (102400 bytes) and 10
     * MiB (10485760 bytes), both bounds included. A 50 KB file, or a missing file whose length
     * reads as 0, opens the illegal-photo dialog and returns false; an empty path shows a toast.
     */
    private boolean checkImageSize(String path) {
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            ToastUtil.getInstance().showToast("出错请重试！");
        } else {
            File imageFile = new File(path);
            long size = imageFile.length();
            if (size < 1024 * 100 || size > 1024 * 1024 * 10) {
                new MessageDialog2(this, null, getString(R.string.message_photo_illegal)).show();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows the thumbnail in the current slot and records the original path and upload key for it.
     * The slot is drawn as Uploading with no tip text; startUpload then sets it again with the
     * tip.
     */
    private void setPreviewImage(Bitmap bitmap, String path) {
        imageViews.get(currentViewId).setImageBitmap(bitmap);
        if (currentViewId == R.id.unbind_bank_idCard_font_layout) {
            frontImagePath = path;
            uploadKey = "upload_front_picture";
            uploadStates.set(0, UploadState.Uploading);
            refreshView(0, null);
        } else if (currentViewId == R.id.unbind_bank_idCard_back_layout) {
            backImagePath = path;
            uploadKey = "upload_back_picture";
            uploadStates.set(1, UploadState.Uploading);
            refreshView(1, null);
        } else if (currentViewId == R.id.unbind_bank_idCard_and_user_layout) {
            allImagePath = path;
            uploadKey = "upload_all_picture";
            uploadStates.set(2, UploadState.Uploading);
            refreshView(2, null);
        }
    }

    /**
     * When offline only a toast is shown and the slot keeps its state; otherwise the upload starts
     * with no tip text. key must be one of the three upload key strings.
     */
    void uploadPicture(String key, String path) {
        final NetworkType netType = CommonUtils.getNetworkType(this);
        if (netType == NetworkType.OFFLINE) {
            ToastUtil.getInstance().showToast(R.string.message_upload_offline);
        } else {
            startUpload(key, path, null);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks the encoded paths, not the ready flags: each slot with no encoded path is reset
        // to Initial and not ready, and any such slot blocks the request with a toast. For
        // example, with only the back missing, slot 1 returns to Initial and submit is disabled.
        boolean enabled = true;
        if (TextUtils.isEmpty(frontEncodedPath)) {
            setState(0, UploadState.Initial, null, false);
            enabled = false;
        }
        if (TextUtils.isEmpty(backEncodedPath)) {
            setState(1, UploadState.Initial, null, false);
            enabled = false;
        }
        if (TextUtils.isEmpty(allEncodedPath)) {
            setState(2, UploadState.Initial, null, false);
            enabled = false;
        }

        if (enabled) {
            uploadImages();
        } else {
            ToastUtil.getInstance().showToast("出错请重试！");
        }
    }

    private void uploadImages() {
        showTip(MessageType.Dot);
        // Sends the pass code and the three key prefixes; the response is handled by
        // UnbindBankCardCallback.
        subscription = RetrofitManager.getInstance(this).getDeviceService().submitIdCardPhotos(passCode, frontKeyPrefix, backKeyPrefix, allKeyPrefix,
                new UnbindBankCardCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed and sent to exitPage, so it opens the quit confirmation instead
        // of finishing the page directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRetry() {
        // Reloads the page exactly as onCreate does.
        requestUnbind(null, null, false);
    }

    /**
     * The state is stored before refreshView reads it, and ready is set last so the submit button
     * reflects the updated flags.
     */
    void setState(int position, UploadState state, String tips, boolean ready) {
        uploadStates.set(position, state);
        refreshView(position, tips);
        setReady(position, ready);
    }

    /**
     * Updates one slot's flag, then enables submit only when all three are true; with front and
     * back ready but the held photo not, submit stays disabled. A position outside 0 to 2 changes
     * no flag but still recomputes the button.
     */
    void setReady(int position, boolean ready) {
        if (position == 0) {
            frontReady = ready;
        } else if (position == 1) {
            backReady = ready;
        } else if (position == 2) {
            allReady = ready;
        }
        if (frontReady && backReady && allReady) {
            unbindBankcommit.setEnabled(true);
        } else {
            unbindBankcommit.setEnabled(false);
        }
    }

    /**
     * position must be 0 to 2; it selects the slot's image, delete icon, tip and add layout, which
     * applyState shows or hides.
     */
    void refreshView(int position, String tips) {
        RoundedImageView image = null;
        ImageView cancel = null;
        TextView tip = null;
        LinearLayout layout = null;
        UploadState state = uploadStates.get(position);

        if (position == 0) {
            image = unbindBankIdCardFont;
            cancel = unbindBankCancelIdCardFont;
            tip = unbindBankIdCardFontTips;
            layout = unbindBankIdCardFontLayout;
        } else if (position == 1) {
            image = unbindBankIdCardBack;
            cancel = unbindBankCancelIdCardBack;
            tip = unbindBankIdCardBackTips;
            layout = unbindBankIdCardBackLayout;
        } else if (position == 2) {
            image = unbindBankIdCardAndUser;
            cancel = unbindBankCancelIdCardAndUser;
            tip = unbindBankIdCardAndUserTips;
            layout = unbindBankIdCardAndUserLayout;
        }
        applyState(state, image, cancel, tip, layout, tips);
    }

    /**
     * Initial clears the preview and shows only the add layout; Uploading shows the image and tip;
     * Success shows the image and its delete icon; Failed shows image, delete icon and tip. tips
     * is applied only in Uploading and Failed, and a null tips there sets empty text.
     */
    private void applyState(UploadState state, RoundedImageView image, ImageView cancel, TextView tip, LinearLayout layout, String tips) {
        switch (state) {
            case Initial:
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
            case Uploading:
                image.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                tip.setVisibility(View.VISIBLE);
                tip.setText(tips);
                layout.setVisibility(View.GONE);
                break;
            case Success:
                image.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                break;
            case Failed:
                image.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                tip.setText(tips);
                layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After the base cleanup, removes the directory where OssUploader keeps its records.
        super.onDestroy();
        OssUploader.deleteRecordDir();
    }
}
