/*
 * Finds the balance, yesterday-profit and total-profit views and the two buttons by resource id,
 * each required. Each is cast to its field's type and stored on the fragment. unbind clears those
 * five fields, so the fragment must not touch them afterwards.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class QianBaoBaoBalanceFragment$$ViewBinder<T extends com.qz.qian.fragment.QianBaoBaoBalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493510, "field 'mBalanceTextView'");
    // Lookup and cast use the same id; the quoted text names the field in the error raised when
    // the view is missing or of the wrong type.
    target.mBalanceTextView = finder.castView(view, 2131493510, "field 'mBalanceTextView'");
    view = finder.findRequiredView(source, 2131493511, "field 'mYestodayProfitTextView'");
    target.mYestodayProfitTextView = finder.castView(view, 2131493511, "field 'mYestodayProfitTextView'");
    view = finder.findRequiredView(source, 2131493512, "field 'mTotalProfitTextView'");
    target.mTotalProfitTextView = finder.castView(view, 2131493512, "field 'mTotalProfitTextView'");
    view = finder.findRequiredView(source, 2131493513, "field 'mOutButton'");
    target.mOutButton = finder.castView(view, 2131493513, "field 'mOutButton'");
    view = finder.findRequiredView(source, 2131493514, "field 'mInButton'");
    target.mInButton = finder.castView(view, 2131493514, "field 'mInButton'");
  }

  @Override public void unbind(T target) {
    target.mBalanceTextView = null;
    target.mYestodayProfitTextView = null;
    target.mTotalProfitTextView = null;
    target.mOutButton = null;
    target.mInButton = null;
  }
}
