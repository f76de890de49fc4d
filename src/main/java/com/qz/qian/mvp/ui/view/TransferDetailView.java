/*
 * View for TransferDetailPresenter: shows the loaded detail and a countdown in milliseconds.
 */
package com.qz.qian.mvp.ui.view;

import com.qz.qian.http.bean.TransferDetailBean;

public interface TransferDetailView extends BaseView {
    void showDetail(TransferDetailBean detail);

    void showCountdown(long millis);
}
