/*
 * Shows a paged product list with pull-to-refresh, load-more, a scrolling notice header, a float
 * button and a blank-state view. loadData requests page 1 once the view exists and is visible,
 * showing the loading view the first time and posting a delayed refresh later. requestProducts
 * fetches the current page, and onProductsLoaded replaces or appends items, updates the float
 * button and the empty state, and fills the notice header. buildItems inserts label tag rows
 * between products, tracking the last label across pages in lastLabel, which page 1 resets.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.adapter.ProductListAdapter;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Position;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.ActivityPicDataBean;
import com.qz.qian.http.bean.BorrowListBean;
import com.qz.qian.http.bean.ProductListDataBean;
import com.qz.qian.http.bean.ProductListItemViewDataBean;
import com.qz.qian.utils.Logger;
import com.qz.qian.widgets.EmptyStateHelper;
import com.qz.qian.widgets.FloatButton;
import com.qz.qian.widgets.LoadingHelper;
import com.qz.qian.widgets.MarqueeTextView;
import com.qz.qian.widgets.OnRetryListener;
import com.qz.qian.widgets.PinnedSectionListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRetryListener {
    /**
     * One-based page number; loadData sets it to 1, and updateList clears the list only when it is
     * 1.
     */
    int page = 1;
    /**
     * Set after ButterKnife binds the views and cleared when it unbinds them, so loadData returns
     * early while the views are unbound.
     */
    private boolean viewCreated;
    private Subscription subscription;

    @Bind(R.id.ptr_framelayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @Bind(R.id.pinned_listview)
    PinnedSectionListView mListView;

    @Bind(R.id.productlist_blank_view)
    View mProductlistBlankView;

    @Bind(R.id.productlist_running_view)
    View mProductlistRunningView;

    @Bind(R.id.float_btn)
    FloatButton mFloatButton;

    HolderListAdapter<ProductListItemViewDataBean> adapter;

    private static final String TAG = ProductListFragment.class.getSimpleName();
    private Handler handler = new Handler();
    /**
     * Label of the most recent labelled product; empty means no label has been seen since the last
     * reset.
     */
    private String lastLabel = "";

    private View noticeHeaderView;

    private ProductListDataBean.ResultDataBean.Notice notice;

    private  MarqueeTextView noticeText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_list_main_fragment, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        viewCreated = false;
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    protected void loadData() {
        if (!viewCreated || !userVisible) {
            return;
        }

        // Once the list has items and MyApplication.isInitialized is false, resumes keep the shown
        // list; refresh(Position) clears the adapter so the next loadData fetches again.
        if (adapter.getCount() >= 1 && !MyApplication.isInitialized) {
            Logger.logDebug(TAG, "没有刷新产品数据");
            return;
        }

        Logger.logDebug(TAG, "刷新产品数据");

        // firstLoad comes from BaseFragment; only the first load shows the loading view, while
        // later loads post ProductListDelayedRefresh after 500 ms.
        if (firstLoad) {
            firstLoad = false;
            LoadingHelper.showLoading(mProductlistRunningView);
        } else {
            // refresh the view
            ptrClassicFrameLayout.postDelayed(new ProductListDelayedRefresh(this), 500);
        }

        // request the first page
        page = 1;
        requestProducts();
    }

    private void initView(View view) {
        setEmptyText(view);
        setupRefresh();
    }

    private  void addNoticeHeader(){
        // Adds the header only when the list has none, so repeated loads never stack notice
        // headers.
        if(mListView != null && mListView.getHeaderViewsCount() <= 0){
            noticeHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.product_header, null);
            noticeText = (MarqueeTextView) noticeHeaderView.findViewById(R.id.notice_content_textview);
            noticeText.setOnClickListener(this);
            mListView.addHeaderView(noticeHeaderView);
        }
    }

    private void setEmptyText(View view) {
        view.findViewById(R.id.tv_blank_hint).setVisibility(View.GONE);
        view.findViewById(R.id.refresh).setVisibility(View.GONE);
        TextView text = (TextView) view.findViewById(R.id.blank_hint_dialog);
        text.setText(R.string.error_default_product_list);
        text.setVisibility(View.VISIBLE);
    }


    private void setupRefresh() {
        ptrClassicFrameLayout.setPtrHandler(new ProductListRefreshHandler(this));
        ptrClassicFrameLayout.setOnLoadMoreListener(new ProductListLoadMoreListener(this));
        adapter = new ProductListAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }


    /**
     * Keeps the handle so onDestroyView can cancel the latest request; page must already hold the
     * page to fetch.
     */
    final void requestProducts() {
        RetrofitManager rm = RetrofitManager.getInstance(getActivity());
        subscription = rm.getFileService().getProductList(page, new ProductListCallback(this));
    }

    /**
     * The list is updated before EmptyStateHelper receives adapter.getCount(), so the blank view
     * reflects the new items.
     */
    void onProductsLoaded(ProductListDataBean dataBean) {
        if (dataBean == null || dataBean.getResultData() == null) return;

        // clear the context when it is first page
        updateList(dataBean.getResultData().getProductList());
        // the float button should be visible
        updateFloatButton(dataBean);
        // show the blank view
        EmptyStateHelper.show(adapter.getCount(), this, true, mProductlistBlankView, this);
        notice = dataBean.getResultData().getNotice();

        addNoticeHeader();
        noticeHeaderView.setVisibility(View.VISIBLE);
        // Shows the notice content when present, otherwise the default notice string.
        if(notice != null){
            noticeText.setText(notice.getContent());
        }else {
            noticeText.setText(getString(R.string.notice));
        }
    }

    private void updateList(List<BorrowListBean> list) {
        if (page == 1) {
            adapter.clear();
            resetLabel();
        }

        // finish the refresh at first
        // on a later page an empty result is still reported as 1
        int size = list.size();
        // For example, page 1 with 0 items reports 0, page 2 with 0 items reports 1, and page 2
        // with 8 items reports 8.
        size = (page <= 1 || size != 0) ? size : 1;
        ptrClassicFrameLayout.onPageLoaded(size, false);
        adapter.addAll(buildItems(list));
    }

    /**
     * Example with lastLabel empty and products labelled A, A, B: the first A only records A, the
     * second changes nothing, and B differs from a non-empty lastLabel, giving rows A, A, tag B,
     * B.
     */
    public List<ProductListItemViewDataBean> buildItems(List<BorrowListBean> list) {
        List<ProductListItemViewDataBean> itemViewDataBeens = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BorrowListBean bean = list.get(i);
            // only a labelled product that is not of type 3 and starts a new label adds a tag item
            if (!TextUtils.isEmpty(bean.getLabel()) && bean.getBrType() != 3) {
                if (!TextUtils.equals(lastLabel, bean.getLabel())) {
                    //用于防止最上面一个item添加label头
                    if (!TextUtils.isEmpty(lastLabel)) {
                        itemViewDataBeens.add(ProductListItemViewDataBean.createTagDataBean(bean.getLabel()));
                    }
                    lastLabel = bean.getLabel();
                }
            }
            // add the product item
            itemViewDataBeens.add(ProductListItemViewDataBean.createProductDataBean(bean));
        }
        return itemViewDataBeens;
    }

    /**
     * 每次刷新都需重置lastLabel参数
     */
    public void resetLabel() {
        lastLabel = "";
    }

    private void updateFloatButton(ProductListDataBean data) {
        ActivityPicDataBean dataBean = data.getResultData().getActivityTopShow();
        mFloatButton.showActivityPic(dataBean);
    }

    private void openNotice()  {
        if(notice != null && !TextUtils.isEmpty(notice.getUrl())){
            WebViewActivity.start(getActivity(), "" ,notice.getUrl());
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.notice_content_textview:
                openNotice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The notice header shifts positions; with one header, a tap on position 3 reads adapter
        // item 2.
        position = position - mListView.getHeaderViewsCount();
        ProductListItemViewDataBean item = adapter.getItem(position);
        // Only items of data type 1 open the detail page; other items are ignored.
        if (item != null && item.getDataType() == 1) {
            String id_product = "" + item.getProductDataBean().getId();
            if (!TextUtils.isEmpty(id_product)) {
                ProductDetailWebViewActivity.start(getActivity(),id_product);
            }
        }
    }

    @Override
    public void onRetry() {
        // Posts ProductListRetryRefresh after 500 ms and hides the blank view right away.
        ptrClassicFrameLayout.postDelayed(new ProductListRetryRefresh(this), 500);
        mProductlistBlankView.setVisibility(View.GONE);
    }

    @Subscribe
    public void refresh(Position position) {
        // An empty adapter lets the next loadData pass its keep-the-list check and fetch again.
        if (adapter != null)
            adapter.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // put the fragment in eventBus
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getInstance().unregister(this);
    }
}
