/*
 * Attaches click handlers to two views of NoBankCardFragment: the bind-card button and the
 * supported-banks text. Each handler debounces and then calls the matching fragment method. No
 * fields are bound, so unbind has nothing to clear.
 */
package com.qz.qian.fragment.bankcard;

import android.view.View;

import butterknife.ButterKnife;

public class NoBankCardFragment$$ViewBinder<T extends NoBankCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493505, "method 'gotoBindBankCard'");
    view.setOnClickListener(new BindBankCardClickListener(this, target));
    view = finder.findRequiredView(source, 2131493506, "method 'gotoSupportBankAndLimitCredit'");
    view.setOnClickListener(new SupportBankClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
