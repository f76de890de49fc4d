/*
 * Shows a row of eight record-type tabs and reports which one the user taps. The constructor
 * inflates the tab layout, caches each TextView and makes this view the click handler for all
 * eight. onClick maps the tapped id to a RecordType. selectFilter then restyles the tabs and tells
 * the optional FilterSelectListener. No tab is highlighted until the first tap, because nothing
 * calls updateSelection at construction.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qz.qian.R;
import com.qz.qian.dialog.RecordType;
import com.zhy.autolayout.utils.AutoUtils;

public class RecordListFilterView extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private TextView allTab;
    private TextView investTab;
    private TextView repaymentTab;
    private TextView baobaoTab;
    private TextView withdrawTab;
    private TextView awardTab;
    private TextView transferTab;
    private TextView rechargeTab;

    /**
     * Optional; while it is null, a tap only restyles the tabs.
     */
    private FilterSelectListener filterListener;

    public RecordListFilterView(Context context) {
        this(context, null);
    }

    public RecordListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent, so the layout root's own params are not applied; the next
        // lines set full width and wrap height before the view is added to this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_record_list_filter, null, false);
        AutoUtils.auto(rootView);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        initViews();
        addView(rootView);
    }

    private void initViews() {
        allTab = (TextView) rootView.findViewById(R.id.all);
        investTab = (TextView) rootView.findViewById(R.id.invest);
        repaymentTab = (TextView) rootView.findViewById(R.id.repayment);
        baobaoTab = (TextView) rootView.findViewById(R.id.baobao);
        withdrawTab = (TextView) rootView.findViewById(R.id.withdraw);
        awardTab = (TextView) rootView.findViewById(R.id.award);
        rechargeTab = (TextView) rootView.findViewById(R.id.recharge);
        transferTab = (TextView) rootView.findViewById(R.id.transfer);

        // Each of the eight ids gets this view as listener; an id bound here but missing from
        // onClick's switch would be ignored.
        bindClick(R.id.all);
        bindClick(R.id.award);
        bindClick(R.id.baobao);
        bindClick(R.id.invest);
        bindClick(R.id.repayment);
        bindClick(R.id.recharge);
        bindClick(R.id.withdraw);
        bindClick(R.id.transfer);
    }

    private void bindClick(int viewId) {
        rootView.findViewById(viewId).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Example: tapping R.id.invest calls selectFilter(RecordType.INVEST), which highlights
        // investTab and reports INVEST; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.all:
                selectFilter(RecordType.ALL);
                break;
            case R.id.invest:
                selectFilter(RecordType.INVEST);
                break;
            case R.id.repayment:
                selectFilter(RecordType.REPAYMENT);
                break;
            case R.id.baobao:
                selectFilter(RecordType.BAOBAO);
                break;
            case R.id.withdraw:
                selectFilter(RecordType.WITHDRAW);
                break;
            case R.id.award:
                selectFilter(RecordType.AWARD);
                break;
            case R.id.transfer:
                selectFilter(RecordType.TRANSFER);
                break;
            case R.id.recharge:
                selectFilter(RecordType.RECHARGE);
                break;
        }
    }

    private void selectFilter(RecordType filterType) {

        // Restyling happens before the callback, so a listener that inspects the tabs sees the new
        // selection; tapping the already selected tab repeats both steps and notifies again.
        updateSelection(filterType);

        if (filterListener != null) {
            filterListener.onFilterSelected(filterType);
        }

    }

    /**
     * Resets all eight tabs to the default look first, then highlights exactly one, so an earlier
     * selection never stays highlighted.
     */
    private void updateSelection(RecordType filterType) {
        setViewDefault(allTab);
        setViewDefault(investTab);
        setViewDefault(repaymentTab);
        setViewDefault(baobaoTab);
        setViewDefault(withdrawTab);
        setViewDefault(awardTab);
        setViewDefault(rechargeTab);
        setViewDefault(transferTab);

        TextView selection = null;

        if (filterType == RecordType.ALL) {
            selection = allTab;
        } else if (filterType == RecordType.INVEST) {
            selection = investTab;
        } else if (filterType == RecordType.REPAYMENT) {
            selection = repaymentTab;
        } else if (filterType == RecordType.BAOBAO) {
            selection = baobaoTab;
        } else if (filterType == RecordType.WITHDRAW) {
            selection = withdrawTab;
        } else if (filterType == RecordType.AWARD) {
            selection = awardTab;
        } else if (filterType == RecordType.RECHARGE) {
            selection = rechargeTab;
        } else if (filterType == RecordType.TRANSFER) {
            selection = transferTab;
        }

        setViewSelected(selection);
    }

    private void setViewDefault(TextView view) {
        view.setTextColor(getContext().getResources().getColorStateList(R.color.color_filter_tab_default));
        view.setBackgroundResource(R.drawable.selector_filter_tab);
    }

    /**
     * Uses one fixed red rather than a color state list, so the selected text color does not
     * change with press state.
     */
    private void setViewSelected(TextView view) {
        view.setTextColor(getContext().getResources().getColor(R.color.red_FF4A4A));
        view.setBackgroundResource(R.drawable.selector_filter_tab_filtered);
    }



    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnFilterSelectListener(FilterSelectListener filterListener) {
        this.filterListener = filterListener;
    }
}
