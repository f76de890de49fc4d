/*
 * Shows withdraw records page by page in a pinned-section list, with a header row placed before
 * the first record of each new date tag. requestRecords asks the device service for page pageNo.
 * renderRecords turns the held withdrawRecordData into rows through buildListItems, which carries
 * lastDateTag across pages. The adapter outlives view recreation, while the listeners are bound
 * again on each resume.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.WithdrawRecordListDataBean;
import com.qz.qian.http.bean.WithdrawRecordListItemViewDataBean;
import com.qz.qian.utils.TimeUtils;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class WithdrawRecordListFragment extends BaseFragment implements OnRetryListener {
    @Bind(R.id.ptr_classic_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.fragment_withdraw_record_list_listview)
    PinnedSectionListView mListView;
    @Bind(R.id.blank)
    View mBlankView;

    HolderListAdapter<WithdrawRecordListItemViewDataBean> adapter;

    WithdrawRecordListDataBean withdrawRecordData;
    int pageNo = 1;
    /**
     * Date tag of the most recent header emitted; it is reset to empty only when page 1 is
     * rendered.
     */
    private String lastDateTag = "";

    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_withdraw_record_list, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are set again on every resume; the adapter is built once, so rows already
        // shown stay. Data held but not shown yet is rendered instead of being fetched again.
        setupViews();
        if (adapter.getCount() > 0) {
            return;
        }

        // Missing data at any level of the chain, whether bean, result data or cash detail list,
        // counts as nothing held.
        if (withdrawRecordData == null || withdrawRecordData.getResultData() == null
                || withdrawRecordData.getResultData().getCashDetail() == null) {
            loadOnce();
            requestRecords();
        } else {
            renderRecords();
        }
    }

    private void setupViews() {
        setupAdapter();
        setupListeners();
    }

    private void setupAdapter() {
        // The new list view is given this same adapter in setupListeners.
        if (adapter == null) {
            adapter = new WithdrawRecordListAdapter(this, getActivity(), R.layout.item_qbb_out_record);
        }
    }

    private void setupListeners() {
        ptrClassicFrameLayout.setPtrHandler(new WithdrawRecordRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new WithdrawRecordLoadMoreListener(this));
        mListView.setAdapter(adapter);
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

    final void requestRecords() {
        subscription = RetrofitManager.getInstance(getActivity()).getDeviceService().listWithdrawRecords(pageNo, new WithdrawRecordListCallback(this));
    }

    final void renderRecords() {
        // Page 1 drops the old rows and the last tag, so headers start over on a fresh list.
        if (pageNo == 1) {
            adapter.clear();
            clearLastDateTag();
        }

        // an empty page after the first one is reported as a single item
        int itemSize = withdrawRecordData.getResultData().getCashDetail().size();
        if (pageNo > 1 && itemSize == 0) {
            itemSize = 1;
        }
        // The last-page flag is always false here; only the reported count reaches the refresh
        // layout.
        ptrClassicFrameLayout.onPageLoaded(itemSize, false);

        adapter.addAll(buildListItems(withdrawRecordData.getResultData().getCashDetail()));

        // The second argument is null here, where the other list fragments pass themselves.
        EmptyStateHelper.show(adapter.getCount(), null, true, mBlankView, this);
    }

    public List<WithdrawRecordListItemViewDataBean> buildListItems(
            List<WithdrawRecordListDataBean.ResultDataBean.WithdrawRecordDataBean> records) {

        final List<WithdrawRecordListItemViewDataBean> itemBeans = new ArrayList();

        for (int k = 0; k < records.size(); k++) {
            final WithdrawRecordListDataBean.ResultDataBean.WithdrawRecordDataBean record = records.get(k);
            // The tag is computed for every record but used only when addtime is non-empty;
            // records without one get no header and leave lastDateTag as it was.
            final String dateTag = TimeUtils.getYearMonthFromMillis(record.getAddtime());
            // Example across pages: tags A, A, B give header A, record, record, header B, record.
            // If the next page starts with B, no header is added because lastDateTag is still B.
            if (!TextUtils.isEmpty(record.getAddtime()) && !TextUtils.equals(lastDateTag, dateTag)) {
                lastDateTag = dateTag;
                final WithdrawRecordListItemViewDataBean itemBean = WithdrawRecordListItemViewDataBean.createTagDataBean(lastDateTag);
                itemBeans.add(itemBean);
            }

            final WithdrawRecordListItemViewDataBean itemBean = WithdrawRecordListItemViewDataBean.createProductDataBean(record);
            itemBeans.add(itemBean);
        }

        return  itemBeans;
    }

    private void clearLastDateTag() {
        lastDateTag = "";
    }

    @Override
    public void onRetry() {
        // The blank view hides now, and the delayed refresh runnable is posted to run 500 ms
        // later.
        ptrClassicFrameLayout.postDelayed(new WithdrawRecordDelayedRefresh(this), 500L);
        mBlankView.setVisibility(View.GONE);
    }
}
