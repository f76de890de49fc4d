// Stand-in for com.yintong.android.app.IRemoteServiceCallback of the LianLian secure-pay SDK (not
// served here). A plain stand-in: the callback the app registers with IPayService, through which
// the SDK asks the app to open the SDK's pay screen.
package com.yintong.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

    void startActivity(String packageName, String className, int callingPid, Bundle bundle)
            throws RemoteException;

    /**
     * No asInterface or onTransact here, unlike generated AIDL, so only in-process calls work.
     */
    abstract class Stub extends Binder implements IRemoteServiceCallback {
        private static final String DESCRIPTOR = "com.yintong.android.app.IRemoteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
