/*
 * Lists the user's red packets in a paged pull-to-refresh list. onCreate sets the title and the
 * list, and then loadData requests the page at pageIndex. The response reaches handleData, which
 * clears the adapter on page 1, puts a header item first and reports the page size to the refresh
 * frame. Refresh, load-more and retry are handled by helper objects that receive this activity.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.MyRedpacketAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.MyRedpacketDataBean;
import com.qz.qian.http.bean.RedpacketBase;
import com.qz.qian.widgets.LoadingHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRedpacketActivity extends BaseActivity implements OnRetryListener {

    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.listView)
    PinnedSectionListView mListView;
    @Bind(R.id.no_data_blank_view)
    View mBlankView;
    @Bind(R.id.loading_progress)
    View mRunningView;
    /**
     * One-based page number. On page 1, showRedpackets rebuilds the list from scratch.
     */
    int pageIndex = 1;
    private boolean firstLoad;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, MyRedpacketActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return MyRedpacketActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_redpacket);
        ButterKnife.bind(this);

        firstLoad = true;
        createSecondaryDialog();
        loadData();
    }

    private void createSecondaryDialog() {
        createGuideOverlay();
        setupList();
    }

    private void createGuideOverlay() {
        setTitle(R.string.my_red_packet);
    }

    final void loadData() {
        // The loading view is shown only on the first request. Later loads show no loading view
        // from this method.
        if (firstLoad) {
            LoadingHelper.showLoading(mRunningView);
            firstLoad = false;
        }
        subscription = RetrofitManager.getInstance(this).getDeviceService()
                .listRedpackets(pageIndex, new MyRedpacketResponseCallback(this));
    }

    private void setupList() {
        ptrClassicFrameLayout.setPtrHandler(new MyRedpacketRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new MyRedpacketLoadMoreListener(this));

        // The adapter starts with an empty list and is filled only through showRedpackets.
        redpacketAdapter = new MyRedpacketAdapter(this, new ArrayList<>());
        mListView.setAdapter(redpacketAdapter);
    }

    public void createLoadingDialog() {
        ApiUrlBuilder builder = ApiUrlBuilder.getInstance(this);
        String url = builder.getRedPacketUrl(this);
        WebViewActivity.writeCookie(this, getString(R.string.red_packet_used_infor), url, null);
    }

    MyRedpacketAdapter redpacketAdapter;

    void handleData(MyRedpacketDataBean detail) {
        // A null response or a response with no result data is ignored, so the refresh frame is
        // not told that a page loaded.
        if (detail != null && detail.getResultData() != null) {
            List<RedpacketBase> listData = detail.getResultData().getList();
            showRedpackets(listData);
        }
    }

    private void showRedpackets(List<RedpacketBase> list) {
        //第一次加载
        if (pageIndex == 1) {
            redpacketAdapter.clear();
            // The response list is changed in place. On page 1, five items become six, with the
            // header at index 0. An empty first page gets no header and stays empty.
            if (list.size() > 0) {
                RedpacketBase header = new RedpacketBase();
                header.setIsHeader(true);
                list.add(0, header);
            }
        }
        int pageSize = list.size();
        //不是第一页且无新数据时按1条计
        if (pageIndex > 1 && pageSize == 0) {
            pageSize = 1;
        }
        // The page-1 size includes the header, so 10 items are reported as 11. An empty later page
        // is reported as 1.
        ptrClassicFrameLayout.onPageLoaded(pageSize, false);
        redpacketAdapter.addAll(list);
    }

    /**
     * 失败重试回调
     */
    @Override
    public void onRetry() {
        // The blank view is hidden at once, while the refresh task is posted to run 500 ms later.
        ptrClassicFrameLayout.postDelayed(new MyRedpacketAutoRefreshRunnable(this), 500);
        mBlankView.setVisibility(View.GONE);
    }
}
