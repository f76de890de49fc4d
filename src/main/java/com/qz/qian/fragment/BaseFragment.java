/*
 * Shared base for the app's fragments: visibility-hint changes become onVisible or onInvisible
 * calls, and onVisible runs the subclass's loadData every time the fragment becomes visible.
 * loadOnce guards a one-time loadInitialData that shows the host activity's guide. The loading
 * helpers forward to a BaseActivity host, and resume and pause report page start and end to
 * MobclickAgent.
 */
package com.qz.qian.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.qz.qian.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    protected boolean userVisible;
    private static final String TAG = BaseFragment.class.getSimpleName();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = getUserVisibleHint();
        if (userVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 页面可见时,调用获取数据
     */
    protected void onVisible() {
        loadData();
    }

    /**
     * 页面不可见时,调用
     */
    protected void onInvisible() {
    }

    /**
     * Casts without an instanceof check, so the host must be a BaseActivity; a null activity, as
     * on a detached fragment, is skipped.
     */
    protected void onActivityRefresh() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideGuide();
        }
    }

    protected abstract void loadData();

    /**
     * Returns true only on the first call per instance; firstLoad then stays false, so later calls
     * do nothing and return false.
     */
    public boolean loadOnce() {
        if (firstLoad) {
            firstLoad = false;
            loadInitialData();//只会加载一次
            return true;
        }
        return false;
    }

    protected void loadInitialData() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showGuide();
        }
    }

    protected boolean firstLoad = true;

    protected void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public void hideLoading() {

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TAG is BaseFragment's own name, so every subclass is reported under the same page name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
