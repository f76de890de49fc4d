/*
 * Base screen for the app's activities: it wraps each layout in a title bar helper, keeps two
 * reusable loading dialogs, opens share dialogs and a guide overlay, and ties lifecycle callbacks
 * to the activity stack, analytics, push and gesture-lock managers. onCreate registers the
 * activity with ActivityStackManager and builds both dialogs, and onDestroy reverses that before
 * super.onDestroy runs. The title bar setters all delegate to titleBarHelper, which exists only
 * after setContentView(int) has run, so a subclass must set its layout before it touches the
 * title. Share calls go through showShareDialog, and a page-supplied shareBean takes precedence
 * wherever it is checked.
 */
package com.qz.qian.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.qz.qian.R;
import com.qz.qian.dialog.ShareDialog;
import com.qz.qian.gestruelock.LockManager;
import com.qz.qian.prefs.AppLinks;
import com.qz.qian.utils.ActivityAnimUtils;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.KeyboardUtils;
import com.qz.qian.utils.PopupPanel;
import com.qz.qian.utils.ShareContent;
import com.qz.qian.webjs.bean.GetParamWebJsBean;
import com.qz.qian.webjs.bean.ShareWebJsBean;
import com.qz.qian.widgets.LoadingDialog;
import com.qz.qian.widgets.LoadingPopup;
import com.qz.qian.widgets.MessageType;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import rx.Subscription;

/**
 * 界面
 */
