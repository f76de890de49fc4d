/*
 * Shows a paged list of tender records for one borrow id that is passed in the launch Intent.
 * onCreate reads the id and builds the adapter, sets the title, attaches the refresh and load-more
 * handlers and the adapter, and then requests the current page. The activity shares page,
 * tenderRecords and the adapter with its helper handler and callback objects. refreshView expects
 * tenderRecords to hold the records just loaded and page to hold their page number, and it either
 * rebuilds the list or appends to it.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.ProductTenderRecordDataBean;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class ProductTenderRecordListActivity extends BaseActivity implements View.OnClickListener, OnRetryListener {

    /**
     * The id travels as the "borrowId" extra, which createLoadingDialog reads back.
     */
    public static void start(Context context, String borrowId) {
        Intent intent = new Intent(context, ProductTenderRecordListActivity.class);
        intent.putExtra("borrowId", borrowId);
        context.startActivity(intent);
    }

    private static final String TAG = ProductTenderRecordListActivity.class.getSimpleName();

    @Bind(R.id.field_linearLayout)
    LinearLayout mHeaderLayout;
    @Bind(R.id.ptr_content)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.listView)
    PinnedSectionListView mListView;
    @Bind(R.id.blankBox)
    View mBlankView;

    private String borrowId;
    List<ProductTenderRecordDataBean.ResultDataBean.TenderRecordDataBean> tenderRecords;
    HolderListAdapter<ProductTenderRecordDataBean.ResultDataBean.TenderRecordDataBean> tenderRecordAdapter;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_tender_record_list);
        ButterKnife.bind(this);

        // The order matters: createLoadingDialog sets borrowId and the adapter, initListeners then
        // attaches that adapter, and requestData sends borrowId.
        createLoadingDialog();
        createSecondaryDialog();
        showGuideOnce();

        requestData();
    }

    private void createLoadingDialog() {
        // This is null if the activity was launched without the extra.
        borrowId = getIntent().getStringExtra("borrowId");

        tenderRecordAdapter = new ProductTenderRecordAdapter(this, this, R.layout.item_product_tender_record_list);
    }

    private void createSecondaryDialog() {
        createGuideOverlay();
        initListeners();
    }

    private void createGuideOverlay() {
        setTitleText(getString(R.string.title_tender_record_list));
    }

    private void initListeners() {
        ptrClassicFrameLayout.setPtrHandler(new ProductTenderRecordRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new ProductTenderRecordLoadMoreHandler(this));
        mListView.setAdapter(tenderRecordAdapter);
    }

    final void requestData() {
        // Sends the current value of page, so page must be set before each call; the result comes
        // back through ProductTenderRecordDataCallback.
        subscription = RetrofitManager.getInstance(this).getFileService().getTenderRecords(borrowId, page, new ProductTenderRecordDataCallback(this));
    }

    final void refreshView() {
        // Page 1 means a fresh load, so old rows are dropped and the header is shown only when the
        // first page has records.
        if(page == 1) {
            tenderRecordAdapter.clear();
            if(tenderRecords.size() > 0){
                mHeaderLayout.setVisibility(View.VISIBLE);
            }else{
                mHeaderLayout.setVisibility(View.GONE);
            }
        }
        int size = tenderRecords.size();
        // An empty later page is reported as 1 instead of 0. For example, page 3 with no records
        // gives 1, an empty page 1 gives 0, and page 2 with 10 records gives 10.
        int total = page > 1 && size == 0 ? 1 : size;
        ptrClassicFrameLayout.onPageLoaded(total, false);
        tenderRecordAdapter.addAll(tenderRecords);

        // The empty state depends on the adapter's total count after the append, so an empty later
        // page does not bring up the blank view while earlier rows remain.
        EmptyStateHelper.show(tenderRecordAdapter.getCount(), null, true, mBlankView, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_backButton:
                finish();
                break;
        }
    }

    @Override
    public void onRetry() {
        // Hides the blank view at once, and 500 ms later posts ProductTenderRecordAutoRefresh on
        // the refresh layout.
        ptrClassicFrameLayout.postDelayed(new ProductTenderRecordAutoRefresh(this), 500);
        mBlankView.setVisibility(View.GONE);
    }

}
