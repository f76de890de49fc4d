/*
 * Shows the transferable tender list one page at a time in a pull-to-refresh layout that also
 * loads more on scroll. requestTenderList asks the client service for page pageNo, and its
 * callback receives this fragment and the isDataSetChanged flag. onDataLoaded then renders the
 * page held in tenderListBean. The refresh, load-more and retry objects all receive this fragment,
 * and pageNo and tenderListBean are package-visible fields within their reach.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.TransferableTenderListBean;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import rx.Subscription;

public class TransferableTenderListFragment extends BaseFragment implements OnRetryListener {
    @Bind(R.id.ptr_classic_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.blank)
    View mBlankView;

    HolderListAdapter<TransferableTenderListBean.ResultData.TransferableTenderBean> adapter;
    TransferableTenderListBean tenderListBean;
    int pageNo = 1;

    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The restored bean is only kept; initList still requests pageNo from the service instead
        // of rendering it.
        if (savedInstanceState != null) {
            tenderListBean = savedInstanceState.getParcelable("data");
        }

        View root = inflater.inflate(R.layout.fragment_transferable_tender_list, container, false);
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
        adapter = new TransferableTenderAdapter(this, getActivity(), R.layout.item_transferable_tender);
    }

    /**
     * interest must be non-null, since its length sets the end of the orange span. For interest
     * "12.34" the text is the 5-character prefix, then 12.34, then the unit; the span covers
     * indices 5 to 10, so only the number is coloured.
     */
    final void setInterestText(TextView textView, String interest) {
        String str = "到期收益 " + interest + "元";

        Spannable sp = new SpannableString(str);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), "到期收益 ".length(),
                "到期收益 ".length() + interest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sp);
    }

    private void setupListeners() {
        ptrClassicFrameLayout.setPtrHandler(new TransferableTenderRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new TransferableTenderLoadMoreListener(this));
        mListView.setAdapter(adapter);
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

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    final void requestTenderList(boolean isDataSetChanged) {
        subscription = RetrofitManager.getInstance(getActivity()).getClientService().listTransferableTenders(pageNo, new TransferableTenderListCallback(this, isDataSetChanged));
    }

    /**
     * tenderListBean must already hold the response for pageNo, with non-null result data and a
     * non-null list.
     */
    final void onDataLoaded(boolean isDataSetChanged) {
        // clear previous data when loading the first page
        if (pageNo == 1) adapter.clear();

        int currentPage = tenderListBean.getResultData().getCurrentPage();
        int page = tenderListBean.getResultData().getPages();
        // The last page is reached when currentPage is at least pages: 3 of 3 gives true, 2 of 3
        // gives false, and pages 0 with any non-negative current page also counts as last.
        boolean last = currentPage >= page;
        ptrClassicFrameLayout.onPageLoaded(tenderListBean.getResultData().getList().size(), last);

        adapter.addAll(tenderListBean.getResultData().getList());

        // This runs after addAll, so the empty state is judged on the accumulated row count, not
        // on this page alone.
        EmptyStateHelper.show(adapter.getCount(), this, true, mBlankView, this);

        if (isDataSetChanged) mListView.setSelection(0);
    }

    @Override
    public void onRetry() {
        // The blank view is hidden at once, while the refresh runnable is posted to run 500 ms
        // later.
        ptrClassicFrameLayout.postDelayed(new TransferableTenderAutoRefresher(this), 500L);
        mBlankView.setVisibility(View.GONE);
    }
}
