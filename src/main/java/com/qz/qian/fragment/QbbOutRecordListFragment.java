/*
 * Same flow as the income list, but requests listBabyMoneyRecordsOfType2 with its own adapter,
 * listener, callback and refresher classes, each receiving this fragment. Views are bound in
 * onCreateView, and listeners are attached in onResume rather than onActivityCreated. The adapter
 * survives onDestroyView because nothing clears it. When the view is rebuilt, the old rows are
 * reattached to the new list, and if any exist onResume skips the load.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class QbbOutRecordListFragment extends BaseFragment
        implements OnRetryListener {

    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.mListView) PinnedSectionListView mListView;
    @Bind(R.id.mBlankView)
    View mBlankView;

    HolderListAdapter<QianBaoBaoRecordListDataBean.ResultDataBean.QianBaoBaoRecordDataBean> adapter;

    /**
     * Page used by loadRecords; at 1 showData replaces the rows, and above 1 it appends.
     */
    int page = 1;

    QianBaoBaoRecordListDataBean dataBean;

    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (savedInstanceState != null) {
            // Null when nothing was saved under "data", which sends onResume on to a fresh load.
            dataBean = savedInstanceState.getParcelable("data");
        }

        View view = inflater.inflate(R.layout.container_pulltorefresh_list_view_layout, container, false);
        // Binding right after inflating means the fields are ready before onResume uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    private void initViews() {
        initAdapter();
        initListeners();
    }

    private void initAdapter() {
        // The null check keeps one adapter for the fragment's whole life, across view rebuilds.
        if (adapter == null) {
            adapter = new OutRecordListAdapter(this, getActivity(), R.layout.item_record_list);
        }
    }

    private void initListeners() {
        ptrClassicFrameLayout.setPtrHandler(new OutRecordListRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new OutRecordListLoadMoreListener(this));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new OutRecordItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume: the listeners are set again, while the adapter is built once
        // and keeps the rows already shown.
        initViews();
        if (adapter.getCount() > 0) {
            return;
        }

        // Each level is checked because showData dereferences the list directly.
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
        // Only page 1 is saved, so a restore never shows a later page on its own. Past page 1 the
        // key is absent, and the next resume loads.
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
        // Kept so onDestroyView can cancel the request if it is still running.
        subscription = RetrofitManager.getInstance(getActivity()).getDeviceService().listBabyMoneyRecordsOfType2(page, new OutRecordListCallback(this));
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

        // Example: with 10 rows already shown, page 2 returning 5 leaves 15 rows, and
        // EmptyStateHelper then gets 15.
        adapter.addAll(dataBean.getResultData().getList());

        EmptyStateHelper.show(adapter.getCount(), this, true, mBlankView, this);
    }

    @Override
    public void onRetry() {
        ptrClassicFrameLayout.postDelayed(new OutRecordListAutoRefresher(this), 500);
        mBlankView.setVisibility(View.GONE);
    }
}
