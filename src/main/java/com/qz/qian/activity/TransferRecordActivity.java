/*
 * Shows a paged, expandable list of subscription records for one borrowId. The id is restored from
 * saved state and then taken from the intent extras when those exist. onCreate builds an empty
 * adapter, wires pull-to-refresh, load-more and group-expand listeners, and requests page 1.
 * loadRecords starts the request with TransferRecordResponseCallback. onRecordsLoaded then merges
 * listBean into the adapter, updates the frame's paging state and shows the blank view when the
 * list is empty. onRetry hides the blank view and schedules a refresh after 500 ms.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.adapter.TransferRecordAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.TransferRecordListBean;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.OnRetryListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 *认购记录，层叠显示
 */
public class TransferRecordActivity extends BaseActivity implements View.OnClickListener,
    OnRetryListener{

    /*Layout*/
    @Bind(R.id.activity_activity_center_ptr_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.blank_layout)
    View mBlankView;
    @Bind(R.id.common_ptr_ListView)
    ExpandableListView mListView;

    /*List Data*/
    TransferRecordListBean listBean;
    /**
     * Created empty in createAdapter and filled page by page in onRecordsLoaded.
     */
    TransferRecordAdapter adapter;
    /*Datas*/
    int pageIndex = 1;
    private String borrowId;

    /*Logical Data*/
    private static final String TAG = TransferRecordActivity.class.getSimpleName();

    public static void launch(Context context, String borrowId){
        Intent intent = new Intent(context, TransferRecordActivity.class);
        intent.putExtra("borrowId", borrowId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved value is read first. createLoadingDialog overwrites it whenever the intent has
        // extras.
        if (savedInstanceState != null) {
            borrowId = savedInstanceState.getString("borrowId");
        }
        setContentView(R.layout.activity_transfer_record);
        ButterKnife.bind(this);
        // borrowId has to be settled before createSecondaryDialog issues the first request with
        // it.
        createLoadingDialog();
        createSecondaryDialog();

    }

    /**
     * If there are no extras, borrowId keeps its restored value, or null on a fresh start.
     */
    private void createLoadingDialog(){
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            borrowId = extras.getString("borrowId");
        }
    }

    /**
     * Title, adapter and listeners are set up before loadRecords, so the response always has an
     * attached adapter to fill.
     */
    private void createSecondaryDialog(){
        createGuideOverlay();
        createAdapter();
        setupListeners();
        loadRecords(true);
    }

    private void createGuideOverlay(){
        setTitleText(getString(R.string.transfer_record));
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();

        switch (index){
        }
    }

    private void createAdapter() {
        adapter = new TransferRecordAdapter(this, new ArrayList<>(), null);
    }

    /**
     * Setup all the listeners within this activity
     */
    private void setupListeners() {
        ptrClassicFrameLayout.setPtrHandler(new TransferRecordRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new TransferRecordLoadMoreListener(this));
        mListView.setAdapter(adapter);
        // Passing null removes the default expand or collapse arrow from each group row.
        mListView.setGroupIndicator(null);
        mListView.setOnGroupExpandListener(new TransferRecordGroupExpandListener(this));
    }

    /**
     * Requests page pageIndex for borrowId. The returned subscription is kept in the subscription
     * field, and the callback carries the scroll flag through to onRecordsLoaded.
     */
    void loadRecords(boolean shouldScrollToTop) {
        subscription = RetrofitManager.getInstance(this).getClientService()
                .listAssigneeRecords(borrowId, pageIndex, new TransferRecordResponseCallback(this,
                        shouldScrollToTop));

    }

    /**
     * Reads listBean, which has to be set before this runs. On page 1 the adapter is cleared
     * first, so a refresh replaces the rows instead of appending to them.
     */
    void onRecordsLoaded(boolean shouldScrollToTop) {
        if (pageIndex == 1) {
            adapter.clear();
        }

        // The value is true once the current page has reached the page count. For example, page 2
        // of 3 gives false and page 3 of 3 gives true. It is handed to onPageLoaded together with
        // the number of records on this page.
        boolean canLoadMore = listBean.getResultData().getCurrentPage() >= listBean.getResultData()
                .getPages();
        ptrClassicFrameLayout.onPageLoaded(listBean.getResultData().getTenderRecords().size(),
                canLoadMore);
        adapter.addRecords(listBean.getResultData().getTenderRecords(),
                TransferRecordListBean.CommonData
                        .convert(listBean.getResultData()));
        // After a first-page load with more than one group, the second group, at index 1, opens
        // automatically.
        if (pageIndex == 1 && adapter.getGroupCount() > 1) {
            mListView.expandGroup(1);
        }
        // EmptyStateHelper gets the group count, the blank view, and this activity as the retry
        // listener.
        EmptyStateHelper.show(adapter.getGroupCount(), this, true, mBlankView, this);
        if (shouldScrollToTop) {
            mListView.setSelection(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves borrowId so onCreate can restore it when the activity is recreated.
        outState.putString("borrowId", borrowId);
    }

    @Override
    public void onRetry() {
        // The refresh runs through TransferRecordRefreshRunnable after 500 ms, and the blank view
        // is hidden at once.
        ptrClassicFrameLayout.postDelayed(new TransferRecordRefreshRunnable(this), 500);
        mBlankView.setVisibility(View.GONE);
    }
}
