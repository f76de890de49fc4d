/*
 * Lists transferred tenders page by page in a pull-to-refresh layout with load-more, and opens
 * items through a click listener. requestTenderList asks the client service for page pageNo with a
 * callback holding this fragment and the isDataSetChanged flag. onDataLoaded then renders the
 * response held in tenderListBean. A saved bundle restores the last bean, but the page is still
 * requested on creation.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.TransferredTenderListBean;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import rx.Subscription;

public class TransferredRecordListFragment extends BaseFragment implements OnRetryListener {
    @Bind(R.id.ptr_classic_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.blank)
    View mBlankView;

    HolderListAdapter<TransferredTenderListBean.ResultData.TransferredTenderBean> adapter;
    TransferredTenderListBean tenderListBean;
    int pageNo = 1;

    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tenderListBean = savedInstanceState.getParcelable("data");
        }

        View root = inflater.inflate(R.layout.fragment_transferred_tender_list, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initList();
    }

    private void initList() {
        setupAdapter();
        setupListeners();

        loadOnce();

        // initial load
        requestTenderList(true);
    }

    private void setupAdapter() {
        // Rows use the item_qbb_in_record layout, so TransferredRecordAdapter binds into that
        // layout's views.
        adapter = new TransferredRecordAdapter(this, getActivity(), R.layout.item_qbb_in_record);
    }

    private void setupListeners() {
        ptrClassicFrameLayout.setPtrHandler(new TransferredRecordRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new TransferredRecordLoadMoreListener(this));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new TransferredRecordItemClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", tenderListBean);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);

        // Only the subscription of the latest request is held, and it is cancelled here if it is
        // still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    final void requestTenderList(boolean isDataSetChanged) {
        subscription = RetrofitManager.getInstance(getActivity()).getClientService().listTransferredTenders(pageNo, new TransferredTenderListCallback(this, isDataSetChanged));
    }

    /**
     * Requires tenderListBean to hold the response for pageNo with non-null result data and list;
     * page 1 replaces the rows, and later pages append to them.
     */
    final void onDataLoaded(boolean isDataSetChanged) {
        // clear previous data when loading the first page
        if (pageNo == 1) adapter.clear();

        int currentPage = tenderListBean.getResultData().getCurrentPage();
        int page = tenderListBean.getResultData().getPages();
        // With currentPage 2 and pages 2, last is true and onPageLoaded gets true as its last
        // flag; 1 of 2 passes false.
        boolean last = currentPage >= page;

        ptrClassicFrameLayout.onPageLoaded(tenderListBean.getResultData().getList().size(), last);

        adapter.addAll(tenderListBean.getResultData().getList());

        EmptyStateHelper.show(adapter.getCount(), this, true, mBlankView, this);

        // Scrolling to the top only when the caller flags a changed data set keeps appended pages
        // from jumping the list back to its start.
        if (isDataSetChanged) mListView.setSelection(0);
    }

    @Override
    public void onRetry() {
        // The empty-state view is hidden immediately; the refresh runnable is posted on the
        // refresh layout to run 500 ms later.
        ptrClassicFrameLayout.postDelayed(new TransferredRecordDelayedRefresh(this), 500L);
        mBlankView.setVisibility(View.GONE);
    }
}
