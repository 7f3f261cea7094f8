/*
 * A one-method binder contract that carries a result code and an optional Bundle between
 * processes. A caller turns an IBinder into a ResultCallback through asInterface. A Proxy then
 * flattens the arguments into a Parcel and sends a one-way transaction. The receiving Stub's
 * onTransact reads them back in the same order and calls the subclass's dispatchResult. Both sides
 * must agree on DESCRIPTOR, the transaction code and the field order.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of CallbackReceiver, written by hand in the shape AIDL gives a one-way
 * interface: Stub receives the call, Proxy sends it from the other side.
 */
public interface ResultCallback extends IInterface {

    void dispatchResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ResultCallback {
        public static final String DESCRIPTOR = "app.ipc.ResultCallback";
        public static final int TRANSACTION_dispatchResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so asInterface
            // skips the proxy for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        // The local object when the binder lives in this process, otherwise a Proxy for it.
        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResultCallback) {
                return (ResultCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_dispatchResult) {
                // Rejects parcels whose interface token was not written with the same DESCRIPTOR;
                // Proxy.dispatchResult writes that token first.
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // A leading int of 0 marks a null Bundle, matching the 1 or 0 flag the proxy
                // writes before the bundle.
                Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                dispatchResult(resultCode, resultData);
                return true;
            }
            // Any other code, such as the platform's own interface queries, goes to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ResultCallback {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void dispatchResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the receiver, so reply is null and
                    // nothing the receiver's code throws comes back here.
                    remote.transact(TRANSACTION_dispatchResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
