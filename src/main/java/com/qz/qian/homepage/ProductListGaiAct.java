/*
 * Shows a product list with an intro line and a top activity banner, loading pages from the
 * productList1xV4 service with pull-to-refresh paging. onCreate sets up the header and list, sends
 * the first request, and then creates the ActivityTopBanner. requestProducts signs its parameters
 * and runs RequestTask2 on a new thread with this activity's ProductListGaiHandler. handleResponse
 * parses the JSON with Gson; when reqType is "1" it replaces the adapter's rows on page 1 and
 * appends them on later pages. It also updates the intro text and passes the activity flags to the
 * banner. pageNo is the state shared by the refresh listeners, requestProducts and handleResponse.
 */
package com.qz.qian.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qz.qian.R;
import com.qz.qian.custom.KeyBackStopActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.http.bean.ActivityTopShowBean;
import com.qz.qian.http.bean.ProductList;
import com.qz.qian.http.bean.ProductListBean;
import com.qz.qian.http.bean.ProductNtPic;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.ToastHelper;
import com.qz.qian.tools.net.RequestTask2;
import com.qz.qian.widget.ActivityTopBanner;
import com.qz.qian.widget.DialogFactory;
import com.qz.qian.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 产品列表
 *
 */

public class ProductListGaiAct extends KeyBackStopActivity {
    /** handler的Context **/
    private Context context;
    // --------------网络请求的6个常规------------
    /** 网络请求参数的名称 集合 **/
    private ArrayList<String> paramKeys = null;
    /** 网络请求参数的值 集合 **/
    private ArrayList<String> paramValues = null;
    /** 商品请求Handler **/
    private ProductListGaiHandler handler;
    /** 进度条 **/
    LoadingDialog loadingDialog = null;
    /** dialog创建类 **/
    private DialogFactory dialogFactory;
    /** 网络请求加密工具类 **/
    RequestSigner signer = new RequestSigner();
    // ----------------整个列表相关--------------
    /** 商品列表 **/
    PullToRefreshListView productListView;
    /** 商品列表的Adapter **/
    ProductListGaiAdapter productAdapter;
    /** 页码 **/
    int pageNo = 1;
    /** 每页多条 **/
    private int pageSize = 10;
    /** 列表类型 **/
    private String productType = "1";

    /*** 顶部显示 ***/
    private ActivityTopBanner topBanner;
    /** Toast **/
    private Toast toast;
    // -------------公共数据------------------
    private MyApplication app13;
    /**
     * Intro line above the list, filled from ProductNtPic in handleResponse.
     */
    private TextView introText;

    // -----------------重写生命周期方法-------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.homepage_product_list_gai);
        context = this;
        MobclickAgent.c(this);
        dialogFactory = new DialogFactory();
        app13 = (MyApplication) getApplication();

        handler = new ProductListGaiHandler(this);
        initWebView();
        // ------------大体过程------------
        initList();
        // Created after initList has already sent the first request, which is why showTopShow
        // checks topBanner for null.
        topBanner = new ActivityTopBanner(this, R.id.homepage_product_list_gai_root, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // -----------------重写生命周期方法-------------
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("项目列表页");
        MobclickAgent.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("项目列表页");
        MobclickAgent.a(this);
    }

    /**
     * The header has no back controls and no right-side menu, only the fixed title.
     */
    private void initWebView() {
        // 关闭按钮
        TextView iconClose = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
        iconClose.setVisibility(View.GONE);
        TextView txtClose = (TextView) findViewById(R.id.actionbar_side_left);
        txtClose.setVisibility(View.GONE);
        // 当前窗口名称
        TextView winTitel = (TextView) findViewById(R.id.actionbar_side_name);
        winTitel.setVisibility(View.VISIBLE);
        winTitel.setText("产品列表");
        // 右侧不需要
        LinearLayout iconOpenPop = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
        iconOpenPop.setVisibility(View.GONE);
    }

