/*
 * Shows one product series as a pull-to-refresh list and lets the user switch to either of the
 * other two series or open a product's detail screen. onCreate reads productType from the
 * launching intent. initWebView then sets up the header and calls initPopup to build the series
 * switcher, and initList wires the list and sends the first request. requestProducts builds a
 * signed parameter set from pageNo, pageSize and productType and runs RequestTask2 on a new thread
 * with this activity's ProductListHandler. productItems is the backing list shared with the
 * adapter; pull-down clears it and restarts at page 1, and pull-up moves to the next page.
 */
package com.qz.qian.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.JsonUtils;
import com.qz.qian.tools.net.RequestTask2;
import com.qz.qian.widget.DialogFactory;
import com.qz.qian.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目列表
 *
 */

public class ProductListAct extends KeyPatternActivity {
    /** 项目列表 **/
    PullToRefreshListView productListView;
    /** 项目列表的Adapter **/
    ProductListAdapter productAdapter;
    /** 右侧图标标签 **/
    TextView rightIconfont;
    /** 弹出框视图 **/
    PopupWindow popupWindow;
    /** 弹出框视图显示的标签 **/
    private String leftLabel;
    /**
     * Texts for the popup's two entries, always paired with leftType and rightType, which
     * initPopup fills together.
     */
    private String rightLabel;
    private TextView sideName;
    private static String broadcastTag = "广播";

    /** 左边按钮的请求参数 **/
    private String leftType;
    private String rightType;

    /** 弹出框位置的 view **/
    RelativeLayout popLayout;

    // ------------------- 图标字体------------------
    /** 图标字体 **/
    private Typeface typeface;

    // ---------------网络请求的6个常规------------
    /** 网络请求参数的名称 集合 **/
    private ArrayList<String> paramKeys = null;
    /** 网络请求参数的值 集合 **/
    private ArrayList<String> paramValues = null;
    /** 项目请求Handler **/
    private ProductListHandler handler;
    /** 进度条 **/
    LoadingDialog loadingDialog = null;
    /** dialog创建类 **/
    private DialogFactory dialogFactory;
    /** 网络请求加密工具类 **/
    RequestSigner signer = new RequestSigner();
    /**
     * Rows requested per page; it is sent as a parameter and is also part of the signed input.
     */
    private int pageSize = 10;
    /**
     * One-based page index: pull-down resets it to 1, and pull-up increments it only when the
     * network is available.
     */
    int pageNo = 1;
    /** 列表类型 **/
    String productType = "1";

    /** 要显示的数据集合 **/
    List<Map<String, String>> productItems = new ArrayList<Map<String, String>>();

