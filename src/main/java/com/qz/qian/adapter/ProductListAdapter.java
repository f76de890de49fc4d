/*
 * Binds product-list rows whose types come from ProductItemTypeResolver. Tag rows show a title,
 * and br type 3 rows show only rate text. Other products get a full card of title, labels, status
 * indicator, rates, term and a round progress bar. The three progress colors are resolved once in
 * the constructor and reused on every bind, and the product status drives both the indicator label
 * and the progress section.
 */
package com.qz.qian.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.http.bean.ProductListItemViewDataBean;
import com.qz.qian.utils.CommonUtils;

public class ProductListAdapter extends HolderListAdapter<ProductListItemViewDataBean> {

    private final int normalColor, accentColor, disabledColor;

    public ProductListAdapter(Context context) {
        // No items are passed, and layouts come from the resolver rather than a single layout id.
        super(context, null, new ProductItemTypeResolver());
        normalColor = context.getResources().getColor(R.color.red_item_normal);
        accentColor = context.getResources().getColor(R.color.colorAccent);
        disabledColor = context.getResources().getColor(R.color.red_item_disable);
    }

    @Override
    public int getViewTypeCount() {
        // Unlike the base class, no extra header type is added, so the resolver's 2 types must
        // cover every row and the data type must be 0 or 1.
        return typeResolver.getItemTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return typeResolver.getItemType(position, getItem(position));
    }

    @Override
    public boolean isHeader(int position) {
        // Only the first position is reported as a header.
        return position == 0;
    }

    @Override
    protected void bindViewHolder(BaseAdapterHelper helper, ProductListItemViewDataBean item) {
        if (item.getDataType() == 0) {
            helper.setText(R.id.title_tv, item.getTagTitle());
        } else if (3 == item.getProductDataBean().getBrType()) {
            bindTransferItem(helper, item);
        } else {
            bindProductItem(helper, item);
        }

    }

    private void bindProductItem(BaseAdapterHelper helper, ProductListItemViewDataBean item) {
        helper.setText(R.id.pl_item_title, item.getProductDataBean().getName());

        String activityFlag = item.getProductDataBean().getActivityFlag();
        // An empty or null activity flag hides the label, so reused rows do not keep an old flag.
        if (!TextUtils.isEmpty(activityFlag)) {
            helper.setText(R.id.pl_item_time_intro, activityFlag);
            helper.setVisible(R.id.pl_item_time_intro,true);
        }else {
            helper.setVisible(R.id.pl_item_time_intro,false);
        }

        helper.setVisible(R.id.pl_transfer_ability_tv,item.getProductDataBean().canTransfer());

        // Style 2 and style 3 each show their own label in the same view; other styles hide it.
        if (item.getProductDataBean().getStyle() == 2){
            helper.setText(R.id.pl_individual_purchase_tv, getStringRes(R.string.text_pro_open_source));
            helper.setVisible(R.id.pl_individual_purchase_tv, true);
        } else if (item.getProductDataBean().getStyle() == 3){
            helper.setText(R.id.pl_individual_purchase_tv, getStringRes(R.string.text_pro_newbie));
            helper.setVisible(R.id.pl_individual_purchase_tv, true);
        }else{
            helper.setVisible(R.id.pl_individual_purchase_tv, false);
        }

        helper.setVisible(R.id.pl_brpart_amount_indicator_tv, true);

        // The checks run in order, so status 0 wins over br type 1, which wins over a transfer
        // product; a product matching none hides the indicator.
        if (item.getProductDataBean().getProductStatus() == 0) {
            helper.setText(R.id.pl_brpart_amount_indicator_tv, getStringRes(R.string.listTagAppoint2));
            helper.setBackgroundResource(R.id.pl_brpart_amount_indicator_tv, R.drawable.product_indicator_appoint);
        } else if (1 == item.getProductDataBean().getBrType()) {
            helper.setText(R.id.pl_brpart_amount_indicator_tv, getStringRes(R.string.listTagReturn2));
            helper.setBackgroundResource(R.id.pl_brpart_amount_indicator_tv, R.drawable.product_indicator_preload);
        } else if (item.getProductDataBean().isTransferProduct()) {
            helper.setText(R.id.pl_brpart_amount_indicator_tv, getStringRes(R.string.listTagToTransfer));
            helper.setBackgroundResource(R.id.pl_brpart_amount_indicator_tv, R.drawable.product_transfer);
        } else {
            helper.setVisible(R.id.pl_brpart_amount_indicator_tv, false);
        }

        bindExtraApr(helper, item);

        // When the advance-repay flag is 8, the term shows previousBorrowDay instead of timeLimit.
        if (item.getProductDataBean().getAdvanceRepayFlag() == 8) {
            helper.setText(R.id.pl_item_date_sum, String.valueOf(item.getProductDataBean().getPreviousBorrowDay()));
        } else {
            helper.setText(R.id.pl_item_date_sum, String.valueOf(item.getProductDataBean().getTimeLimit()));
        }

        bindProgress(helper, item);

    }