    private void initList() {
        introText = (TextView) findViewById(R.id.product_list_top_text);
        productListView = (PullToRefreshListView) findViewById(R.id.product_list);
        productListView.setMode(Mode.BOTH);
        productAdapter = new ProductListGaiAdapter(context);
        productListView.setAdapter(productAdapter);
        // 点击了列表
        productListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one past the adapter index because the refreshable list
                // counts its header row.
                ProductList values = (ProductList) productAdapter.getItem(position - 1);
                // Only items whose isWaitBuy is "0" open the detail screen; any other value,
                // including null, makes the click do nothing.
                if (!"0".equals(values.getIsWaitBuy())) {
                    return;
                }
                // 跳转至详情
                Intent intent = new Intent(ProductListGaiAct.this, ProductDetailAct.class);
                intent.putExtra("productName", values.getProductName());
                intent.putExtra("productPic", values.getProductPic());
                // productType is never reassigned in this class and stays "1", so the else branch
                // runs: source "1" with the item's rate and term.
                if (productType.equals("2")) {
                    intent.putExtra("source", "0");
                    intent.putExtra("averageRate", "");
                    intent.putExtra("investTimeLimit", "");
                } else {
                    intent.putExtra("source", "1");
                    intent.putExtra("averageRate", values.getAverageRate());
                    intent.putExtra("investTimeLimit", values.getInvestTimeLimit());
                }
                intent.putExtra("title", values.getTitle());
                intent.putExtra("productType", productType);
                intent.putExtra("productKey", values.getProductKey());
                intent.putExtra(Constants.IS_SHOW_GOLD, values.getIsShowGold());
                intent.putExtra(Constants.GOLD_COUNT, values.getGoldCnt());
                startActivity(intent);
            }
        });
        requestProducts();
        productListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(ProductListGaiAct.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Rows are not cleared here. handleResponse clears the adapter when the page 1
                // response arrives, so the old rows stay visible in the meantime.
                pageNo = 1;
                requestProducts();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(ProductListGaiAct.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // pageNo advances only when a request can go out, so the next pull after an
                // offline attempt asks for the same page.
                if (JsonUtils.isNetworkAvailable(ProductListGaiAct.this)) {
                    pageNo++;
                }
                requestProducts();
            }
        });
    }

    final void requestProducts() {
        if (JsonUtils.isNetworkAvailable(this)) {
            resetParams();
            paramKeys.add(Constants.PARAM_PAGE_SIZE);
            paramValues.add(pageSize + "");
            paramKeys.add(Constants.PARAM_PAGE_NO);
            paramValues.add(pageNo + "");
            paramKeys.add(Constants.PARAM_PRODUCT_TYPE);
            paramValues.add(productType);
            paramKeys.add(Constants.PARAM_APP_ID);
            paramValues.add(MyApplication.appId);
            paramKeys.add(Constants.PARAM_SERVICE);
            paramValues.add("productList1xV4");
            paramKeys.add(Constants.PARAM_SIGN_TYPE);
            paramValues.add(app13.signAlgorithm);
            // The signature input is built from the lists themselves in insertion order, so any
            // parameter added above is covered automatically. The sign is added only afterwards.
            String signSource[] = new String[paramKeys.size()];
            for (int i = 0; i < paramKeys.size(); i++) {
                signSource[i] = paramKeys.get(i) + "=" + paramValues.get(i);
            }

            String sign = signer.sign(signSource);
            paramKeys.add(Constants.PARAM_SIGN);
            paramValues.add(sign);

            // The loading dialog appears only while the list is empty; pulls on a filled list show
            // only the refresh header.
            if (productAdapter == null || productAdapter.getCount() == 0) {
                loadingDialog = dialogFactory.createLoadingDialog(this, "正在获取数据..");
                loadingDialog.show();
            }
            new Thread(new RequestTask2(ProductListGaiAct.this, app13, handler, paramKeys, paramValues))
                    .start();
        } else {
            Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            productListView.onRefreshComplete();
        }
    }

    /**
     * 处理网络请求返回
     *
     * @param jsonString
     *            来源网络的对象
     * @param reqType
     *            请求结果标志，"1" 时处理列表数据
     * @param resCode
     * @param resMsg
     */
    final void handleResponse(String jsonString, String reqType, String resCode,
                              String resMsg) {
        // A null or empty body changes nothing, not even the banner.
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            ProductListBean productListBean = gson.fromJson(jsonString, ProductListBean.class);
            ArrayList<ProductList> plist = productListBean.getProductList();
            ProductNtPic ploca = productListBean.getProductNtPic();
            // The intro and the list are updated only when the response has at least one product
            // and a ProductNtPic; otherwise control falls through to the banner update.
            if (plist != null && plist.size() > 0 && ploca != null) {

                String intro = ploca.getIntro();
                introText.setText(intro);

                try {
                    if ("1".equals(reqType)) {
                        if (productAdapter != null) {
                            // Page 1 replaces the adapter's rows and later pages append to them,
                            // so a pull-down refresh swaps the whole list in one step.
                            if (pageNo == 1) {
                                productAdapter.clearItems();
                            }
                            if (plist != null && plist.size() > 0) {
                                productAdapter.addItems(plist);
                            }
                        }

                    } else {
                        // For other request types, a resCode other than "no" shows its message and
                        // returns before the banner update; an empty resMsg is filled from
                        // JsonUtils.getMessageForCode. A resCode of "no" reports that everything
                        // has been loaded.
                        if (!"no".equals(resCode)) {
                            if (TextUtils.isEmpty(resMsg)) {
                                resMsg = JsonUtils.getMessageForCode(resCode);
                            }
                            ToastHelper.getInstance(this).show(resMsg);
                            return;
                        } else {
                            showToast("已加载全部数据");
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                    showToast("已加载全部数据");
                }
            }

            // The banner is updated for every non-empty response that did not return early, even
            // when the product list was empty.
            showTopShow(productListBean.getIsShowActivity(),
                    productListBean.getActivityTopShow());
        }
    }

    /** 显示顶部活动 **/
    private void showTopShow(String isShow, ActivityTopShowBean bean) {
        if (topBanner != null) {
            topBanner.show(isShow, bean);
        }
    }

    private void resetParams() {
        paramKeys = null;
        paramValues = null;
        // Each request starts from new empty lists, so entries from the previous call are not
        // carried over.
        paramKeys = new ArrayList<String>();
        paramValues = new ArrayList<String>();
        System.gc();
    }

    /**
     * Reuses one custom Toast: the layout is inflated on the first call, and later calls only
     * replace the text.
     */
    private void showToast(String msg) {
        if (toast == null) {
            toast = new Toast(ProductListGaiAct.this);
            toast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) ProductListGaiAct.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.toast, null);
            TextView text = (TextView) v.findViewById(R.id.toast_txt);
            text.setText(msg);
            toast.setView(v);
            toast.show();
        } else {
            TextView currentText = (TextView) toast.getView()
                    .findViewById(R.id.toast_txt);
            currentText.setText(msg);
            toast.show();
        }
    }
}
