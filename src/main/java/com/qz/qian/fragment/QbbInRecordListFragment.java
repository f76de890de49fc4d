/*
 * Shows one paged list of records fetched through listBabyMoneyRecordsOfType1, with
 * pull-to-refresh, load-more and a blank view for the empty state. The refresh handler, load-more
 * listener, item-click listener, adapter, network callback and retry refresher are separate
 * classes that each receive this fragment, so they share its adapter, page and dataBean fields.
 * onResume keeps rows already shown, redraws a dataBean restored from saved state, or starts a
 * fresh request. showData then turns the current dataBean into rows.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.QianBaoBaoRecordListDataBean;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import rx.Subscription;

public class QbbInRecordListFragment extends BaseFragment
        implements OnRetryListener {

    @Bind(R.id.mListView)
    PinnedSectionListView mListView;

    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @Bind(R.id.mBlankView)
    RelativeLayout mBlankView;

    /**
     * Built in onActivityCreated, which comes before onResume, so onResume can call getCount
     * without a null check.
     */
    HolderListAdapter<QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean> adapter;

    /**
     * Page sent with each request; showData clears the rows only when it is 1.
     */
    int page = 1;

    QianBaoBaoRecordListDataBean dataBean;

    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the first page saved under "data" in onSaveInstanceState; it is null when
            // nothing was put under that key.
            dataBean = savedInstanceState.getParcelable("data");
        }

        return inflater.inflate(R.layout.container_pulltorefresh_list_view_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here against the already-inflated view, and must be bound before
        // initViews hands them listeners and the adapter.
        ButterKnife.bind(this, getView());
        initViews();
    }

    private void initViews() {
        initAdapter();
        initListeners();
    }

    private void initAdapter() {
        adapter = new QbbInRecordListAdapter(this, getActivity(), R.layout.item_record_list);
    }

    private void initListeners() {
        ptrClassicFrameLayout.setPtrHandler(new QbbInRecordRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new QbbInRecordLoadMoreListener(this));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new QbbInRecordItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows already shown (a plain resume) stay as they are.
        if (adapter.getCount() > 0) {
            return;
        }

        // All three levels must be non-null, since showData reads the list with no checks of its
        // own.
        if (dataBean != null) {
            if (dataBean.getResultData() != null) {
                if (dataBean.getResultData().getList() != null) {
                    showData();
                    return;
                }
            }
        }

        loadOnce();
        loadRecords();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the first page is stored. Past it, or with a null dataBean, nothing restores, which
        // leads to a load on the next resume.
        if (page == 1) {
            outState.putParcelable("data", dataBean);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    final void loadRecords() {
        // The returned subscription is kept so onDestroyView can cancel a request still running
        // when the view goes.
        subscription = RetrofitManager.getInstance(getActivity()).getDeviceService().listBabyMoneyRecordsOfType1(page, new InRecordListCallback(this));
    }

    final void showData() {
        if (page == 1) {
            adapter.clear();
        }

        int size = dataBean.getResultData().getList().size();

        // a later page with no rows still counts as one so the footer state updates
        if (page > 1 && size == 0) {
            size = 1;
        }

        ptrClassicFrameLayout.onPageLoaded(size, false);

        adapter.addAll(dataBean.getResultData().getList());

        // The count is taken after the add, so it covers every page shown; with page 1 and an
        // empty list it is 0.
        EmptyStateHelper.show(adapter.getCount(), QbbInRecordListFragment.this, true, mBlankView, QbbInRecordListFragment
                .this);
    }

    @Override
    public void onRetry() {
        ptrClassicFrameLayout.postDelayed(new InRecordListAutoRefresher(this), 500);
        mBlankView.setVisibility(View.GONE);
    }
}
