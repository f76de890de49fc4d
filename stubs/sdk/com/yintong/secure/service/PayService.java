// Stand-in for com.yintong.secure.service.PayService of the LianLian secure-pay SDK (not served
// here). A plain stand-in: no payment is made and no pay screen opens; every request answers
// unpaid at once. Only a test's own call to answerPaid(true) makes it answer paid.
package com.yintong.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;

public class PayService extends Service {

    static final String UNPAID = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付操作\"}";
    static final String PAID = "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\"}";

    private static volatile boolean paid;

    /**
     * For tests only: the answer given to the following pay requests.
     */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    private final IPayService.Stub binder = new IPayService.Stub() {
        @Override
        public String pay(String orderJson) {
            return paid ? PAID : UNPAID;
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
