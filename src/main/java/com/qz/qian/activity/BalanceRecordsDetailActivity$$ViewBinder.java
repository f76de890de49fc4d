/*
 * Connects the nine view fields of the funds-record detail screen to the inflated layout and
 * clears them in unbind. Each view is looked up by integer id in source as a required view, so a
 * missing view stops binding with an error naming the field.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BalanceRecordsDetailActivity$$ViewBinder<T extends BalanceRecordsDetailActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Lookup order here does not follow id order; each field is matched only by its own id.
        view = finder.findRequiredView(source, 2131493011, "field 'recordsDetailName'");
        target.recordsDetailName = finder.castView(view, 2131493011, "field 'recordsDetailName'");
        view = finder.findRequiredView(source, 2131493012, "field 'recordsDetailMoney'");
        target.recordsDetailMoney = finder.castView(view, 2131493012, "field 'recordsDetailMoney'");
        view = finder.findRequiredView(source, 2131493018, "field 'recordsDetailPayTypeIntroValue'");
        target.recordsDetailPayTypeIntroValue = finder.castView(view, 2131493018, "field 'recordsDetailPayTypeIntroValue'");
        view = finder.findRequiredView(source, 2131493019, "field 'recordsDetailTimeValue'");
        target.recordsDetailTimeValue = finder.castView(view, 2131493019, "field 'recordsDetailTimeValue'");
        view = finder.findRequiredView(source, 2131493013, "field 'recordsDetailMoneyPoundage'");
        target.recordsDetailMoneyPoundage = finder.castView(view, 2131493013, "field 'recordsDetailMoneyPoundage'");
        view = finder.findRequiredView(source, 2131493017, "field 'recordsDetailPayTypeIntro'");
        target.recordsDetailPayTypeIntro = finder.castView(view, 2131493017, "field 'recordsDetailPayTypeIntro'");
        view = finder.findRequiredView(source, 2131493015, "field 'recordsDetailRedpacketValue'");
        target.recordsDetailRedpacketValue = finder.castView(view, 2131493015, "field 'recordsDetailRedpacketValue'");
        view = finder.findRequiredView(source, 2131493014, "field 'recordsDetailRedpacketLay'");
        target.recordsDetailRedpacketLay = finder.castView(view, 2131493014, "field 'recordsDetailRedpacketLay'");
        view = finder.findRequiredView(source, 2131493016, "field 'recordsDetailRedpacketBottomLine'");
        // The divider field is declared as a plain View, so the found view is assigned directly
        // without castView.
        target.recordsDetailRedpacketBottomLine = view;
    }
    /**
     * Nulls the same nine fields bind set, releasing the activity's references to its views.
     */
    @Override
    public void unbind(T target) {
        target.recordsDetailName = null;
        target.recordsDetailMoney = null;
        target.recordsDetailPayTypeIntroValue = null;
        target.recordsDetailTimeValue = null;
        target.recordsDetailMoneyPoundage = null;
        target.recordsDetailPayTypeIntro = null;
        target.recordsDetailRedpacketValue = null;
        target.recordsDetailRedpacketLay = null;
        target.recordsDetailRedpacketBottomLine = null;
    }
}
