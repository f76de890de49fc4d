/*
 * Fills every view field of ProductConfirmActivity from a view source and later clears those
 * fields. bind runs 25 find-and-cast pairs. Each pair looks up one view by integer id in source
 * through the ButterKnife Finder, then casts it to the type of the field that stores it. unbind
 * sets the same 25 fields back to null. ButterKnife throws if a view is absent or of the wrong
 * type, so bind either sets every field or stops at the first failure with the earlier fields
 * already set.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is bounded to ProductConfirmActivity, so target exposes that activity's fields. Those fields
 * have package access and this class is in the same package, which is what lets it write them
 * directly.
 */
public class ProductConfirmActivity$$ViewBinder<T extends ProductConfirmActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object searched for views, and finder decides how to search it. The quoted
     * strings only label the field in ButterKnife's error message. The ids are not in ascending
     * order, which is harmless because each pair stands alone and no step reads a field set by
     * another.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view just long enough for the following castView, and every
        // pair overwrites it.
        View view;
            // Each pair uses the same id in both calls, so changing a binding means changing the
            // lookup id and the cast id together.
            view = (View) finder.findRequiredView(source, 2131493213, "field 'purchaseProductMoney'");
            target.purchaseProductMoney = finder.castView(view, 2131493213, "field 'purchaseProductMoney'");
            view = (View) finder.findRequiredView(source, 2131493214, "field 'purchaseProductMoneyToast'");
            target.purchaseProductMoneyToast = finder.castView(view, 2131493214, "field 'purchaseProductMoneyToast'");
            view = (View) finder.findRequiredView(source, 2131493218, "field 'purchaseIncomeMoneyValue'");
            target.purchaseIncomeMoneyValue = finder.castView(view, 2131493218, "field 'purchaseIncomeMoneyValue'");
            view = (View) finder.findRequiredView(source, 2131493217, "field 'purchaseRateLay'");
            target.purchaseRateLay = finder.castView(view, 2131493217, "field 'purchaseRateLay'");
            view = (View) finder.findRequiredView(source, 2131493220, "field 'purchaseDeductibleRedpacketTitle'");
            target.purchaseDeductibleRedpacketTitle = finder.castView(view, 2131493220, "field 'purchaseDeductibleRedpacketTitle'");
            view = (View) finder.findRequiredView(source, 2131493221, "field 'purchaseDeductibleRedpacketUse'");
            target.purchaseDeductibleRedpacketUse = finder.castView(view, 2131493221, "field 'purchaseDeductibleRedpacketUse'");
            view = (View) finder.findRequiredView(source, 2131493222, "field 'purchaseDeductibleRedpacketRight'");
            target.purchaseDeductibleRedpacketRight = finder.castView(view, 2131493222, "field 'purchaseDeductibleRedpacketRight'");
            view = (View) finder.findRequiredView(source, 2131493219, "field 'purchaseDeductibleRedpacketBtn'");
            target.purchaseDeductibleRedpacketBtn = finder.castView(view, 2131493219, "field 'purchaseDeductibleRedpacketBtn'");
            view = (View) finder.findRequiredView(source, 2131493224, "field 'purchaseCashRedpacketTitle'");
            target.purchaseCashRedpacketTitle = finder.castView(view, 2131493224, "field 'purchaseCashRedpacketTitle'");
            view = (View) finder.findRequiredView(source, 2131493225, "field 'purchaseCashRedpacketUse'");
            target.purchaseCashRedpacketUse = finder.castView(view, 2131493225, "field 'purchaseCashRedpacketUse'");
            view = (View) finder.findRequiredView(source, 2131493226, "field 'purchaseCashRedpacketRight'");
            target.purchaseCashRedpacketRight = finder.castView(view, 2131493226, "field 'purchaseCashRedpacketRight'");
            view = (View) finder.findRequiredView(source, 2131493223, "field 'purchaseCashRedpacketBtn'");
            target.purchaseCashRedpacketBtn = finder.castView(view, 2131493223, "field 'purchaseCashRedpacketBtn'");
            view = (View) finder.findRequiredView(source, 2131493228, "field 'myMoneyTouziZhunbeijinAll'");
            target.myMoneyTouziZhunbeijinAll = finder.castView(view, 2131493228, "field 'myMoneyTouziZhunbeijinAll'");
            view = (View) finder.findRequiredView(source, 2131493229, "field 'myMoneyTouziZhunbeijinYong'");
            target.myMoneyTouziZhunbeijinYong = finder.castView(view, 2131493229, "field 'myMoneyTouziZhunbeijinYong'");
            view = (View) finder.findRequiredView(source, 2131493231, "field 'myMoneyBankName'");
            target.myMoneyBankName = finder.castView(view, 2131493231, "field 'myMoneyBankName'");
            view = (View) finder.findRequiredView(source, 2131493232, "field 'myMoneyBankUsedMoneyMuch'");
            target.myMoneyBankUsedMoneyMuch = finder.castView(view, 2131493232, "field 'myMoneyBankUsedMoneyMuch'");
            view = (View) finder.findRequiredView(source, 2131493233, "field 'myMoneyBankRightArrow'");
            target.myMoneyBankRightArrow = finder.castView(view, 2131493233, "field 'myMoneyBankRightArrow'");
            view = (View) finder.findRequiredView(source, 2131493230, "field 'myBankBtn'");
            target.myBankBtn = finder.castView(view, 2131493230, "field 'myBankBtn'");
            view = (View) finder.findRequiredView(source, 2131493235, "field 'purchaseBtn'");
            target.purchaseBtn = finder.castView(view, 2131493235, "field 'purchaseBtn'");
            // castView takes EditText here from the field type. If the layout's view with this id
            // is another widget, the cast fails inside ButterKnife rather than later in the
            // activity.
            view = (View) finder.findRequiredView(source, 2131493216, "field 'moneyEditText'");
            target.moneyEditText = finder.castView(view, 2131493216, "field 'moneyEditText'");
            view = (View) finder.findRequiredView(source, 2131493234, "field 'myBankOncePayLimit'");
            target.myBankOncePayLimit = finder.castView(view, 2131493234, "field 'myBankOncePayLimit'");
            view = (View) finder.findRequiredView(source, 2131493227, "field 'myTouziZhunbeiBtn'");
            target.myTouziZhunbeiBtn = finder.castView(view, 2131493227, "field 'myTouziZhunbeiBtn'");
            view = (View) finder.findRequiredView(source, 2131493212, "field 'purchaseProductName'");
            target.purchaseProductName = finder.castView(view, 2131493212, "field 'purchaseProductName'");
            view = (View) finder.findRequiredView(source, 2131493237, "field 'repayAddress'");
            target.repayAddress = finder.castView(view, 2131493237, "field 'repayAddress'");
            // Last binding. A view added to the activity needs a pair here and a matching null
            // assignment in unbind.
            view = (View) finder.findRequiredView(source, 2131493236, "field 'bottomIntroLay'");
            target.bottomIntroLay = finder.castView(view, 2131493236, "field 'bottomIntroLay'");
    }

    /**
     * Drops every reference set by bind so the activity no longer holds its views. After this, any
     * access to these fields throws a NullPointerException until bind runs again. The list must
     * stay in step with bind, or a field keeps its old view.
     */
    @Override public void unbind(T target) {
        target.purchaseProductMoney = null;
        target.purchaseProductMoneyToast = null;
        target.purchaseIncomeMoneyValue = null;
        target.purchaseRateLay = null;
        target.purchaseDeductibleRedpacketTitle = null;
        target.purchaseDeductibleRedpacketUse = null;
        target.purchaseDeductibleRedpacketRight = null;
        target.purchaseDeductibleRedpacketBtn = null;
        target.purchaseCashRedpacketTitle = null;
        target.purchaseCashRedpacketUse = null;
        target.purchaseCashRedpacketRight = null;
        target.purchaseCashRedpacketBtn = null;
        target.myMoneyTouziZhunbeijinAll = null;
        target.myMoneyTouziZhunbeijinYong = null;
        target.myMoneyBankName = null;
        target.myMoneyBankUsedMoneyMuch = null;
        target.myMoneyBankRightArrow = null;
        target.myBankBtn = null;
        target.purchaseBtn = null;
        target.moneyEditText = null;
        target.myBankOncePayLimit = null;
        target.myTouziZhunbeiBtn = null;
        target.purchaseProductName = null;
        target.repayAddress = null;
        target.bottomIntroLay = null;
    }
}
