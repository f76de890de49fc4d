/*
 * Connects the transfer screen's twelve view fields to the inflated layout and clears them again.
 * bind looks up each view by its integer id in source and assigns it to the matching field on
 * target. The quoted field name is used in the error raised when a required view is missing.
 * unbind sets the same twelve fields back to null, so the activity no longer holds its views.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ApplyTransferActivity$$ViewBinder<T extends ApplyTransferActivity> implements ViewBinder<T> {
    /**
     * Every lookup is required, so findRequiredView fails at once instead of leaving a field null.
     * As long as bind finished, the activity's later code can use these fields without null
     * checks.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131493074, "field 'mApplyTransferMinBtn'");
        // castView is generic, so its result takes the declared type of the field it is assigned
        // to; one call therefore serves Button, EditText and TextView fields alike.
        target.mApplyTransferMinBtn = finder.castView(view, 2131493074, "field 'mApplyTransferMinBtn'");
        view = finder.findRequiredView(source, 2131493075, "field 'mApplyTransferInputEt'");
        target.mApplyTransferInputEt = finder.castView(view, 2131493075, "field 'mApplyTransferInputEt'");
        view = finder.findRequiredView(source, 2131493076, "field 'mApplyTransferAddBtn'");
        target.mApplyTransferAddBtn = finder.castView(view, 2131493076, "field 'mApplyTransferAddBtn'");
        view = finder.findRequiredView(source, 2131493077, "field 'mApplyTransferInputErrorTips'");
        target.mApplyTransferInputErrorTips = finder.castView(view, 2131493077, "field 'mApplyTransferInputErrorTips'");
        view = finder.findRequiredView(source, 2131493078, "field 'mApplyTransferTotalSum'");
        target.mApplyTransferTotalSum = finder.castView(view, 2131493078, "field 'mApplyTransferTotalSum'");
        view = finder.findRequiredView(source, 2131493081, "field 'mApplyTransferServiceFee'");
        target.mApplyTransferServiceFee = finder.castView(view, 2131493081, "field 'mApplyTransferServiceFee'");
        view = finder.findRequiredView(source, 2131493080, "field 'mApplyTransferServiceFeeRate'");
        target.mApplyTransferServiceFeeRate = finder.castView(view, 2131493080, "field 'mApplyTransferServiceFeeRate'");
        view = finder.findRequiredView(source, 2131493083, "field 'mApplyTransferPayInterest'");
        target.mApplyTransferPayInterest = finder.castView(view, 2131493083, "field 'mApplyTransferPayInterest'");
        view = finder.findRequiredView(source, 2131493085, "field 'mApplyTransferRemainInterest'");
        target.mApplyTransferRemainInterest = finder.castView(view, 2131493085, "field 'mApplyTransferRemainInterest'");
        view = finder.findRequiredView(source, 2131493086, "field 'mApplyTransferReturnedSum'");
        target.mApplyTransferReturnedSum = finder.castView(view, 2131493086, "field 'mApplyTransferReturnedSum'");
        view = finder.findRequiredView(source, 2131493087, "field 'mApplyTransferProtocolText'");
        target.mApplyTransferProtocolText = finder.castView(view, 2131493087, "field 'mApplyTransferProtocolText'");
        view = finder.findRequiredView(source, 2131493088, "field 'mApplyTransferCommitBtn'");
        target.mApplyTransferCommitBtn = finder.castView(view, 2131493088, "field 'mApplyTransferCommitBtn'");
    }
    /**
     * Has to list the same fields bind sets; a field bound above but missing here would keep
     * pointing at its view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mApplyTransferMinBtn = null;
        target.mApplyTransferInputEt = null;
        target.mApplyTransferAddBtn = null;
        target.mApplyTransferInputErrorTips = null;
        target.mApplyTransferTotalSum = null;
        target.mApplyTransferServiceFee = null;
        target.mApplyTransferServiceFeeRate = null;
        target.mApplyTransferPayInterest = null;
        target.mApplyTransferRemainInterest = null;
        target.mApplyTransferReturnedSum = null;
        target.mApplyTransferProtocolText = null;
        target.mApplyTransferCommitBtn = null;
    }
}
