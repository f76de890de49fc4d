/*
 * Shows a paged, pull-to-refresh list of balance records grouped under month headers, with a
 * filter overlay that narrows the record type. pageType comes from the launching intent and
 * selects the row layout, the title and the balance type sent to the server. loadRecords asks for
 * page pageNo with the current filterType. showRecords appends results through buildItems, which
 * inserts a header row whenever the month changes. pageNo, the adapter contents and lastDateTag
 * are shared state: resetPaging resets all three together, so a reload starts from an empty list.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.dialog.RecordFilterOverlay;
import com.qz.qian.dialog.RecordType;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.BalanceRecordListDataBean;
import com.qz.qian.http.bean.BalanceRecordListDataBean.ResultDataBean;
import com.qz.qian.http.bean.BalanceRecordListItemViewDataBean;
import com.qz.qian.utils.TimeUtils;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BalanceRecordsListActivity extends BaseActivity implements
        View.OnClickListener, OnRetryListener {

    private static final String TAG = BalanceRecordsListActivity.class.getSimpleName();
    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.listView)
    PinnedSectionListView mListView;

    /**
     * Created in createLoadingDialog, which onCreate runs before setupListeners hands it to the
     * list view.
     */
    HolderListAdapter<BalanceRecordListItemViewDataBean> adapter;
    int pageNo = 1;
    /**
     * Codes 0 to 7, as mapped in applyFilter, where 0 is the ALL type.
     */
    int filterType = 0;

    /**
     * Always opens the personal history, because pageType is fixed at 1 here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BalanceRecordsListActivity.class);
        intent.putExtra("pageType", 1);
        context.startActivity(intent);
    }

    /**
     * 1 gives the pay-history title, the listitem_balance_records row layout and balanceType 0 in
     * requests. Any other value gives the total-history title, the second layout and balanceType
     * 1.
     */
    int pageType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_records_list);
        ButterKnife.bind(this);
        // Falls back to 1 when the intent has no pageType extra.
        pageType = getIntent().getIntExtra("pageType", 1);
        // Must come before createSecondaryDialog, whose setupListeners sets this adapter on the
        // list view; in the reverse order the list would get a null adapter.
        createLoadingDialog();
        createSecondaryDialog();
        showGuideOnce();
        filterType = 0;
        // The first request runs with pageNo 1, so showRecords clears the list before filling it.
        loadRecords(filterType);
        View v = getContentView();
        // Taps on the root content view go to onClick, which collapses an open filter overlay.
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    private void createLoadingDialog() {
        int resId = pageType == 1 ? R.layout.listitem_balance_records : R.layout.listitem_balance_records2;
        adapter = new BalanceRecordsListAdapter(this, this, resId);
    }

    private void createSecondaryDialog() {
        createGuideOverlay();
        setupListeners();
    }

    private void createGuideOverlay() {
        if (pageType == 1) {
            setTitle(R.string.account_my_pay_history);
        } else {
            setTitle(R.string.balance_total_pay_history);
        }
        // The right text shows str_filter until toggleFilterDialog expands the overlay and
        // switches it to str_filter2.
        setRightTextValue(getResources().getString(R.string.str_filter));
    }

    /**
     * Here closePage toggles the filter overlay rather than leaving the page.
     */
    @Override
    protected void closePage() {
        toggleFilterDialog();
    }

    private void setupListeners() {
        //下拉刷新
        ptrClassicFrameLayout.setPtrHandler(new BalanceRecordsRefreshHandler(this));
        //上拉加载更多
        ptrClassicFrameLayout.setOnLoadMoreListener(new BalanceRecordsLoadMoreHandler(this));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new BalanceRecordsItemClickListener(this));
    }

    final void loadRecords(int filterType) {
        int balanceType = pageType == 1 ? 0 : 1;
        // Kept in the subscription field inherited from BaseActivity; the callback receives this
        // activity.
        subscription = RetrofitManager.getInstance(this)
                .getDeviceService()
                .listBalanceRecords(filterType, balanceType, pageNo, new BalanceRecordsCallback(this));
    }

    void showRecords(BalanceRecordListDataBean data) {
        // Page 1 replaces the list, and clearing lastDateTag makes the first record of the new
        // data get its own month header.
        if (pageNo == 1) {
            adapter.clear();
            clearLastDate();
        }
        int size = data.getResultData().getList().size();
        // On later pages an empty result is reported as size 1. For example, page 3 returning 0
        // records calls onPageLoaded(1, false).
        if (pageNo > 1 && size == 0) {
            size = 1;
        }
        ptrClassicFrameLayout.onPageLoaded(size, false);
        adapter.addAll(buildItems(data.getResultData().getList()));
        // Uses the adapter count after appending, so the blank view reflects every row loaded so
        // far, and this activity acts as the retry listener.
        EmptyStateHelper.show(adapter.getCount(), null, true, mBlankView, this);
    }


    @Bind(R.id.blankView)
    View mBlankView;

    RecordFilterOverlay filterDialog;

    private void toggleFilterDialog() {
        // The overlay is built on the first toggle only; later toggles reuse the same instance.
        if (filterDialog == null) {
            filterDialog = new RecordFilterOverlay(this,
                    (ViewGroup) findViewById(R.id.filterOverlay),
                    new RecordsDialogCallback(this),
                    new RecordsItemClickListener(this));
        }

        if (!filterDialog.isExpanded()) {
            setRightTextValue(getResources().getString(R.string.str_filter2));
            filterDialog.expand();
        } else {
            filterDialog.collapse();
        }
    }

    /**
     * 筛选回调
     */
    void applyFilter(final RecordType type) {
        int newFilter;
        // Maps each filter type to its server code. A type not listed returns at once, leaving the
        // filter and the list unchanged.
        if (type == RecordType.ALL) {
            newFilter = 0;
        } else if (type == RecordType.INVEST) {
            newFilter = 1;
        } else if (type == RecordType.REPAYMENT) {
            newFilter = 2;
        } else if (type == RecordType.BAOBAO) {
            newFilter = 3;
        } else if (type == RecordType.WITHDRAW) {
            newFilter = 4;
        } else if (type == RecordType.AWARD) {
            newFilter = 5;
        } else if (type == RecordType.RECHARGE) {
            newFilter = 6;
        } else if (type == RecordType.TRANSFER) {
            newFilter = 7;
        } else {
            return;
        }

        // Choosing the filter already in use triggers no request.
        if (filterType != newFilter) {
            this.filterType = newFilter;
            reloadRecords();
        }
    }

    private void reloadRecords() {
        resetPaging();
        loadRecords(filterType);
    }

    private void resetPaging() {
        pageNo = 1;
        clearLastDate();
        // Guards the case where resetPaging runs before createLoadingDialog has built the adapter.
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Outlives a single buildItems call, so a month that continues onto the next page gets no
     * second header.
     */
    private String lastDateTag = "";

    /**
     * 实现分段分割效果,将数据按日期分组
     */
    public List<BalanceRecordListItemViewDataBean> buildItems(
            final List<ResultDataBean.BalanceRecordDataBean> products) {
        // Builds one row per record plus a header whenever the month key changes. Records with
        // months A, A, B give [header A, r1, r2, header B, r3]. A record with an empty date gets
        // no header and leaves lastDateTag as it was.
        List<BalanceRecordListItemViewDataBean> items = new ArrayList<BalanceRecordListItemViewDataBean>();
        for (int i = 0; i < products.size(); i++) {
            final ResultDataBean.BalanceRecordDataBean product = products.get(i);
            String currentDate = TimeUtils.getYearMonthFromMillis(product.getDate());
            if (!TextUtils.isEmpty(product.getDate())) {
                if (!TextUtils.equals(lastDateTag, currentDate)) {
                    lastDateTag = currentDate;
                    items.add(BalanceRecordListItemViewDataBean.createTagDataBean(lastDateTag));
                }
            }
            items.add(BalanceRecordListItemViewDataBean.createProductDataBean(product));
        }
        return items;
    }

    private void clearLastDate() {
        lastDateTag = "";
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onRetry() {
        // Schedules RecordsRefreshRunnable 500 ms later on the refresh layout and hides the blank
        // view straight away.
        ptrClassicFrameLayout.postDelayed(new RecordsRefreshRunnable(this), 500);
        mBlankView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on any view other than record_list_filter_view collapses the overlay if it has
        // been created.
        if (id != R.id.record_list_filter_view) {
            // The overlay exists only once the filter has been opened.
            if (filterDialog != null) {
                filterDialog.collapse();
            }
        } else if (id == R.id.toolbar_right) {
            closePage();
        }
    }
}
