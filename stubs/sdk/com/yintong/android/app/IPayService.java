// Stand-in for com.yintong.android.app.IPayService of the LianLian secure-pay SDK (not served
// here). A plain stand-in: the AIDL interface of the SDK's pay service with the members the app
// calls; the service behind it is com.yintong.secure.service.PayService.
package com.yintong.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayService extends IInterface {

    /**
     * Takes the order as JSON and blocks until the payment ends; returns the result as JSON
     * (ret_code, ret_msg, result_pay).
     */
    String pay(String orderJson) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPayService {
        private static final String DESCRIPTOR = "com.yintong.android.app.IPayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service runs in the app's own process, so the binder is the local Stub itself.
         */
        public static IPayService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, unlike generated AIDL, which wraps it
            // in a proxy. Stub has no onTransact, so calls cannot cross processes.
            return local instanceof IPayService ? (IPayService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
