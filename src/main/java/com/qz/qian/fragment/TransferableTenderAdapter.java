/*
 * Binds each transferable tender of TransferableTenderListFragment to a row: name, status,
 * invested amount and interest text, set through the fragment. The transferred amount is shown
 * only when nonzero. An apply-transfer button opens ApplyTransferActivity for that row's tender.
 */
package com.qz.qian.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.adapter.BaseAdapterHelper;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.bean.TransferableTenderListBean.ResultData.TransferableTenderBean;
import com.qz.qian.utils.CommonUtils;

class TransferableTenderAdapter extends HolderListAdapter<TransferableTenderBean> {
    final TransferableTenderListFragment fragment;

    TransferableTenderAdapter(TransferableTenderListFragment fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = fragment;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, TransferableTenderBean dataItem) {
        // Every field is rewritten on each bind, including the button's listener. That listener is
        // replaced by one holding this row's item, so a reused row opens the tender it now shows.
        helper.setText(R.id.tv_product_name, dataItem.getBorrowName());
        // 状态
        helper.setText(R.id.tv_tender_status, dataItem.getStatusType());

        // 投资金额
        String money = CommonUtils.formatTwoDecimals(dataItem.getTenderMoney()) + "元";
        // The invested amount is formatted to two decimals, then 元 is appended.
        helper.setText(R.id.tv_invest_money, money);
        // 期限利率
        String interest = CommonUtils.formatTwoDecimals(dataItem.getInterest());
        TextView installmentText = (TextView) helper.getView(R.id.tv_installment);
        // The fragment builds the interest text from the row's TextView and the formatted rate.
        fragment.setInterestText(installmentText, interest);

        // 已转让金额，为0时隐藏
        if (dataItem.getTransferredMoney() == 0) {
            // Visibility is set in both branches because a recycled row may still carry the other
            // state.
            helper.getView(R.id.icon_transferred).setVisibility(View.GONE);
            helper.getView(R.id.tv_transferred_money).setVisibility(View.GONE);
        } else {
            // Only an exact 0 hides the pair; any other value, including a negative one, shows
            // both with the formatted amount and 元.
            helper.getView(R.id.icon_transferred).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_transferred_money).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_transferred_money, CommonUtils.formatTwoDecimals(dataItem.getTransferredMoney()) + "元");
        }
        // 申请转让按钮
        helper.getView(R.id.apply_transfer).setOnClickListener(new TransferableTenderClickListener(TransferableTenderAdapter.this, dataItem));
    }

}
