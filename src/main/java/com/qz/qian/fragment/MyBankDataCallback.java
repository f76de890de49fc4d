/*
 * Receives MyBankFragment's account data. On success it stores the bean in the fragment and binds
 * it; on failure it hides the loading bar and rebuilds the menu. Both outcomes set needsRefresh,
 * but only while the fragment is attached.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankDataBean;
import com.qz.qian.utils.CommonUtils;

class MyBankDataCallback implements ResultCallback {

    final MyBankFragment fragment;
    final long requestTime;

    MyBankDataCallback(MyBankFragment fragment, long requestTime) {
        this.fragment = fragment;
        this.requestTime = requestTime;
    }

    @Override
    public void onSuccess(HttpBeanBase data) {
        handleMyBankData((MyBankDataBean) data);
    }

    public void handleMyBankData(MyBankDataBean data) {
        if (this.fragment.getActivity() != null) {
            // The loading bar is hidden through CommonUtils.hideViewAfter, which is given the time
            // this request was made and 2000. The failure path hides it directly instead.
            CommonUtils.hideViewAfter(this.fragment.loadingBar, this.requestTime, 2000);
            this.fragment.bankData = data;
            this.fragment.bindBankData(this.fragment.bankData);
            this.fragment.needsRefresh = true;
        }
    }

    @Override
    public void onFailure(HttpBeanBase baseBean) {
        if (this.fragment.getActivity() != null) {
            this.fragment.loadingBar.setVisibility(8);
            this.fragment.setupMenu();
            this.fragment.needsRefresh = true;
        }
    }
}
