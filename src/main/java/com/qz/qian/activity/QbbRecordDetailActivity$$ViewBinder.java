/*
 * Looks up the nine detail views of QbbRecordDetailActivity in the source, casts each one to its
 * field's type and assigns it, and nulls them all on unbind. The views fall into three groups: a
 * header (type, amount, date), an "in" section (list and layout) and an "out" section (icon, two
 * texts and layout).
 */
package com.qz.qian.activity;

import android.view.View;

public class QbbRecordDetailActivity$$ViewBinder<T extends QbbRecordDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and castView fails when a view
   * does not match the field's declared type. Either failure stops binding before the activity
   * uses any field.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493246, "field 'mDetailTypeTextView'");
    target.mDetailTypeTextView = finder.castView(view, 2131493246, "field 'mDetailTypeTextView'");
    view = finder.findRequiredView(source, 2131493247, "field 'mDetailMoneyTextView'");
    target.mDetailMoneyTextView = finder.castView(view, 2131493247, "field 'mDetailMoneyTextView'");
    view = finder.findRequiredView(source, 2131493248, "field 'mDetailDateTextView'");
    target.mDetailDateTextView = finder.castView(view, 2131493248, "field 'mDetailDateTextView'");
    // Binding follows field order rather than id order; the list view is bound before its
    // containing layout, and this has no effect on the result.
    view = finder.findRequiredView(source, 2131493250, "field 'mDetailInListView'");
    target.mDetailInListView = finder.castView(view, 2131493250, "field 'mDetailInListView'");
    view = finder.findRequiredView(source, 2131493249, "field 'mDetailInLayout'");
    target.mDetailInLayout = finder.castView(view, 2131493249, "field 'mDetailInLayout'");
    view = finder.findRequiredView(source, 2131493252, "field 'mDetailOutTipImageView'");
    target.mDetailOutTipImageView = finder.castView(view, 2131493252, "field 'mDetailOutTipImageView'");
    view = finder.findRequiredView(source, 2131493253, "field 'mDetailOutTipTextView1'");
    target.mDetailOutTipTextView1 = finder.castView(view, 2131493253, "field 'mDetailOutTipTextView1'");
    view = finder.findRequiredView(source, 2131493254, "field 'mDetailOutTipTextView2'");
    target.mDetailOutTipTextView2 = finder.castView(view, 2131493254, "field 'mDetailOutTipTextView2'");
    view = finder.findRequiredView(source, 2131493251, "field 'mDetailOutLayout'");
    target.mDetailOutLayout = finder.castView(view, 2131493251, "field 'mDetailOutLayout'");
  }

  /**
   * Clears every bound view reference, covering the same nine fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mDetailTypeTextView = null;
    target.mDetailMoneyTextView = null;
    target.mDetailDateTextView = null;
    target.mDetailInListView = null;
    target.mDetailInLayout = null;
    target.mDetailOutTipImageView = null;
    target.mDetailOutTipTextView1 = null;
    target.mDetailOutTipTextView2 = null;
    target.mDetailOutLayout = null;
  }
}
