// Stand-in for com.yintong.secure.service.PayService of the LianLian secure-pay SDK (not served
// here). A plain stand-in: no payment is made and no pay screen opens; every request answers
// unpaid at once. Only a test's own call to answerPaid(true) makes it answer paid; a paid answer
// is also notified to the order's notify_url (GET with no_order, money_order, result_pay), as
// LianLian's server notifies the merchant's server.
package com.yintong.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
            if (paid) {
                notifyPaid(orderJson);
            }
            return paid ? PAID : UNPAID;
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }
    };

    /** Runs on the caller's (pay) thread; a notify that fails is ignored. */
    static void notifyPaid(String orderJson) {
        try {
            JSONObject order = new JSONObject(orderJson);
            String url = order.optString("notify_url");
            if (url.isEmpty()) {
                return;
            }
            url += (url.contains("?") ? "&" : "?") + "no_order=" + URLEncoder.encode(order.optString("no_order"), "UTF-8")
                    + "&money_order=" + URLEncoder.encode(order.optString("money_order"), "UTF-8") + "&result_pay=SUCCESS";
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // no merchant server to notify
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