    private void bindTransferItem(BaseAdapterHelper helper, ProductListItemViewDataBean item) {
        bindExtraApr(helper, item);
    }

    /**
     * Shared by product and transfer rows. The base APR goes into the tip text with two decimals,
     * and the extra APR line, rendered as HTML, appears only when the extra APR is above zero.
     */
    private void bindExtraApr(BaseAdapterHelper helper, ProductListItemViewDataBean item) {
        helper.setText(R.id.pl_item_apr_tips, getStringRes(R.string.item_apr_tip,
                CommonUtils.formatTwoDecimals(item.getProductDataBean().getApr())));
        double extraApr = item.getProductDataBean().getExtraApr();
        if (extraApr > 0) {
            helper.setHtml(R.id.pl_extra_apr_percentage_tv, getStringRes(R.string.text_item_extra_apr,
                    CommonUtils.formatTwoDecimals(extraApr)));
            helper.setVisible(R.id.pl_extra_apr_percentage_tv, true);

        } else {
            helper.setVisible(R.id.pl_extra_apr_percentage_tv, false);
        }
    }

    private void bindProgress(BaseAdapterHelper helper, ProductListItemViewDataBean item) {
        int status = item.getProductDataBean().getProductStatus();


        // Statuses 0 to 4 each set the progress section; any other status leaves the row's views
        // as they were last bound.
        if (status == 0) {
            //预告标
            helper.setProgress(R.id.pl_progress_bar, 100);
            helper.setCircleProgressColor(R.id.pl_progress_bar, normalColor);
            helper.setVisible(R.id.pl_product_note_timeaxis, true);
            helper.setVisible(R.id.pl_progress_hidden_root, false);
            helper.setVisible(R.id.pl_product_already_background, false);
            String preSaleTime = item.getProductDataBean().getPreSaleTimeDes();
            // The pre-sale description is split on the underscore: "A_B" puts A in the date view
            // and B in the time view; without an underscore both views keep their previous text.
            if (preSaleTime != null && preSaleTime.contains("_")) {
                String startTimeStamp = preSaleTime.split("_")[0];
                String endTimeStamp = preSaleTime.split("_")[1];
                helper.setText(R.id.pl_product_note_date, startTimeStamp);
                helper.setText(R.id.pl_product_note_time, endTimeStamp);
            }
        } else if (1 == status) {
            //还有余额，显示进度条
            helper.setCircleProgressColor(R.id.pl_progress_bar, accentColor);

            helper.setVisible(R.id.pl_progress_hidden_root, true);
            helper.setVisible(R.id.pl_product_note_timeaxis, false);
            helper.setVisible(R.id.pl_product_already_background, false);


            int progress = 100;
            try {
                // The sold share is truncated to a whole percent: 3333 of 10000 gives 33.33, shown
                // as 33; if a NumberFormatException is raised, the bar falls back to 100.
                double percentage = item.getProductDataBean().getAccoutYes() * 100.0
                        / item.getProductDataBean().getAccount();

                progress = (int) percentage;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            helper.setProgress(R.id.pl_progress_bar, progress);
            helper.setText(R.id.pl_text_progress, String.valueOf(progress));

        } else if (2 == status) {
            //满标
            helper.setVisible(R.id.pl_progress_hidden_root, true);
            helper.setVisible(R.id.pl_product_note_timeaxis, false);
            helper.setVisible(R.id.pl_product_already_background, false);

            helper.setCircleProgressColor(R.id.pl_progress_bar, accentColor);
            helper.setProgress(R.id.pl_progress_bar, 100);
            helper.setText(R.id.pl_text_progress, String.valueOf(100));
        } else if (3 == status || 4 == status) {
            // Statuses 3 and 4 show a full bar in the disabled color with the finished background
            // instead of the progress text.
            helper.setCircleProgressColor(R.id.pl_progress_bar, disabledColor);
            helper.setProgress(R.id.pl_progress_bar, 100);
            helper.setVisible(R.id.pl_product_already_background, true);

            helper.setVisible(R.id.pl_progress_hidden_root, false);
            helper.setVisible(R.id.pl_product_note_timeaxis, false);
        }
    }

    /**
     * Formats a string resource with the given arguments using the adapter's context.
     */
    private String getStringRes(int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }
}
