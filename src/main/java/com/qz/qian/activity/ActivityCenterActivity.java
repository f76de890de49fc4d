/*
 * Shows a paged list of activities with pull-to-refresh and load-more. onCreate builds the
 * adapter, sets the title, attaches the refresh and load-more handlers and the adapter to the
 * list, then requests the page held in pageIndex. The response is handed to
 * ActivityCenterResponseCallback, and renderActivityList draws the list, resetting it on page 1
 * and appending otherwise. Tapping an item opens its web page, and a retry from the empty state
 * schedules a refresh.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.ActivityListDataBean;
import com.qz.qian.utils.UrlUtils;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 活动专区
 */
public class ActivityCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener,OnRetryListener {

    private static final String TAG5 = ActivityCenterActivity.class.getSimpleName();

    @Bind(R.id.activity_activity_center_ptr_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.activity_activity_center_listView)
    PinnedSectionListView mListView;
    HolderListAdapter<ActivityListDataBean.ResultDataBean.ActivityDataBean> adapter;
    @Bind(R.id.activity_activity_center_blank_view)
    View mBlankView;

    /**
     * Starts at 1; renderActivityList treats 1 as a fresh load that clears the adapter, and
     * loadActivityList sends whatever value the field holds.
     */
    int pageIndex = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_center);
        ButterKnife.bind(this);
        // The adapter is created before setupPullRefresh attaches it to the list; in the reverse
        // order the list would be given null.
        createLoadingDialog();
        createSecondaryDialog();
        showGuideOnce();
        loadActivityList();
    }

    private void createLoadingDialog() {
        adapter = new ActivityCenterAdapter(this, this, R.layout.activity_activity_center_listview_item);
    }

    private void createSecondaryDialog() {
        createGuideOverlay();
        setupPullRefresh();
    }

    private void createGuideOverlay() {
        String title = getString(R.string.detail_activity_center);
        setTitleText(title);
    }

    private void setupPullRefresh() {
        ptrClassicFrameLayout.setPtrHandler(new ActivityCenterRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new ActivityCenterLoadMoreListener(this));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    final void loadActivityList() {
        RetrofitManager retrofitManager = RetrofitManager.getInstance(this);
        subscription = retrofitManager.getMessageService().getActivities(pageIndex,
                new ActivityCenterResponseCallback(this));
    }


    void renderActivityList(ActivityListDataBean resultBean) {
        //清空原来的列表
        if (pageIndex == 1) {
            adapter.clear();
        }
        //本次获得的列表大小
        int size = resultBean.getResultData().getActivityList().size();
        // 非首页且返回为空时按1处理
        if (pageIndex > 1 && size == 0) {
            size = 1;
        }
        // A later page that comes back empty is reported as one item: page 3 with 0 results passes
        // 1 to onPageLoaded, while page 1 with 0 results passes 0.
        ptrClassicFrameLayout.onPageLoaded(size, false);

        //显示列表
        adapter.addAll(resultBean.getResultData().getActivityList());
        // Uses the adapter's total count after appending, so the blank view depends on every page
        // loaded so far, not just this response.
        EmptyStateHelper.show(adapter.getCount(), this, true, mBlankView, this);
    }

    @Override
    //listView条目点击事件
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取当前条目的数据
        ActivityListDataBean.ResultDataBean.ActivityDataBean activityBean = adapter.getItem(position);
        // Opens the item's location as a full URL, passing its file name, intro, a fixed icon
        // address and true as the other arguments.
        WebBannerNeedAccessTokenActivity.start(this,
                UrlUtils.getFullUrl(activityBean.getLocationUrl()), activityBean.getFileName(),
                activityBean.getIntro(),
                "https://www.lender.example/data/images/app/icon.png",
                true);
    }

    @Override
    protected String getPageName() {
        return TAG5;
    }

    @Override
    public void onRetry() {
        // The refresh runnable fires 500 ms after the retry, while the blank view is hidden right
        // away rather than after the runnable runs.
        ptrClassicFrameLayout.postDelayed(new ActivityCenterRefreshRunnable(this), 500);
        mBlankView.setVisibility(View.GONE);
    }
}
