/*
 * ButterKnife view binder for CustomerPhoneDialog. bind looks up the phone text and the two button
 * layouts in the inflated view and assigns them to the dialog's package-visible fields. unbind
 * clears those fields again.
 */
package com.qz.qian.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;

import butterknife.ButterKnife;

public class CustomerPhoneDialog$$ViewBinder<T extends CustomerPhoneDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the source, and the quoted field name
        // is what appears in that error message; castView then casts to the field's type.
        target.mPhoneText = finder.castView(
                finder.findRequiredView(source, R.id.textView,
                        "field 'mPhoneText'"), R.id.textView,
                "field 'mPhoneText'");
        target.mCancelLayout = finder.castView(
                finder.findRequiredView(source, R.id.cancelLayout,
                        "field 'mCancelLayout'"), R.id.cancelLayout,
                "field 'mCancelLayout'");
        target.mEnsureLayout = finder.castView(
                finder.findRequiredView(source, R.id.ensureLayout,
                        "field 'mEnsureLayout'"), R.id.ensureLayout,
                "field 'mEnsureLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the dialog's references to the views once they are no longer
        // needed.
        target.mPhoneText = null;
        target.mCancelLayout = null;
        target.mEnsureLayout = null;
    }
}