    /** Toast **/
    private Toast toast;
    // -------------公共数据------------------
    private MyApplication app12;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.homepage_product_list);
        MobclickAgent.c(this);
        dialogFactory = new DialogFactory();
        app12 = (MyApplication) getApplication();

        handler = new ProductListHandler(this);
        // The launching intent must carry a productType extra, because initWebView and initPopup
        // call equals on it; it has to be read before either runs.
        productType = getIntent().getStringExtra("productType");
        // Stores the series type in the versionCode field of the shared MyApplication instance,
        // where it stays after this activity finishes.
        app12.versionCode = productType;
        // Loaded before initWebView and initList because both the back icon and the adapter use
        // this icon font.
        typeface = Typeface.createFromAsset(this.getAssets(), "iconfont.ttf");

        popLayout = (RelativeLayout) findViewById(R.id.product_list_pop);

        rightIconfont = (TextView) findViewById(R.id.actionbar_side_right_iconfont);
        rightIconfont.setTypeface(typeface);
        rightIconfont.setTextSize(20);
        initWebView();

        // ------------大体过程------------
        initList();
    }

    /**
     * Sets up the action bar. Both back controls finish the activity, the title names the current
     * series, and both the title and the right icon open the popup that initPopup builds.
     */
    final void initWebView() {
        // 头部
        // 返回
        TextView backIcon = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setTypeface(typeface);
        backIcon.setTextSize(25);
        // 点击返回箭头
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView backText = (TextView) findViewById(R.id.actionbar_side_left);
        backText.setVisibility(View.VISIBLE);
        backText.setText(R.string.main_tab_text_result);
        backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sideName = (TextView) findViewById(R.id.actionbar_side_name);
        sideName.setVisibility(View.VISIBLE);
        // The title is chosen by series: "1" gives 车系列, "2" gives 房系列, and any other value falls
        // back to 微系列. These are the same branches initPopup uses.
        if (productType.equals("1")) {
            sideName.setText("车系列");
        } else if (productType.equals("2")) {
            sideName.setText("房系列");
        } else {
            sideName.setText("微系列");
        }

        rightIconfont = (TextView) findViewById(R.id.actionbar_side_right_iconfont);
        rightIconfont.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only opens the popup; unlike a tap on the title, a second tap on the icon
                // does not close it.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    // popLayout is made visible first because it is the anchor the dropdown is
                    // placed under.
                    popLayout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(popLayout);
                }
            }
        });

        // The click listeners above read popupWindow only when a tap happens, which comes after
        // this call has assigned it.
        initPopup();

        // 标头
        // 点击了标头
        sideName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title works as a toggle: it opens a hidden popup and dismisses a showing
                // one.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popLayout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(popLayout);
                } else if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /** 弹出框 **/
    private void initPopup() {
        // 菜单
        LayoutInflater inflater = (LayoutInflater) ProductListAct.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes the popup's own content rather than
        // part of the activity layout.
        View pop = inflater.inflate(R.layout.alert_dialog, null);
        // 黑背景
        View popupBg = pop.findViewById(R.id.popup_bg);
        // A tap on the dimmed background around the menu closes the popup.
        popupBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView inviteFriendText = (TextView) pop.findViewById(R.id.btn_take_one);
        TextView inviteFriendIcon = (TextView) pop.findViewById(R.id.btn_take_one_iconfont);
        TextView followText = (TextView) pop.findViewById(R.id.btn_take_two);
        TextView followIcon = (TextView) pop.findViewById(R.id.btn_take_two_iconfont);
        // popWindow消失
        View cancelButton = pop.findViewById(R.id.popisshow);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Rotates through the three series so the two entries always name the other two. For
        // productType "1", left is "2" (房) and right is "3" (微). For "2", left is "3" and right is
        // "1". For any other value, left is "1" and right is "2".
        if (productType.equals("1")) {
            leftType = "2";// 房
            rightType = "3";// 微
            leftLabel = "房系列";
            rightLabel = "微系列";
            inviteFriendIcon.setText(getResources().getString(R.string.iconfont_fang));
            followIcon.setText(getResources().getString(R.string.iconfont_wei));
        } else if (productType.equals("2")) {
            leftType = "3";
            rightType = "1";
            leftLabel = "微系列";
            rightLabel = "车系列";
            inviteFriendIcon.setText(getResources().getString(R.string.iconfont_wei));
            followIcon.setText(getResources().getString(R.string.iconfont_che));
        } else {
            leftType = "1";
            rightType = "2";
            leftLabel = "车系列";
            rightLabel = "房系列";
            inviteFriendIcon.setText(getResources().getString(R.string.iconfont_che));
            followIcon.setText(getResources().getString(R.string.iconfont_fang));
        }
        inviteFriendText.setText(leftLabel);
        followText.setText(rightLabel);
        // This local typeface hides the field of the same name and loads the icon font again for
        // the popup icons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        inviteFriendIcon.setTypeface(typeface);
        inviteFriendIcon.setTextSize(35);
        followIcon.setTypeface(typeface);
        followIcon.setTextSize(35);
        // btn_take_two_linear is the second entry, whose text was set to rightLabel, so it opens
        // rightType whatever the variable name says.
        LinearLayout inviteFriendLinear = (LinearLayout) pop.findViewById(R.id.btn_take_two_linear);
        inviteFriendLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new ProductListAct for the chosen series instead of reloading this one,
                // so this screen stays underneath it.
                Intent intent = new Intent(ProductListAct.this, ProductListAct.class);
                intent.putExtra("productType", rightType);
                startActivity(intent);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // btn_take_one_linear is the first entry, labelled with leftLabel, so it opens leftType.
        LinearLayout followLinear = (LinearLayout) pop.findViewById(R.id.btn_take_one_linear);
        followLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductListAct.this, ProductListAct.class);
                intent.putExtra("productType", leftType);
                startActivity(intent);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Created at zero size and then stretched to fill the screen, so popup_bg covers
        // everything and its tap handler can dismiss the popup. Being focusable also lets the back
        // key close it.
        popupWindow = new PopupWindow(pop, 0, 0, true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
    }

    /** 初始化项目列表 **/
    private void initList() {
        productListView = (PullToRefreshListView) findViewById(R.id.product_list);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        productListView.setMode(Mode.BOTH);
        // The adapter is given productItems itself, so changes to that list appear once
        // notifyDataSetChanged is called.
        productAdapter = new ProductListAdapter(this, productItems, typeface);
        System.out.println(productListView + "=" + productAdapter);
        productListView.setAdapter(productAdapter);
        // 点击了列表
        productListView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the data index because the refreshable list
                // counts its header row, so position 1 reads productItems index 0. The cast relies
                // on rows being HashMap instances, as appendItems creates them.
                HashMap<String, String> values = (HashMap<String, String>) productItems.get(position - 1);
                // 跳转至项目详情
                Intent intent = new Intent(ProductListAct.this, ProductDetailAct.class);
                intent.putExtra("productName", values.get(Constants.PRODUCT_NAME));
                intent.putExtra("productPic", values.get(Constants.PRODUCT_PIC));
                // Series "2" opens the detail screen with source "0" and a blank rate and term.
                // Every other series passes source "1" along with the row's average rate and
                // investment term.
                if (productType.equals("2")) {
                    intent.putExtra("source", "0");
                    intent.putExtra("averageRate", "");
                    intent.putExtra("investTimeLimit", "");
                } else {
                    intent.putExtra("source", "1");
                    intent.putExtra("averageRate", values.get(Constants.AVERAGE_RATE));
                    intent.putExtra("investTimeLimit", values.get(Constants.INVEST_TIME_LIMIT));
                }
                intent.putExtra("title", values.get(Constants.TITLE));
                intent.putExtra("productType", productType);
                intent.putExtra("productKey", values.get(Constants.PRODUCT_KEY));
                intent.putExtra(Constants.IS_SHOW_GOLD, values.get(Constants.IS_SHOW_GOLD));
                intent.putExtra(Constants.GOLD_COUNT, values.get(Constants.GOLD_COUNT));
                startActivity(intent);
            }
        });
        // The first page is requested before the refresh listener is attached, while pageNo is
        // still 1.
        requestProducts();
        productListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(ProductListAct.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Starts over: pageNo goes back to 1 and the old rows are cleared and redrawn at
                // once, so the list stays empty until the new first page arrives.
                pageNo = 1;
                productItems.clear();
                productAdapter.notifyDataSetChanged();
                requestProducts();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(ProductListAct.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // pageNo advances only when a request can actually be sent. When offline,
                // requestProducts shows a toast and ends the refresh, and the next pull retries
                // the same page.
                if (JsonUtils.isNetworkAvailable(ProductListAct.this)) {
                    pageNo++;
                }
                requestProducts();
            }
        });
    }

    /**
     * The request is built as two parallel lists in which paramKeys.get(i) pairs with
     * paramValues.get(i). Every call recreates both lists through resetParams before adding
     * entries.
     */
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
            paramValues.add("productList");
            paramKeys.add(Constants.PARAM_SIGN_TYPE);
            paramValues.add(app12.signAlgorithm);
            // The signature input repeats the six pairs as key=value strings in the order they
            // were added. With pageSize 10 and pageNo 2, the first two are PARAM_PAGE_SIZE + "=10"
            // and PARAM_PAGE_NO + "=2". A parameter added above must also be added here, or the
            // signature will not cover it.
            String signSource[] = new String[]{
                    Constants.PARAM_PAGE_SIZE + "=" + pageSize, Constants.PARAM_PAGE_NO + "=" + pageNo,
                    Constants.PARAM_PRODUCT_TYPE + "=" + productType,
                    Constants.PARAM_APP_ID + "=" + MyApplication.appId,
                    Constants.PARAM_SERVICE + "=" + "productList",
                    Constants.PARAM_SIGN_TYPE + "=" + app12.signAlgorithm};
            String sign = signer.sign(signSource);
            // The sign is appended only after it has been computed, so it is not part of its own
            // input.
            paramKeys.add(Constants.PARAM_SIGN);
            paramValues.add(sign);
            // A new loading dialog is created and shown on every request, including requests
            // started by pull gestures.
            loadingDialog = dialogFactory.createLoadingDialog(this, "正在获取数据..");
            loadingDialog.show();
            // The network call runs on a separate thread; RequestTask2 receives the handler
            // created in onCreate along with the finished parameter lists.
            new Thread(new RequestTask2(ProductListAct.this, app12, handler, paramKeys, paramValues)).start();
        } else {
            Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            // Ends the pull gesture here, because no request was sent that could end it.
            productListView.onRefreshComplete();
        }
    }

    /**
     * Appends one new map per incoming row to productItems, copying a fixed set of keys. Keys
     * missing from a row are stored as null, a null list adds nothing, and rows from earlier pages
     * stay in front.
     */
    private void appendItems(List<Map<String, String>> list) {
        System.out.println("paramList = " + list);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> newItem = new HashMap<String, String>();
                newItem.put(Constants.PRODUCT_NAME, list.get(i).get(Constants.PRODUCT_NAME));// 项目名称
                newItem.put(Constants.REPAY_TYPE, list.get(i).get(Constants.REPAY_TYPE));// 还款类型
                newItem.put(Constants.PRODUCT_PIC, list.get(i).get(Constants.PRODUCT_PIC));// 封面
                newItem.put(Constants.AVERAGE_RATE, list.get(i).get(Constants.AVERAGE_RATE));// 平均收益率
                newItem.put(Constants.TITLE, list.get(i).get(Constants.TITLE));// 标题
                newItem.put(Constants.LOAN_NO, list.get(i).get(Constants.LOAN_NO));// 借款号
                newItem.put(Constants.INVEST_TIME_LIMIT, list.get(i).get(Constants.INVEST_TIME_LIMIT));// 投资期限
                newItem.put(Constants.START_INVEST_AMOUNT, list.get(i).get(Constants.START_INVEST_AMOUNT));// 起投金额
                newItem.put(Constants.INVEST_AMOUNT_DESC, list.get(i).get(Constants.INVEST_AMOUNT_DESC));// 投资金额的描述
                newItem.put(Constants.MIN_INVEST_AMOUNT, list.get(i).get(Constants.MIN_INVEST_AMOUNT));// 项目最小投资金额
                newItem.put(Constants.REMAIN_TIME, list.get(i).get(Constants.REMAIN_TIME));// 剩余时间
                newItem.put(Constants.RAISED_AMOUNT, list.get(i).get(Constants.RAISED_AMOUNT));// 已筹集的钱数
                newItem.put(Constants.RAISED_AMOUNT_DESC, list.get(i).get(Constants.RAISED_AMOUNT_DESC));// 已筹集的数量的描述
                newItem.put(Constants.FINISH_RATE, list.get(i).get(Constants.FINISH_RATE));// 完成率
                newItem.put(Constants.SUCCESS_RATE_DESC, list.get(i).get(Constants.SUCCESS_RATE_DESC));// 成功率的描述
                newItem.put(Constants.APPROVED_COUNT, list.get(i).get(Constants.APPROVED_COUNT));// 审核通过的项目数量
                newItem.put(Constants.LOAN_TITLE, list.get(i).get(Constants.LOAN_TITLE));// 借款标题
                newItem.put(Constants.CAR_MODEL, list.get(i).get(Constants.CAR_MODEL));// 车型号
                newItem.put(Constants.LOAN_DESC, list.get(i).get(Constants.LOAN_DESC));// 借款描述
                newItem.put(Constants.HOUSE_TYPE, list.get(i).get(Constants.HOUSE_TYPE));// 房屋类型
                newItem.put(Constants.MAX_INVEST_AMOUNT, list.get(i).get(Constants.MAX_INVEST_AMOUNT));// 最大投资金额
                newItem.put(Constants.SERIES_NAME, list.get(i).get(Constants.SERIES_NAME));// 车系列、房系列
                newItem.put(Constants.PRODUCT_NO, list.get(i).get(Constants.PRODUCT_NO));// 产品编号
                newItem.put(Constants.PRODUCT_KEY, list.get(i).get(Constants.PRODUCT_KEY));
                newItem.put(Constants.EXTRA_RATE, list.get(i).get(Constants.EXTRA_RATE));// 额外收益率
                newItem.put(Constants.MICRO_SERIES_FLAG, list.get(i).get(Constants.MICRO_SERIES_FLAG));// 微系列标识
                productItems.add(newItem);
            }
        }
    }

    /** 重置网络请求参数 **/
    private void resetParams() {
        paramKeys = null;
        paramValues = null;
        // Each request starts from new empty lists rather than adding to the previous request's
        // entries.
        paramKeys = new ArrayList<String>();
        paramValues = new ArrayList<String>();
        System.gc();
    }

    private void showToast(String msg) {
        // One custom Toast is kept and reused. The first call inflates the toast layout, and later
        // calls only swap the text, so repeated messages update that single toast instead of
        // building a new one.
        if (toast == null) {
            toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.toast, null);
            TextView text = (TextView) v.findViewById(R.id.toast_txt);
            text.setText(msg);
            toast.setView(v);
            toast.show();
        } else {
            TextView currentText = (TextView) toast.getView().findViewById(R.id.toast_txt);
            currentText.setText(msg);
            toast.show();
        }
    }
}
