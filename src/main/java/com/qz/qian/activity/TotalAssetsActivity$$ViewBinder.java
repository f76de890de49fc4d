/*
 * Binds the six views of a TotalAssetsActivity. The first is the arc rate chart. The other five
 * are the text views for the total, the lent capital, the pending interest, the available balance
 * and the frozen amount. Each is found by numeric view id and cast to its field's type. If a
 * required view is missing, the finder reports it with the field name in the message, and unbind
 * releases every field.
 */
package com.qz.qian.activity;

import android.view.View;

public class TotalAssetsActivity$$ViewBinder<T extends com.qz.qian.activity.TotalAssetsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched and cast with the same id and field-name message, so the message names
    // the field whose lookup or cast failed.
    view = finder.findRequiredView(source, 2131493291, "field 'mTotalAssetsRateChartView'");
    target.mTotalAssetsRateChartView = finder.castView(view, 2131493291, "field 'mTotalAssetsRateChartView'");
    view = finder.findRequiredView(source, 2131493292, "field 'mTotalAssetsSum'");
    target.mTotalAssetsSum = finder.castView(view, 2131493292, "field 'mTotalAssetsSum'");
    view = finder.findRequiredView(source, 2131493293, "field 'mTotalAssetsInvestingCapital'");
    target.mTotalAssetsInvestingCapital = finder.castView(view, 2131493293, "field 'mTotalAssetsInvestingCapital'");
    view = finder.findRequiredView(source, 2131493294, "field 'mTotalAssetsInvestingWaitInterest'");
    target.mTotalAssetsInvestingWaitInterest = finder.castView(view, 2131493294, "field 'mTotalAssetsInvestingWaitInterest'");
    view = finder.findRequiredView(source, 2131493295, "field 'mTotalAssetsUseMoney'");
    target.mTotalAssetsUseMoney = finder.castView(view, 2131493295, "field 'mTotalAssetsUseMoney'");
    view = finder.findRequiredView(source, 2131493296, "field 'mTotalAssetsFreeze'");
    target.mTotalAssetsFreeze = finder.castView(view, 2131493296, "field 'mTotalAssetsFreeze'");
  }

  /**
   * Clears all six fields, which is what ButterKnife.unbind in onDestroy triggers.
   */
  @Override public void unbind(T target) {
    target.mTotalAssetsRateChartView = null;
    target.mTotalAssetsSum = null;
    target.mTotalAssetsInvestingCapital = null;
    target.mTotalAssetsInvestingWaitInterest = null;
    target.mTotalAssetsUseMoney = null;
    target.mTotalAssetsFreeze = null;
  }
}
