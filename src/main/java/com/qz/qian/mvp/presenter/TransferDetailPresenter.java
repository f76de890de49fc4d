/*
 * Shows one transfer's detail and drives a countdown for it. start() requests the detail for the
 * transferId passed in. TransferDetailCallback stores a valid reply in detail, which the ID
 * getters read. Until that happens the getters return null. Both the request and the countdown are
 * held as subscriptions so cancelRequest() can stop them together.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.TransferDetailBean;
import com.qz.qian.mvp.model.TransferDetailModel;
import com.qz.qian.mvp.model.impl.TransferDetailModelImpl;
import com.qz.qian.mvp.ui.view.TransferDetailView;
import com.qz.qian.utils.RxTimer;

import rx.Subscription;

public class TransferDetailPresenter extends BasePresenter<TransferDetailView> {

    TransferDetailModel model = new TransferDetailModelImpl();
    /**
     * Written by TransferDetailCallback and left unchanged when a response is rejected.
     */
    TransferDetailBean detail;
    private Subscription subscription;
    private Subscription countdownSubscription;
    private String transferId;

    public TransferDetailPresenter(TransferDetailView view, String transferId) {
        super(view);
        this.transferId = transferId;
    }

    @Override
    public void start() {
        super.start();
        loadDetail();
    }

    public void loadDetail() {
        subscription = model.loadTransferDetail(httpClient, transferId,
                new TransferDetailCallback(this));
    }

    public String getBorrowId() {
        // Returns null until a reply the model accepts has been stored.
        return model.isValid(detail) ?
                String.valueOf(detail.getResultData().getBorrowId()) : null;
    }

    public String getOriginBorrowId() {
        return model.isValid(detail) ?
                String.valueOf(detail.getResultData().getOriginBorrowId()) : null;
    }

    public String getToken() {
        // Returns the bond protocol URL that ApiUrlBuilder builds from the context; no token is
        // read.
        return ApiUrlBuilder.getInstance().getBondProtocolUrl(context);
    }

    public void startCountdown(long millis) {
        // A zero or negative duration does nothing.
        if (millis > 0) {
            view.showCountdown(millis);
            // The old countdown is stopped first, so only one timer drives the view at a time.
            if (countdownSubscription != null)
                countdownSubscription.unsubscribe();
            countdownSubscription = RxTimer.countdown(millis, new TransferCountdownCallback(this));
        }
    }

    /**
     * Stops the pending request and the countdown, so neither reaches the view once it is gone.
     */
    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (countdownSubscription != null)
            countdownSubscription.unsubscribe();
    }
}
