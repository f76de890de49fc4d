/*
 * Loads the user's tender records page by page. Each request uses the sort order saved in
 * UserPrefs, and MyTenderRecordCallback handles the reply.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.mvp.model.impl.TenderRecordValidatorImpl;
import com.qz.qian.mvp.ui.view.MyTenderRecordView;
import com.qz.qian.prefs.UserPrefs;

import rx.Subscription;

public class MyTenderRecordPresenter extends BasePresenter<MyTenderRecordView> {

    /**
     * The field is package-visible so MyTenderRecordCallback can call isValid.
     */
    TenderRecordValidatorImpl model = new TenderRecordValidatorImpl();
    private Subscription subscription;

    public MyTenderRecordPresenter(MyTenderRecordView view) {
        super(view);
    }

    /**
     * holding: the first tab's records, still being repaid; the other tab asks for the returned
     * ones.
     */
    public void loadRecords(boolean holding, int page) {
        // The sort is read fresh on every request, so a changed preference applies to the next
        // page.
        String sort = UserPrefs.getMyTenderSort();
        // The service takes the inverse of holding. Each call overwrites subscription, so
        // cancelRequest can stop only the latest request.
        subscription = httpClient.getDeviceService().listTenderRecords(!holding,
                page, sort, new MyTenderRecordCallback(this));
    }

    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
