/*
 * Shows a paged, pull-to-refresh list of notice messages backed by a NoticeMessagePresenter. The
 * inflated view is cached through a weak reference and reused on later onCreateView calls.
 * loadData starts the presenter once, when the view exists and the fragment is visible.
 * NoticeListView callbacks such as showFirstPage, appendPage, endRefresh and showError then fill
 * or extend the adapter and show the empty or error state. pageIndex tracks the page to request. A
 * tap opens a detail page or, in local-only mode, marks the message read, and bus Count events can
 * mark all messages read.
 */
package com.qz.qian.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.qz.qian.R;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Count;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.mvp.presenter.NoticeMessagePresenter;
import com.qz.qian.mvp.ui.adapter.NoticeMessageAdapter;
import com.qz.qian.mvp.ui.view.NoticeListView;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.LoadingHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessageFragment extends BaseFragment implements NoticeListView, OnRetryListener,
        in.srain.cube.views.ptr.loadmore.OnLoadMoreListener {

    @Bind(R.id.product_list_block_message_listview) PinnedSectionListView mListView;
    @Bind(R.id.productlist_blank) View mBlankView;
    @Bind(R.id.productlist_running) View mProductlistRunningView;
    @Bind(R.id.product_list_block_maskView) PtrClassicFrameLayout ptrClassicFrameLayout;
    private NoticeMessageAdapter adapter;
    /**
     * The reference is weak, so the reused layout can still be collected; once it is cleared,
     * onCreateView inflates a new layout and builds a new presenter.
     */
    private WeakReference<View> cachedView;
    private NoticeMessagePresenter presenter;
    /**
     * Pages start at 1. refreshList resets to 1 and loadMore() advances by one.
     */
    private int pageIndex = 1;
    private boolean loaded;

    public static MessageFragment newInstance(boolean isMessageFlag) {
        MessageFragment f = new MessageFragment();
        Bundle args = new Bundle();
        // Read back in onCreateView and passed to the presenter's constructor.
        args.putBoolean("isMessage", isMessageFlag);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the cached view, detaching it from its previous parent first.
        if (cachedView != null && cachedView.get() != null) {
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            // A view can have only one parent, so adding it again while it is still attached would
            // throw.
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        } else {
            View v = inflater.inflate(R.layout.layout_product_listview_masker_incl, container, false);
            cachedView = new WeakReference<>(v);
            presenter = new NoticeMessagePresenter(this, getArguments().getBoolean("isMessage"));
            loaded = true;
        }
        // Bound on every call, including reuse, so the fields point at the view being returned.
        ButterKnife.bind(this, cachedView.get());
        loadData();
        return cachedView.get();
    }

    // Initializes the presenter once, the first time the fragment is visible.
    @Override protected void loadData() {
        if (loaded && userVisible) {
            // Cleared before start, so a later call from a visibility change or a reused view does
            // nothing.
            loaded = false;
            presenter.start();
        }
    }

    @Override public void initView() {
        ptrClassicFrameLayout.setPtrHandler(new MessagePtrHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(this);
        mListView.setAdapter(createAdapter());
        // The running indicator stays up until endRefresh hides it.
        LoadingHelper.showLoading(mProductlistRunningView);
        refreshList();
    }

    private NoticeMessageAdapter createAdapter() {
        // The adapter is built with the host activity as its context and with the presenter, and
        // it is kept in the field that the callbacks fill.
        adapter = new NoticeMessageAdapter(createLoadingDialog(), presenter);
        return adapter;
    }

    final void refreshList() {
        pageIndex = 1;
        presenter.loadMessages(pageIndex);
    }

    // Loads the next page.
    @Override public void loadMore() {
        // Incremented before the request, e.g. after page 1 the next call asks for page 2.
        pageIndex++;
        presenter.loadMessages(pageIndex);
    }

    @Override public void endRefresh() {
        LoadingHelper.hideLoading(mProductlistRunningView);
        // The adapter count decides whether the blank view shows; showError makes the same call
        // with false in place of true.
        EmptyStateHelper.show(adapter.getCount(),
                this,
                true,
                mBlankView,
                this);

    }

    @Override public void showFirstPage(@NonNull List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean> list,
                                        boolean hasNextPage) {
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        // The first page replaces the existing rows, so a pull-to-refresh does not duplicate them.
        adapter.clear();
        adapter.addAll(list);
        ptrClassicFrameLayout.refreshComplete();
        // Reports the page size and hasNextPage to the layout for its load-more state.
        ptrClassicFrameLayout.onPageLoaded(list.size(), hasNextPage);
    }

    @Override public void appendPage(List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean> list, boolean hasNextPage) {
        // Later pages are appended and, unlike showFirstPage, do not end a pull-to-refresh.
        adapter.addAll(list);
        ptrClassicFrameLayout.onPageLoaded(list.size(), hasNextPage);
    }

    @Override public void showError() {
        ptrClassicFrameLayout.refreshComplete();
        EmptyStateHelper.show(adapter.getCount(),
                this,
                false,
                mBlankView,
                this);
    }

    @OnItemClick(R.id.product_list_block_message_listview) void doItemClick(View view, int position) {
        NoticeMessageListDataBean.ResultDataBean.MessageDataBean msg = adapter.getItem(position);
        // Outside local-only mode the tap opens the presenter's detail URL in a web view; in
        // local-only mode it marks the message read and restyles only the tapped row's view.
        if (!presenter.isLocalOnly()) {
            String url = presenter.getMessageDetailUrl(msg);
            String title = getString(R.string.message_detail);
            WebViewActivity.start(createLoadingDialog(), title, url);
        } else {
            presenter.markAsRead(msg);
            adapter.resetView(view);
        }
    }

    @Override public void onRetry() {
        // The retry runnable is posted 500 ms later, while the blank view is hidden at once.
        ptrClassicFrameLayout.postDelayed(new MessageRefreshRunnable(this), 500);
        mBlankView.setVisibility(View.GONE);
    }

    @Override public Context createLoadingDialog() {
        return getActivity();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        BusHolder.getInstance().unregister(this);
        presenter.cancelRequest();
    }

    /**
     * Acts only in local-only mode and only for a Count of exactly 1. The adapter is created in
     * initView, so it can still be null here.
     */
    @Subscribe public void readAll(Count count) {
        if (presenter.isLocalOnly()) {
            if (count.getCount() == 1) {
                ToastUtil.getInstance().showToast(R.string.message_marked_all_read);
                presenter.markAllAsRead();
                if (adapter != null) {
                    // Redraws all rows after the presenter marks every message read.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHolder.getInstance().register(this);
    }

}
