/*
 * Click handler that NoBankCardFragment$$ViewBinder sets on the bind-card button. After the
 * debouncing superclass lets a click through, it calls NoBankCardFragment.gotoBindBankCard.
 */
package com.qz.qian.fragment.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindBankCardClickListener extends DebouncingOnClickListener {
  final NoBankCardFragment$$ViewBinder binder;
  final NoBankCardFragment target;

  BindBankCardClickListener(NoBankCardFragment$$ViewBinder binder, NoBankCardFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.gotoBindBankCard();
  }
}
