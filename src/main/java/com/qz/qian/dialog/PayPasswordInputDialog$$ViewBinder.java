/*
 * Butter Knife binder that finds the pay_password EditText and the forget_jypassword TextView by
 * id and assigns them to the dialog's fields; unbind sets both back to null. A missing view or one
 * of the wrong type makes bind throw.
 */
package com.qz.qian.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

public class PayPasswordInputDialog$$ViewBinder<T extends PayPasswordInputDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_password, "field 'payPassword'");
    target.payPassword = finder.castView(view, R.id.pay_password, "field 'payPassword'");
    view = finder.findRequiredView(source, R.id.forget_jypassword, "field 'forgetJypassword'");
    target.forgetJypassword = finder.castView(view, R.id.forget_jypassword, "field 'forgetJypassword'");
  }

  @Override public void unbind(T target) {
    target.payPassword = null;
    target.forgetJypassword = null;
  }
}
