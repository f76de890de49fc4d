package com.qz.qian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.QianBaoBaoOutActivity;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.widgets.DynamicNumberTextView;

import rx.Subscription;

/**
 * Shows a wallet balance with yesterday's and total profit, and opens the withdrawal page or a
 * product detail page from two buttons. The view is bound in onCreateView and the balance request
 * starts in onActivityCreated. updateViews draws the four string fields, which this class never
 * assigns itself. Buttons get their click listener only in updateViews, so taps do nothing until
 * it runs.
 */
public class QianBaoBaoBalanceFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String TAG = QianBaoBaoBalanceFragment.class.getSimpleName();

    private Subscription subscription;

    @Bind(R.id.mBalanceTextView)
    DynamicNumberTextView mBalanceTextView;
    @Bind(R.id.mYestodayProfitTextView)
    TextView mYestodayProfitTextView;

    @Bind(R.id.mTotalProfitTextView)
    TextView mTotalProfitTextView;

    @Bind(R.id.mOutButton)
    Button mOutButton;
    @Bind(R.id.mInButton)
    Button mInButton;

    /**
     * Raw strings read by updateViews; balance also decides whether the withdrawal button is
     * enabled.
     */
    String balance;
    String yesterdayProfit;
    String totalProfit;
    /**
     * An empty or null productId disables the product button.
     */
    String productId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_qian_bao_bao_balance, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started once per view creation, after the views are bound.
        loadBalance();
    }

    final void updateViews() {
        final String price = CommonUtils.formatWithPattern(balance, "0.00");
        mBalanceTextView.startNumberAnimation(price);
        mYestodayProfitTextView.setText(CommonUtils.formatWithPattern
                (yesterdayProfit, "0.00"));
        mTotalProfitTextView.setText(CommonUtils.formatWithPattern(totalProfit, "0.00"));
        // The out button is enabled only when balance parses to a number above zero. "12.5"
        // enables it, while "0", "-3", an empty string, or text like "abc" (caught below) disable
        // it.
        try {
            if (!TextUtils.isEmpty(balance)) {
                if (Double.parseDouble(balance) > 0.0d) {
                    mOutButton.setEnabled(true);
                } else {
                    mOutButton.setEnabled(false);
                }
            } else {
                mOutButton.setEnabled(false);
            }
        } catch (Exception e) {
            mOutButton.setEnabled(false);
        }

        if (TextUtils.isEmpty(productId)) {
            mInButton.setEnabled(false);
        } else {
            mInButton.setEnabled(true);
        }

        bindClickListeners();
    }

    private void bindClickListeners() {
        mOutButton.setOnClickListener(this);
        mInButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    private void loadBalance() {
        showLoading();
        // showLoading comes from the base class; the kept subscription lets onDestroyView cancel
        // the request.
        subscription = RetrofitManager.getInstance(getActivity()).getAccountService().getBalanceDetail(new BalanceDetailCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the two bound buttons lead anywhere; any other id falls
        // through.
        switch (v.getId()) {
            case R.id.mOutButton:
                openOutPage();
                break;
            case R.id.mInButton:
                openProductDetail();
                break;
            default:
                break;
        }
    }

    private void openOutPage() {
        QianBaoBaoOutActivity.start(getActivity());
    }

    private void openProductDetail() {
        // Passes productId as loaded; the button is disabled when productId is empty, so a tap
        // reaches here only with a non-empty id.
        ProductDetailWebViewActivity.start(getActivity(), productId);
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
}