public abstract class BaseActivity extends AutoLayoutActivity {
    /**
     * Fallback page name sent to analytics when getPageName returns null or an empty string.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();
    // dialog
    private LoadingDialog loadingDialog;
    /**
     * Separate dialog with its own style, driven by showSecondaryTip and showDotTip and
     * independent of loadingDialog.
     */
    private LoadingDialog secondaryDialog;
    // title bar
    private PopupPanel titleBarHelper;
    /**
     * Subclasses may store an Rx subscription here; onDestroy unsubscribes it if it is still
     * active.
     */
    protected Subscription subscription;
    /**
     * Set by markExit just before the stack manager is asked to exit the app.
     */
    protected boolean exitFlag = false;
    /**
     * Starts true and is cleared by the first showGuideOnce call, so that method shows the guide
     * at most once per activity instance.
     */
    protected boolean shouldShowGuide = true;
    /**
     * Created lazily by showGuide on first use.
     */
    private LoadingPopup guideOverlay;
    AppContextHolder lifecycleHelper;
    /**
     * Share data pushed by a web page; when non-null, shareCurrent and shareWebContent use it in
     * place of the defaults or their own arguments.
     */
    public GetParamWebJsBean.ShareBean shareBean;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The animation helper runs after the super call so it acts on the launch just started;
        // startActivityForResult below does the same.
        ActivityAnimUtils.overrideExitAnim(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        ActivityAnimUtils.overrideExitAnim(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the stack manager holds each activity from
        // creation until destruction.
        ActivityStackManager.getInstance().pushActivity(this);
        // Both dialogs exist from creation onward, which is why most dialog methods only guard
        // against null instead of building one; showLoading is the one that rebuilds the primary
        // dialog.
        createLoadingDialog();
        createSecondaryDialog();
        lifecycleHelper = new AppContextHolder(this);
    }

    /**
     * 页面名
     *
     * @return
     */
    protected abstract String getPageName();

    /**
     * 设置页面布局
     *
     * @param layoutResID 页面UI
     */
    @Override
    public void setContentView(int layoutResID) {
        // Replaces the plain layout with the view the title bar helper builds around layoutResID
        // and passes it to the View overload of setContentView; every title setter below depends
        // on titleBarHelper being set here and throws NullPointerException if called earlier.
        titleBarHelper = new ActivityLoadTask(this, this,
                layoutResID);
        // create content view with title bar
        setContentView(titleBarHelper.getContentView());
    }

    /**
     * 获取页面视图
     *
     * @return
     */
    protected View getContentView() {
        // Returns the view built in setContentView, not the bare layout resource.
        return titleBarHelper.getContentView();
    }

    /**
     * 退出页面
     */
    protected void exitPage() {
        finish();
    }

    /**
     * 退出页面
     */
    protected void closePage() {
        finish();
    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    protected void setTitleText(String title) {
        titleBarHelper.setTitle(title);
    }

    /**
     * 设置标题栏左边icon
     *
     * @param iconId 图标资源ID
     */
    protected void setLeftIcon(int iconId) {
        titleBarHelper.setLeftIcon(iconId);
    }

    /**
     * 设置标题栏右边icon
     *
     * @param iconId 图标资源ID
     */
    protected void setRightIcon(int iconId) {
        titleBarHelper.setRightIcon(iconId);
    }

    @Override
    public void setTitle(int titleId) {
        String title = getString(titleId);
        // Only non-empty strings reach the title bar, so a resource that resolves to an empty
        // string leaves the current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色值
     */
    @Override
    public void setTitleColor(int color) {
        titleBarHelper.setTitleColor(color);
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color 颜色值
     */
    protected void setTitleBarBackgroundColor(int color) {
        titleBarHelper.setPanelBackgroundColor(color);
    }

    /**
     * 设置左部图标是否可见
     *
     * @param visibility 可见性
     */
    protected void setLeftIconVisible(int visibility) {
        titleBarHelper.setLeftIconVisibility(visibility);
    }

    /**
     * 设置右侧icon是否可见
     *
     * @param visibility 可见性
     */
    protected void setRightIconVisible(int visibility) {
        titleBarHelper.setRightIconVisibility(visibility);
    }

    /**
     * 设置左侧文案
     *
     * @param string 文案
     */
    protected void setLeftText(String string) {
        titleBarHelper.setLeftText(string);
    }

    /**
     * 设置右侧文案
     *
     * @param strId 文案strid
     */
    public void setRightText(int strId) {
        titleBarHelper.setRightText(strId);
    }

    /**
     * 设置右侧文案是否可见
     *
     * @param visibility 右侧文案可见性
     */
    protected void setRightTextVisible(int visibility) {
        titleBarHelper.setRightTextVisibility(visibility);
    }

    protected void setRightTextValue(String text) {
        titleBarHelper.setRightText(text);
    }

    /**
     * 设置左侧文案是否可见
     *
     * @param visibility 左侧文案可见性
     */
    protected void setLeftTextVisible(int visibility) {
        titleBarHelper.setLeftTextVisibility(visibility);
    }

    /**
     * 设置标题是否可见
     *
     * @param visibility 标题可见性
     */
    protected void setTitleVisible(int visibility) {
        titleBarHelper.setTitleVisibility(visibility);
    }

    private void createLoadingDialog() {
        if (loadingDialog == null) {
            // Builds only when absent, so a second call keeps the first instance.
            loadingDialog = new LoadingDialog(this, 3, 300, R.style.LoadingDialogStyle);
        }
    }

    private void createSecondaryDialog() {
        if (secondaryDialog == null) {
            secondaryDialog = new LoadingDialog(this, 3, 300, R.style.SecondaryLoadingDialogStyle);
        }
    }

    /**
     * Each apply*Style helper sets the icon, message and dot flags of the given dialog and does
     * nothing for null; this one leaves only the message visible (MessageType.Msg).
     */
    private void applyPrimaryDialogStyle(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.setIconVisible(false);
            dialog.setMessageVisible(true);
            dialog.setDotsVisible(false);
        }
    }

    /**
     * Icon and message visible, no dots (ImgMsg).
     */
    private void applySuccessDialogStyle(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.setIconVisible(true);
            dialog.setMessageVisible(true);
            dialog.setDotsVisible(false);
        }
    }

    /**
     * Message and dots visible, no icon (MsgDot, also used by showDotTip).
     */
    private void applyMsgDotDialogStyle(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.setIconVisible(false);
            dialog.setMessageVisible(true);
            dialog.setDotsVisible(true);
        }
    }

    /**
     * Dots alone, with neither icon nor message (Dot).
     */
    private void applyDotDialogStyle(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.setIconVisible(false);
            dialog.setMessageVisible(false);
            dialog.setDotsVisible(true);
        }
    }

