/*
 * Shows the user's tender records as a paged, pull-to-refresh list of one of two kinds, chosen by
 * the type argument. Loading starts through the presenter once the view exists and the fragment is
 * visible, and results come back through the MyTenderRecordView methods. The page field is shared
 * by loadFirstPage, loadMore, showError and resetAndRefresh: it goes up before a load-more request
 * and back down when that request fails. While the fragment is started, a Label posted on the
 * event bus stores a new sort value and triggers a refresh from page 1.
 */
package com.qz.qian.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.qz.qian.R;
import com.qz.qian.activity.MyTenderRecordsDetailActivity;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Label;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.http.bean.MyTenderRecordListDataBean;
import com.qz.qian.mvp.presenter.MyTenderRecordPresenter;
import com.qz.qian.mvp.ui.adapter.MyTenderRecordAdapter;
import com.qz.qian.mvp.ui.view.MyTenderRecordView;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

import java.util.List;

public class MyTenderListFragment extends BaseFragment implements MyTenderRecordView,
        OnRetryListener, OnLoadMoreListener {

    @Bind(R.id.ptr_classic)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.my_tender_list)
    PinnedSectionListView mListView;
    @Bind(R.id.blank_layout)
    View mBlankView;
    /**
     * Holds the rows shown by mListView. It is assigned in createAdapter and read by clickItem,
     * endRefresh and showError.
     */
    private HolderListAdapter<MyTenderRecordListDataBean.ResultDataBean.MyTenderRecordDataBean> adapter;
    private MyTenderRecordPresenter presenter;
    /**
     * True only when the type argument is 1. It is passed both to the adapter and to every
     * loadRecords call.
     */
    private boolean isTypeOne;
    /**
     * Set in onCreateView and cleared by loadData, so presenter.start runs at most once for each
     * created view.
     */
    private boolean needLoad;
    /**
     * 1-based number of the last requested page. Refreshes reset it to 1, and loadMore raises it.
     */
    private int page = 1;

    /**
     * Stores type under the "type" key, which onCreateView reads back.
     */
    public static MyTenderListFragment newInstance(int type) {
        MyTenderListFragment fragment = new MyTenderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tender_list, container, false);
        ButterKnife.bind(this, view);
        this.presenter = new MyTenderRecordPresenter(this);
        // A missing argument defaults to 1. Any other value makes isTypeOne false; for example,
        // newInstance(2) gives the second record kind.
        int type = getArguments().getInt("type", 1);
        this.isTypeOne = type == 1;
        this.needLoad = true;

        loadData();
        return view;
    }

    @Override
    protected void loadData() {
        // Both conditions must hold. Clearing needLoad before presenter.start turns later calls
        // into no-ops until onCreateView sets it again.
        if (!needLoad || !userVisible) {
            return;
        }

        needLoad = false;
        presenter.start();
    }

    @Override
    public void initView() {
        ptrClassicFrameLayout.setPtrHandler(new MyTenderPtrHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(this);
        mListView.setAdapter(createAdapter());
        // loadOnce runs before the first-page request is made.
        loadOnce();
        loadFirstPage();
    }

    @OnItemClick(R.id.my_tender_list)
    void clickItem(int position) {
        // The position indexes the adapter directly. The detail screen receives the record's
        // tender id, activity flag and isAyfx value.
        MyTenderRecordListDataBean.ResultDataBean.MyTenderRecordDataBean record = adapter.getItem(position);
        String tenderId = record.getTenderId();
        MyTenderRecordsDetailActivity.start(getActivity(), tenderId, record.getActivityFlag(), record.getIsAyfx());
    }

    private HolderListAdapter<MyTenderRecordListDataBean.ResultDataBean.MyTenderRecordDataBean> createAdapter() {
        this.adapter = new MyTenderRecordAdapter(createLoadingDialog(), isTypeOne);

        return adapter;
    }

    /**
     * Resets page to 1 before the request, so a refresh asks for the first page whatever page
     * load-more had reached. MyTenderPtrHandler calls this when a pull or autoRefresh begins.
     */
    final void loadFirstPage() {
        page = 1;
        presenter.loadRecords(isTypeOne, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view fields are cleared first, then outstanding presenter requests are cancelled.
        ButterKnife.unbind(this);
        presenter.cancelRequest();
    }

    @Override
    public void endRefresh() {
        // EmptyStateHelper decides from the adapter's item count whether the blank view shows. It
        // gets true here and false in showError.
        EmptyStateHelper.show(adapter.getCount(), this, true, mBlankView, this);
    }

    @Override
    public void showFirstPage(List<MyTenderRecordListDataBean.ResultDataBean.MyTenderRecordDataBean> list, boolean hasMore) {
        onActivityRefresh();
        this.ptrClassicFrameLayout.setLoadMoreEnable(true);

        // Clearing before adding makes a first page replace every earlier row. For example, 10
        // items with hasMore true leave 10 rows and load-more still enabled.
        adapter.clear();
        adapter.addAll(list);
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.onPageLoaded(list.size(), hasMore);
    }

    @Override
    public void appendPage(List<MyTenderRecordListDataBean.ResultDataBean.MyTenderRecordDataBean> list, boolean hasMore) {
        // Appends to the existing rows without clearing. There is no refreshComplete call here
        // because no pull is in progress.
        adapter.addAll(list);
        ptrClassicFrameLayout.onPageLoaded(list.size(), hasMore);
    }

    @Override
    public void loadMore() {
        // page is raised before the request, and showError lowers it again on failure. For
        // example, after page 2 is shown the request is for page 3, and a failure brings page back
        // to 2.
        page++;
        presenter.loadRecords(isTypeOne, page);
    }

    @Override
    public void showError() {
        onActivityRefresh();
        // page > 1 marks a failed load-more. A failed first page leaves page at 1 and only ends
        // the pull.
        if (page > 1) {
            // A failed load-more: the next one asks for the same page again.
            page--;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        // Runs in both cases. The helper then gets this fragment as its retry listener for when
        // the adapter is empty.
        ptrClassicFrameLayout.refreshComplete();
        EmptyStateHelper.show(adapter.getCount(), this, false, mBlankView, this);
    }

    @Override
    public Context createLoadingDialog() {
        return getActivity();
    }

    @Override
    public void onRetry() {
        // After 500 ms, MyTenderRefreshRunnable starts an autoRefresh if the layout still exists.
        // The blank view is hidden at once.
        ptrClassicFrameLayout.postDelayed(new MyTenderRefreshRunnable(this), 500);
        mBlankView.setVisibility(View.GONE);
    }

    @Subscribe
    public void sort(Label label) {
        String sortValue = label.getLabel();

        // A null or empty label is ignored, leaving both the saved sort and the list unchanged.
        if (TextUtils.isEmpty(sortValue)) {
            return;
        }

        // The sort value is saved before the list restarts from page 1.
        UserPrefs.setMyTenderSort(sortValue);
        resetAndRefresh();
    }

    private void resetAndRefresh() {
        // autoRefresh(true) starts MyTenderPtrHandler.onRefreshBegin, which calls loadFirstPage
        // and resets page again.
        page = 1;
        ptrClassicFrameLayout.autoRefresh(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bus registration lasts from onStart to onStop, so sort labels posted while the
        // fragment is stopped never reach sort.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusHolder.getInstance().unregister(this);
    }
}
