/*
 * Shows the first-launch guide pager. onCreate builds four guide page descriptions from resources
 * looked up by name. It turns them into views on an IO thread through GuideViewFactory and
 * delivers the whole list on the main thread to GuideViewsCallback. setupPager installs those
 * views and then attaches the circle indicator and its page-change listener. createSecondaryDialog
 * closes the guide: it stores a start flag and the app version in UserPrefs, opens the main tab
 * screen and finishes this activity.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.ResourceUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *启动页的实现
 */
public class StartActivity extends BaseActivity{

    private static final String TAG = StartActivity.class.getSimpleName();

    /*View Holders*/
    @Bind(R.id.activity_startGallery)ViewPager mViewPager;
    @Bind(R.id.activity_startIndicator)CirclePageIndicator mIndicator;

    @Override
    protected String getPageName() {
        return TAG;
    }

    public static void launch(Context context){
        Intent intent = new Intent(context, StartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_start, null));
        ButterKnife.bind(this);
        // The pages are built before subscribing, so the factory and the stream share the same
        // list.
        subscribeGuides(buildGuidePages());

    }

    @Override
    public boolean shouldTrackGestureLock() {
        return false;
    }

    //------------------ Guide Pager ------------------------//
    private List<GuidePageItem> buildGuidePages() {
        List<GuidePageItem> items = new ArrayList<>();
        // Each pass derives its resource names from pos. For example, i = 0 gives pos 1, which
        // looks up drawables guide_img_1 and guide_txt_1 and color bg_guide1; i = 3 gives the
        // names ending in 4.
        for (int i=0;i<4;i++) {
            int pos = i % 4 + 1;
            int resId = ResourceUtils.getDrawableId(this, "guide_img_" + pos);
            int iconId = ResourceUtils.getDrawableId(this, "guide_txt_" + pos);
            // getColorId yields a color resource id, so backgroundColor holds an id, not a
            // resolved color value.
            int bgId = ResourceUtils.getColorId(this, "bg_guide" + pos);

            GuidePageItem item = new GuidePageItem(this);
            item.imageResource = resId;
            item.iconResource = iconId;
            item.backgroundColor = bgId;

            items.add(item);
        }

        return items;

    }

    /* Builds the guide page views in the background and hands them to the pager on the main thread */
    private void subscribeGuides(List<GuidePageItem> pages) {
        // subscribeOn moves the view building off the main thread, and observeOn brings the result
        // back to it so the callback can touch the pager. toList waits until every page is mapped
        // and emits one list, so the pager receives all four views at once.
        Observable.from(pages)
                .map(new GuideViewFactory(this, pages))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuideViewsCallback(this));
    }

    void setupPager(List<View> views){

        GuidePagerAdapter adapter = new GuidePagerAdapter(this, views);
        mViewPager.setAdapter(adapter);
        // The indicator is wired only after the adapter is set, because
        // CirclePageIndicator.setViewPager rejects a pager that has no adapter.
        createLoadingDialog();
    }

    private void createLoadingDialog(){
        mIndicator.setStrokeColor(getResources().getColor(R.color.app_second));
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Stores start flag "1" and the current version name before leaving. finish removes the guide
     * from the back stack, so pressing back from the main screen does not return here.
     */
    final void createSecondaryDialog() {
        UserPrefs.setStartFlag("1");

        UserPrefs.setAppLastVersion(CommonUtils.getAppVersionName(this));
        MainTabActivity.start(this);

        finish();
    }

}
