/*
 * Shows a signed-in user's asset summary and a six-entry menu grid, and sends taps to the matching
 * screens. On resume, loadData starts at most one refresh per view. requestBankData asks for user
 * info; onUserInfoLoaded saves the status and then asks for bank data and, while cardFetched is
 * false, for card notices. bindBankData formats the amounts into string fields, fills the menu
 * hints and only then enables the amount taps through amountsVisible. A stored preference, toggled
 * by the eye icon, decides whether amounts are shown or masked, and the event-bus registration
 * made in onCreate lets refresh(Position) also start a load.
 */
package com.qz.qian.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.qz.qian.R;
import com.qz.qian.activity.AccountBalanceActivity;
import com.qz.qian.activity.MyBankCardActivity;
import com.qz.qian.activity.MyRedpacketActivity;
import com.qz.qian.activity.ProductCalendarNavActivity;
import com.qz.qian.activity.TotalAssetsActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Position;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.GetUserInfoDataBean;
import com.qz.qian.http.bean.MyBankDataBean;
import com.qz.qian.mvp.ui.activity.MyTenderActivity;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.FontUtil;
import com.qz.qian.widgets.DynamicNumberTextView;
import com.qz.qian.widgets.ScrollGridView;
import com.squareup.otto.Subscribe;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class MyBankFragment extends BaseFragment implements View.OnClickListener {

    PullToZoomScrollViewEx pullToZoomView;
    private ImageView topImage;
    private TextView phoneText;

    private DynamicNumberTextView totalAssetsView;
    /**
     * Read by onUserInfoLoaded; while it is false, each user-info response also starts a
     * card-notice request.
     */
    boolean cardFetched = false;
    ProgressBar loadingBar;
    private RelativeLayout totalAssetsLayout;
    private LinearLayout balanceLayout;
    private LinearLayout incomeLayout;
    private TextView investingInterestText;
    private TextView accumulatedIncomeText;

    private ImageView eyeIcon;
    private ScrollGridView menuGrid;

    MyBankDataBean bankData;
    /**
     * True from onCreateView until onDestroyView; loadData does nothing while it is false.
     */
    private boolean visible;
    /**
     * Cleared as soon as a refresh starts, so loadData and refresh(Position) together start at
     * most one load until onDestroyView sets it again.
     */
    boolean needsRefresh = true;

    /**
     * Positions matter: bindBankData and refreshMenuStatus write hints by index 0 to 5, in the
     * order buildMenuItems adds the items.
     */
    private List<MyBankItem> menuItems;
    private HolderListAdapter<MyBankItem> menuAdapter;

    /**
     * Amounts are kept as strings formatted with the "0.00" pattern; openTotalAssets parses them
     * back to doubles.
     */
    private String totalAssets;
    private String investingCapital;
    private String investingWaitInterest;
    private String balance;
    private String freeze;
    private String accumulatedIncome;

    private Subscription subscription;
    private Subscription cardSubscription;

    /**
     * Gates the amount taps and the eye toggle. onResume clears it and bindBankData sets it, so
     * taps are ignored between a resume and the next bound bank data.
     */
    private boolean amountsVisible;
    private static final String TAG = MyBankFragment.class.getSimpleName();
    private String tenderTitle, helperTitle, balanceTitle, helpTitle, redpacketTitle, calendarTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_bank_main_fragment, container, false);
        // Titles must be read before initView, because setupMenu builds the menu items from them.
        loadTitles();
        initView(view);
        visible = true;
        return view;
    }

    private void loadTitles() {
        tenderTitle = getString(R.string.my_bank_menu_tender);
        helperTitle = getString(R.string.my_bank_menu_helper);
        balanceTitle = getString(R.string.my_bank_menu_balance);
        helpTitle = getString(R.string.my_bank_menu_help);
        redpacketTitle = getString(R.string.my_bank_menu_redpacket);
        calendarTitle = getString(R.string.my_bank_menu_calendar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taps on the amounts stay disabled until fresh bank data has been bound.
        setAmountsVisible(false);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visible = false;
        // Recreated views need their data loaded again.
        needsRefresh = true;
        // User-info and bank-data requests overwrite subscription, so only the most recent of
        // those is cancelled here. Card status keeps its own handle.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (cardSubscription != null && !cardSubscription.isUnsubscribed())
            cardSubscription.unsubscribe();
    }

    private void initView(View view) {

        bindViews(view);
        updatePhoneText();
        setClickListeners();
        setupMenu();

        setupPullToZoom();

        // Draws without animation; before any bank data arrives the amount strings are still
        // unset.
        updateAmounts(false);
    }

    private void bindViews(View fatherView) {
        pullToZoomView = (PullToZoomScrollViewEx) fatherView.findViewById(R.id.my_bank_pull_scroll);
        View headerView = pullToZoomView.getHeaderView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            headerView.setBackgroundColor(getResources().getColor(R.color.common_bg_title));
        }
        View zoomView = pullToZoomView.getRootView();
        topImage = (ImageView) zoomView.findViewById(R.id.my_bank_person_id);
        phoneText = (TextView) zoomView.findViewById(R.id.my_bank_welcome);
        loadingBar = (ProgressBar) zoomView.findViewById(R.id.my_bank_pull_scroll_loading);
        totalAssetsView = (DynamicNumberTextView) zoomView.findViewById(R.id.my_bank_account_numbers);
        eyeIcon = (ImageView) zoomView.findViewById(R.id.my_bank_open_eyes);
        totalAssetsLayout = (RelativeLayout) zoomView.findViewById(R.id.my_bank_account_numbers_layout);
        investingInterestText = (TextView) zoomView.findViewById(R.id.my_bank_sub_line_two_amount_one);
        balanceLayout = (LinearLayout) zoomView.findViewById(R.id.my_bank_sub_line_one_layout);
        accumulatedIncomeText = (TextView) zoomView.findViewById(R.id.my_bank_sub_line_three_amount_one);
        incomeLayout = (LinearLayout) zoomView.findViewById(R.id.my_bank_sub_line_three_layout);
        menuGrid = (ScrollGridView) zoomView.findViewById(R.id.my_bank_menu_grid);
        FontUtil.applyFont(getActivity(), totalAssetsView);
        FontUtil.applyFont(getActivity(), investingInterestText);
        FontUtil.applyFont(getActivity(), accumulatedIncomeText);
    }

    /**
     * Shows the real name only when the stored real-name status is "1" and a name is stored;
     * otherwise the stored phone is masked, so status "0" with a stored name still shows the
     * masked phone.
     */
    private void updatePhoneText() {
        String tip;
        // set the phone text
        if (!TextUtils.equals(UserPrefs.getRealStatus(), "1") || TextUtils.isEmpty(UserPrefs.getRealName())) {
            tip = CommonUtils.maskPhoneNumber(UserPrefs.getPhone());
        } else {
            tip = UserPrefs.getRealName();
        }
        phoneText.setText(tip);
    }

    /**
     * Builds the items and adapter only when either one is missing; once both exist, a later call
     * changes nothing.
     */
    final void setupMenu() {
        if (menuItems == null || menuAdapter == null) {
            buildMenuItems();
            menuAdapter = new MyBankAdapter(this, getActivity(), R.layout.my_bank_gridview_item_view, menuItems);
            menuGrid.setAdapter(menuAdapter);
            menuGrid.setOnItemClickListener(new MyBankItemClickListener(this));
        }
    }

    /**
     * Besides filling the six items, reveals the full sub-line layout and paints the top image
     * with the title background color.
     */
    private void buildMenuItems() {
        menuItems = new ArrayList<>();
        // menu text and icon
        View zoomView = pullToZoomView.getRootView();
        zoomView.findViewById(R.id.my_bank_sub_line_full_layout).setVisibility(View.VISIBLE);
        menuItems.add(new MyBankItem(this, R.drawable.my_bank_menu_2, tenderTitle, null));
        menuItems.add(new MyBankItem(this, R.drawable.my_bank_menu_3, helperTitle, null));
        menuItems.add(new MyBankItem(this, R.drawable.my_bank_menu_1, balanceTitle, null));
        menuItems.add(new MyBankItem(this, R.drawable.my_bank_menu_5, helpTitle, null));
        menuItems.add(new MyBankItem(this, R.drawable.my_bank_menu_4, redpacketTitle, null));
        menuItems.add(new MyBankItem(this, R.drawable.my_bank_menu_0, calendarTitle, null));

        topImage.setImageResource(R.color.common_bg_title);
    }

    private void setupPullToZoom() {
        // add the touch event
        pullToZoomView.setParallax(false);
        pullToZoomView.setOnTouchListener(new MyBankTouchListener(this));
    }

    final void refreshData() {
        // load the user status data
        requestBankData();
    }

    /**
     * Shows the progress bar and records the start time. That time goes to the user-info callback,
     * and onUserInfoLoaded forwards the time it is given to the bank-data callback.
     */
    private void requestBankData() {
        // set the loading view
        loadingBar.setVisibility(View.VISIBLE);
        final long timeInMillis = System.currentTimeMillis();
        // request the user info
        RetrofitManager rm = RetrofitManager.getInstance(getActivity());
        // The handle is kept so onDestroyView can cancel it; requestUserInfo later stores its own
        // handle in the same field.
        subscription = rm.getDeviceService().getUserInfo(new MyBankUserInfoCallback(this, timeInMillis));
    }

    /**
     * The status is saved and the menu refreshed only when the response carries result data; the
     * bank-data request follows in either case.
     */
    final void onUserInfoLoaded(GetUserInfoDataBean dataBean, long timeInMillis) {
        if (dataBean.getResultData() != null) {
            dataBean.getResultData().saveUserStatusInfo();
            refreshMenuStatus();
        }
        // after that, we request the UserBankInfo
        requestUserInfo(timeInMillis);
        // if the requesting of card is not success, we request the card info
        if (!cardFetched) {
            requestCardStatus();
        }
    }

    /**
     * Requests the bank data with getMyBank, using a callback that carries the original start
     * time.
     */
    private void requestUserInfo(long timeInMillis) {
        // request the bank data
        RetrofitManager rm = RetrofitManager.getInstance(getActivity());
        subscription = rm.getDeviceService().getMyBank(new MyBankDataCallback(this, timeInMillis));
    }

    private void setClickListeners() {
        totalAssetsLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
    }

    private void setAmountsVisible(boolean visible) {
        amountsVisible = visible;
    }

    @Override
    protected void loadData() {
        // All three must hold: the view exists, the page is visible to the user, and no load has
        // run since this view was created.
        if (!visible || !userVisible || !needsRefresh) {
            return;
        }
        // refresh the data
        refreshData();
        needsRefresh = false;
    }

    /**
     * Returns quietly on a missing bean or result. A non-empty phone from the response is stored
     * before the name line is redrawn, so a masked phone reflects the new number.
     */
    void bindBankData(MyBankDataBean data) {
        if (data == null || data.getResultData() == null) return;
        MyBankDataBean.ResultDataBean dataBean = data.getResultData();
        // update the user phone
        String phone = dataBean.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            UserPrefs.setPhone(phone);
        }
        updatePhoneText();
        totalAssets = CommonUtils.formatWithPattern(dataBean.getTotalAssets(), "0.00");
        investingCapital = CommonUtils.formatWithPattern(dataBean.getInvestingCapital(), "0.00");
        investingWaitInterest = CommonUtils.formatWithPattern(dataBean.getInvestingWaitInterest(), "0.00");
        balance = CommonUtils.formatWithPattern(dataBean.getBalance(), "0.00");
        freeze = CommonUtils.formatWithPattern(dataBean.getFreeze(), "0.00");
        accumulatedIncome = CommonUtils.formatWithPattern(dataBean.getAccumulatedIncome(), "0.00");
        // Animated only here, when fresh numbers arrive; the eye toggle redraws without animation.
        updateAmounts(true);
        String unPaidCount = dataBean.getUnRepayNum();
        String score = dataBean.getScore();
        String packetAmount = dataBean.getAvailableRedpacketNum();
        // Hint slots follow buildMenuItems' order: 0 gets the unpaid count, 1 fixed text, 2 the
        // balance, 3 the corner remark and score, and 4 the available red packet count formatted
        // through a string resource.
        menuItems.get(0).setHint(getString(R.string.my_bank_menu_tender_hint, unPaidCount));
        menuItems.get(1).setHint("回款小助手");
        menuItems.get(2).setHint(balance);
        menuItems.get(3).setRemark(dataBean.getCorner());
        menuItems.get(3).setHint(score);
        menuItems.get(4).setHint(getString(R.string.my_bank_menu_calendar_hint, packetAmount));
        // Also rewrites index 5 and hands the list back to the adapter so the new hints are drawn.
        refreshMenuStatus();
        // change the visible amount
        setAmountsVisible(true);
    }


    /**
     * When the stored preference hides amounts, all three fields show "****" with the closed-eye
     * icon, whatever values are loaded.
     */
    private void updateAmounts(boolean isAnimation) {
        if (UserPrefs.isMyBankVisible()) {
            // change icon as open eye
            eyeIcon.setImageResource(R.drawable.my_bank_open_eye);
            if (isAnimation)
                totalAssetsView.startNumberAnimation(totalAssets);
            else
                totalAssetsView.showText(totalAssets);
            investingInterestText.setText(investingWaitInterest);
            accumulatedIncomeText.setText(accumulatedIncome);

        } else {
            // change icon as close eye
            eyeIcon.setImageResource(R.drawable.my_bank_close_eye);
            totalAssetsView.showText("****");
            investingInterestText.setText("****");
            accumulatedIncomeText.setText("****");
        }
    }

    /**
     * Index 5 gets "1" when the stored bank status equals UserPrefs.bankStatusOn and "0"
     * otherwise; setItems then pushes the list to the adapter.
     */
    private void refreshMenuStatus() {
        // set the hint
        String status = TextUtils.equals(UserPrefs.bankStatusOn, UserPrefs.getBankStatus()) ? "1" : "0";
        menuItems.get(5).setHint(status);
        menuAdapter.setItems(menuItems);
    }

    /**
     * Kept in its own handle so the bank-data request, which reuses subscription, cannot overwrite
     * it.
     */
    private void requestCardStatus() {
        RetrofitManager rm = RetrofitManager.getInstance(getActivity());
        cardSubscription = rm.getMessageService().getBankNotices(new MyBankNoticeCallback(this));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // All three amount areas open the same total-assets screen.
            case R.id.my_bank_account_numbers_layout:
            case R.id.my_bank_sub_line_three_layout:
            case R.id.my_bank_sub_line_one_layout:
                if (amountsVisible) {
                    openTotalAssets();
                }
                break;
            case R.id.my_bank_open_eyes:
                if (amountsVisible) {
                    // change the field and refresh the line
                    // update the status
                    if (UserPrefs.isMyBankVisible()) {
                        UserPrefs.setMyBankVisible(false);
                    } else {
                        UserPrefs.setMyBankVisible(true);
                    }
                    updateAmounts(false);
                }
                break;
            default:
        }
    }

    /**
     * Passes five of the six loaded amounts; accumulated income is not passed on.
     */
    private void openTotalAssets() {
        // we change the data as double
        double assets = parseAmount(totalAssets);
        double capital = parseAmount(investingCapital);
        double interest = parseAmount(investingWaitInterest);
        double balanceValue = parseAmount(balance);
        double freezeValue = parseAmount(freeze);
        TotalAssetsActivity.start(getActivity(), assets, capital, interest, balanceValue, freezeValue);
    }

    /**
     * A string that Double.parseDouble rejects yields 0 after its stack trace is printed; for
     * example "1234.50" gives 1234.5 and "abc" gives 0.
     */
    private double parseAmount(String amount) {
        double value = 0;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    final void openTender() {
        MyTenderActivity.start(getActivity());
    }

    final void openBalance() {
        AccountBalanceActivity.buildAppInfo(getActivity());
    }

    final void openRedpacket() {
        MyRedpacketActivity.start(getActivity());
    }

    final void openBankCard() {
        MyBankCardActivity.start(getActivity());
    }

    final void openHelp() {
        // The help page address comes from buildMallUrl and is opened through WebViewActivity with
        // the help and page title strings.
        String helpUrl = ApiUrlBuilder.getInstance(getActivity()).buildMallUrl(getActivity());
        WebViewActivity.writeCookie(getActivity(), getString(R.string.my_bank_menu_help),
                helpUrl, getString(R.string.my_bank_title));
    }

    final void openCalendar() {
        ProductCalendarNavActivity.start(getActivity());
    }

    @Subscribe
    public void refresh(Position position) {
        // Reacts only to position 2, and only when no load has yet run for the current view.
        if (position.getPosition() == 2 && needsRefresh) {
            // refresh the data
            refreshData();
            needsRefresh = false;
        }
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
