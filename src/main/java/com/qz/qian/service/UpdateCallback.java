/*
 * Passes the update-check reply to CheckUpdateService. onSuccess casts it to UpdateFileDataBean
 * and forwards its result data to handleUpdateBean. A failed request does nothing, so no dialog
 * appears.
 */
package com.qz.qian.service;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.http.bean.UpdateFileDataBean;

class UpdateCallback implements ResultCallback {

    final CheckUpdateService service;

    UpdateCallback(CheckUpdateService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(HttpBeanBase object) {
        handleUpdateData((UpdateFileDataBean) object);
    }

    public void handleUpdateData(UpdateFileDataBean bean) {
        // A null reply is skipped, and null result data is passed on, where handleUpdateBean
        // ignores it.
        if (bean != null) {
            UpdateFileBean resultData = bean.getResultData();
            service.handleUpdateBean(resultData);
        }
    }

    @Override
    public void onFailure(HttpBeanBase object) {
    }
}
