/*
 * Binds the cash red packet picker. bind fills three view fields by resource id and puts a
 * DebouncingOnClickListener on the confirm button that calls the target's sendSelectedResult.
 * unbind clears only the three fields, because the button is never stored in a field.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class SelectCashRedPacketActivity$$ViewBinder<T extends com.qz.qian.activity.SelectCashRedPacketActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493282, "field 'selectRedPacketCondition'");
    target.selectRedPacketCondition = finder.castView(view, 2131493282, "field 'selectRedPacketCondition'");
    view = finder.findRequiredView(source, 2131493283, "field 'selectRedAlreadyAmount'");
    target.selectRedAlreadyAmount = finder.castView(view, 2131493283, "field 'selectRedAlreadyAmount'");
    view = finder.findRequiredView(source, 2131493280, "field 'redpacketListview'");
    target.redpacketListview = finder.castView(view, 2131493280, "field 'redpacketListview'");
    view = finder.findRequiredView(source, 2131493284, "method 'sendSelectedResult'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so
    // one burst of taps sends the result once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSelectedResult();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.selectRedPacketCondition = null;
    target.selectRedAlreadyAmount = null;
    target.redpacketListview = null;
  }
}