    /**
     * All three parts visible (ImgMsgDot).
     */
    private void applyImgMsgDotDialogStyle(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.setIconVisible(true);
            dialog.setMessageVisible(true);
            dialog.setDotsVisible(true);
        }
    }

    public void showLoadingMessage(String message) {
        // Changes the text only; it neither shows the dialog nor changes which parts are visible.
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    public void showSecondaryMessage(String message) {
        if (secondaryDialog != null) {
            secondaryDialog.setMessage(message);
        }
    }

    /**
     * 显示loading圈
     */
    public void showLoading() {
        // Unlike the tip methods, this rebuilds the primary dialog if it is null, so both branches
        // end with a dialog shown.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialog(this, 3, 300, R.style.LoadingDialogStyle);
            loadingDialog.show();
        }
    }

    public void showTip(MessageType type) {
        // Shows whatever message the primary dialog already holds; a null dialog makes this a
        // no-op.
        applyTipStyle(type, loadingDialog);
    }

    public void showTipWithMessage(MessageType type, String message) {
        // The dialog is styled and shown first and its message replaced afterwards, so the new
        // text lands on a dialog that is already visible.
        applyTipStyle(type, loadingDialog);
        showLoadingMessage(message);
    }

    public void showSecondaryTip(MessageType type, String message) {
        applyTipStyle(type, secondaryDialog);
        showSecondaryMessage(message);
    }

    public void showDotTip(String message) {
        // Example: showDotTip("Loading") styles secondaryDialog with message and dots visible and
        // no icon, shows it, then sets the text.
        showSecondaryTip(MessageType.MsgDot, message);
    }

    private void applyTipStyle(MessageType type, LoadingDialog dialog) {
        // Switching on a null type throws NullPointerException before any dialog is touched; a
        // value not listed falls to default and the dialog is shown with its previous flags.
        switch (type) {
            case Msg:
                applyPrimaryDialogStyle(dialog);
                break;
            case ImgMsg:
                applySuccessDialogStyle(dialog);
                break;
            case MsgDot:
                applyMsgDotDialogStyle(dialog);
                break;
            case ImgMsgDot:
                applyImgMsgDotDialogStyle(dialog);
                break;
            case Dot:
                applyDotDialogStyle(dialog);
                break;
            default:
                break;
        }

        // Showing happens for every type, including unlisted ones, but only when the dialog
        // exists.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void hideAllDialogs() {
        // Primary first, then secondary; each hide has its own null check, so one missing dialog
        // does not stop the other.
        hideLoading();
        hideSecondaryDialog();
    }

    /**
     * 隐藏loading圈
     */
    public void hideLoading() {
        // The primary dialog is dismissed only while the activity is not finishing;
        // hideSecondaryDialog has no such condition.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 隐藏次要层对话框
     */
    public void hideSecondaryDialog() {
        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
        }
    }

    /**
     * Subclasses return false to keep a screen out of gesture-lock handling; onStop and onResume
     * both consult it.
     */
    public boolean shouldTrackGestureLock() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPageEnd(TextUtils.isEmpty(getPageName()) ? TAG
                : getPageName());
        MobclickAgent.onPause(this);
        // jpush
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (shouldTrackGestureLock()) {
            // Runs on every stop of a tracking activity; onResume later lets LockManager check the
            // lock.
            LockManager.onEnterBackground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onPageStart(TextUtils.isEmpty(getPageName()) ? TAG
                : getPageName());
        MobclickAgent.onResume(this);
        // jpush
        JPushInterface.onResume(this);
        if (shouldTrackGestureLock()) {
            LockManager.checkLockOnResume(this);
        }

    }

    @Override
    protected void onDestroy() {
        // Teardown order: leave the stack, hide dialogs, cancel the subscription, release the
        // bound views, and only then let the framework destroy the activity.
        ActivityStackManager.getInstance().removeActivity(this);
        hideAllDialogs();
        // when activity finished, unsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Clears the fields ButterKnife filled; for BindBankCardActivity these are the three views
        // its ViewBinder sets to null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the transition override and keyboard hiding apply to this
        // closing screen; exitPage and closePage both end here.
        ActivityAnimUtils.overrideEnterAnim(this);
        KeyboardUtils.hideSoftInput(this);
    }

    protected void markExit() {
        exitFlag = true;
        // The flag is set before exitApp, so code reached during that call already sees it.
        ActivityStackManager.getInstance().exitApp();
    }

    // --------------------------------------------------------------- share
    public void onShareReady() {
    }

    public void onWechatShare() {
        // Each share-channel hook only forwards to the stack manager; onShareReady above is an
        // empty hook that subclasses can override.
        ActivityStackManager.getInstance().refreshFirstTab();
    }

    public void onMomentsShare() {
        ActivityStackManager.getInstance().refreshSecondTab();
    }

    public void onQqShare() {
        ActivityStackManager.getInstance().refreshThirdTab();
    }

    /**
     * 展示分享详情
     */
    public void showShareDialog(int from, GetParamWebJsBean.ShareBean item) {
        // Builds the payload and opens a new ShareDialog on each call; its listener gets both this
        // activity and the built ShareContent.
        ShareContent info = buildShareInfo(from, item);
        new ShareDialog(this, new ShareDialogListener(this, info)).show();
    }

    /**
     * 填充分享内容
     *
     * @param item
     */
    public ShareContent buildShareInfo(int from, GetParamWebJsBean.ShareBean item) {
        String title = null;
        String url = null;
        String desc = null;
        String imgUrl = null;
        // A null item yields ShareContent with title, url, description and image all null, keeping
        // only the from value.
        if (item != null) {
            title = item.title;
            url = item.link;
            desc = item.desc;
            imgUrl = item.imgUrl;
        }
        return new ShareContent(from, title, url, desc, imgUrl);
    }

    /**
     * 默认分享信息
     */
    public void shareDefaultWechat() {
        // Shares the store link, the app name, a fixed icon URL and the app description string;
        // shareDefaultMoments differs only in using the product description.
        shareWebContent(AppLinks.storeUrl, getString(R.string.app_name), "http://www.app.example/data/images/app/icon.png", CommonUtils.getStringResource(this, R.string.share_app_description));
    }

    /**
     * 默认分享信息
     */
    public void shareDefaultMoments() {
        shareWebContent(AppLinks.storeUrl, getString(R.string.app_name), "http://www.app.example/data/images/app/icon.png", CommonUtils.getStringResource(this, R.string.share_product_description));
    }

    /**
     * 分享当前页面
     */
    public void shareCurrent() {
        // A page-supplied shareBean wins; without one the default share is used.
        if (shareBean != null) {
            shareWebContent(shareBean.link, shareBean.title, shareBean.imgUrl, shareBean.desc);
        } else {
            shareDefaultWechat();
        }
    }

    /**
     * 分享web内容
     *
     * @param link     链接
     * @param title    标题
     * @param imageUrl 图片链接
     * @param desc     描述
     */
    public void shareWebContent(String link, String title, String imageUrl, String desc) {
        GetParamWebJsBean.ShareBean item = new GetParamWebJsBean.ShareBean(title, link, desc, imageUrl);
        // When shareBean is set, the item just built is dropped and the stored bean is shared, so
        // the arguments matter only when no page has supplied share data.
        showShareDialog(2, shareBean != null ? shareBean : item);
    }

    /**
     * 供js调用分享方法
     *
     * @param bean
     */
    public void shareFromJs(ShareWebJsBean bean) {
        // Copies the JS bean field by field into a ShareBean in title, link, desc, image order,
        // the same order as the constructor call in shareWebContent, and it does not consult the
        // stored shareBean.
        showShareDialog(2,
                new GetParamWebJsBean.ShareBean(bean.getTitle(),
                        bean.getLink(), bean.getDesc(),
                        bean.getImgUrl()));
    }

    private void createGuideOverlay() {
        guideOverlay = new LoadingPopup(this);
    }

    public void showGuide() {
        if (guideOverlay == null) {
            createGuideOverlay();
        }
        guideOverlay.show(this);
    }

    public void showGuideOnce() {
        if (shouldShowGuide) {
            // Clearing the flag first makes every later call a no-op.
            shouldShowGuide = false;
            showGuide();
        }
    }

    public void hideGuide() {
        // Dismisses only if the overlay was ever created.
        if (guideOverlay != null) {
            guideOverlay.dismiss();
        }
    }

    /**
     * 使用默认配置，字体不随系统设置缩放
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Applies a freshly defaulted Configuration to the shared Resources on every call, so
        // values the system set, such as font scale, are reset before the object is returned.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
