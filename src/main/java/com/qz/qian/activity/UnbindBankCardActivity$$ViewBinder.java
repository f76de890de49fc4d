/*
 * Connects the view fields of the unbind-bank-card activity to views found in a source object, and
 * releases them again. bind looks up eighteen views by numeric id with findRequiredView and
 * assigns them to the target, casting all but two with castView; unbind sets those same eighteen
 * fields to null. The activity relies on bind having run before it touches any of these fields.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * T is bounded by UnbindBankCardActivity so bind and unbind can write the activity's
 * package-visible view fields directly, which is why those fields cannot be private.
 */
public class UnbindBankCardActivity$$ViewBinder<T extends UnbindBankCardActivity> implements ViewBinder<T> {

  /**
   * Each lookup passes the same description string to findRequiredView and castView; ButterKnife
   * puts it in the exception it raises when the view is absent or of the wrong type, so a missing
   * or retyped view fails here at bind time rather than later as a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    // The blank and running views are declared as plain View, so they are stored without castView;
    // every other field is cast to its declared widget type.
    view = finder.findRequiredView(source, 2131493338, "field 'unbindBankBlankView'");
    target.unbindBankBlankView = view;

    view = finder.findRequiredView(source, 2131493339, "field 'unbindBankRunningView'");
    target.unbindBankRunningView = view;

    view = finder.findRequiredView(source, 2131493322, "field 'unbindBankRootLayout'");
    target.unbindBankRootLayout = finder.castView(view, 2131493322, "field 'unbindBankRootLayout'");

    view = finder.findRequiredView(source, 2131493323, "field 'unbindBankStandard'");
    target.unbindBankStandard = finder.castView(view, 2131493323, "field 'unbindBankStandard'");

    view = finder.findRequiredView(source, 2131493324, "field 'unbindBankIdCardFont'");
    target.unbindBankIdCardFont = finder.castView(view, 2131493324, "field 'unbindBankIdCardFont'");

    view = finder.findRequiredView(source, 2131493326, "field 'unbindBankCancelIdCardFont'");
    target.unbindBankCancelIdCardFont = finder.castView(view, 2131493326, "field 'unbindBankCancelIdCardFont'");

    view = finder.findRequiredView(source, 2131493325, "field 'unbindBankIdCardFontTips'");
    target.unbindBankIdCardFontTips = finder.castView(view, 2131493325, "field 'unbindBankIdCardFontTips'");

    view = finder.findRequiredView(source, 2131493327, "field 'unbindBankIdCardFontLayout'");
    target.unbindBankIdCardFontLayout = finder.castView(view, 2131493327, "field 'unbindBankIdCardFontLayout'");

    view = finder.findRequiredView(source, 2131493328, "field 'unbindBankIdCardBack'");
    target.unbindBankIdCardBack = finder.castView(view, 2131493328, "field 'unbindBankIdCardBack'");

    view = finder.findRequiredView(source, 2131493330, "field 'unbindBankCancelIdCardBack'");
    target.unbindBankCancelIdCardBack = finder.castView(view, 2131493330, "field 'unbindBankCancelIdCardBack'");

    view = finder.findRequiredView(source, 2131493329, "field 'unbindBankIdCardBackTips'");
    target.unbindBankIdCardBackTips = finder.castView(view, 2131493329, "field 'unbindBankIdCardBackTips'");

    view = finder.findRequiredView(source, 2131493331, "field 'unbindBankIdCardBackLayout'");
    target.unbindBankIdCardBackLayout = finder.castView(view, 2131493331, "field 'unbindBankIdCardBackLayout'");

    view = finder.findRequiredView(source, 2131493332, "field 'unbindBankIdCardAndUser'");
    target.unbindBankIdCardAndUser = finder.castView(view, 2131493332, "field 'unbindBankIdCardAndUser'");

    view = finder.findRequiredView(source, 2131493334, "field 'unbindBankCancelIdCardAndUser'");
    target.unbindBankCancelIdCardAndUser = finder.castView(view, 2131493334, "field 'unbindBankCancelIdCardAndUser'");

    view = finder.findRequiredView(source, 2131493333, "field 'unbindBankIdCardAndUserTips'");
    target.unbindBankIdCardAndUserTips = finder.castView(view, 2131493333, "field 'unbindBankIdCardAndUserTips'");

    view = finder.findRequiredView(source, 2131493335, "field 'unbindBankIdCardAndUserLayout'");
    target.unbindBankIdCardAndUserLayout = finder.castView(view, 2131493335, "field 'unbindBankIdCardAndUserLayout'");

    view = finder.findRequiredView(source, 2131493336, "field 'unbindBankcommit'");
    target.unbindBankcommit = finder.castView(view, 2131493336, "field 'unbindBankcommit'");

    view = finder.findRequiredView(source, 2131493337, "field 'unbindBankCustomService'");
    target.unbindBankCustomService = finder.castView(view, 2131493337, "field 'unbindBankCustomService'");
  }

  /**
   * Clears every field bind set, in the same order, so the target holds no view references
   * afterwards; any view field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.unbindBankBlankView = null;
    target.unbindBankRunningView = null;
    target.unbindBankRootLayout = null;
    target.unbindBankStandard = null;
    target.unbindBankIdCardFont = null;
    target.unbindBankCancelIdCardFont = null;
    target.unbindBankIdCardFontTips = null;
    target.unbindBankIdCardFontLayout = null;
    target.unbindBankIdCardBack = null;
    target.unbindBankCancelIdCardBack = null;
    target.unbindBankIdCardBackTips = null;
    target.unbindBankIdCardBackLayout = null;
    target.unbindBankIdCardAndUser = null;
    target.unbindBankCancelIdCardAndUser = null;
    target.unbindBankIdCardAndUserTips = null;
    target.unbindBankIdCardAndUserLayout = null;
    target.unbindBankcommit = null;
    target.unbindBankCustomService = null;
  }
}
