/*
 * Provides Binder plumbing for a one-method result callback that can be delivered across
 * processes. A receiver subclasses ResultReceiverStub, whose onTransact unpacks transaction 1 into
 * an onResult call. A caller holding only an IBinder uses asInterface, which returns the local
 * object when the binder lives in the same process and otherwise wraps it in ResultReceiverProxy.
 * The proxy writes the interface token, the result code, a presence flag and the Bundle into a
 * Parcel and sends it one-way, so the caller does not wait for the receiver. A process-wide
 * default implementation can be registered once.
 */
package app.os.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * Receiving side: the constructor attaches the stub under DESCRIPTOR so queryLocalInterface
     * finds it in the same process, and subclasses supply onResult.
     */
    abstract class ResultReceiverStub extends Binder implements IResultReceiver {
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        public static final int TRANSACTION_onResult = 1;

        public ResultReceiverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process binder yields the stub itself, so calls run
         * directly without parceling. Any other binder gets a new proxy wrapper on each call.
         */
        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IResultReceiver) {
                return (IResultReceiver) iin;
            }
            return new ResultReceiverProxy(obj);
        }

        public static IResultReceiver getDefaultImpl() {
            return ResultReceiverProxy.sDefaultImpl;
        }

        /**
         * Write-once: the first non-null impl is stored and true is returned. Later calls, or a
         * null impl, leave the stored value unchanged and return false.
         */
        public static boolean setDefaultImpl(IResultReceiver impl) {
            if (ResultReceiverProxy.sDefaultImpl == null && impl != null) {
                ResultReceiverProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult:
                    // Checks the token written by writeInterfaceToken and throws on a mismatch
                    // before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    onResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class ResultReceiverProxy implements IResultReceiver {
            public static IResultReceiver sDefaultImpl;
            private IBinder mRemote;

            public ResultReceiverProxy(IBinder remote) {
                mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                // The parcel is taken from the pool and recycled in finally on every path,
                // including the early return after the fallback. No reply parcel is passed because
                // a FLAG_ONEWAY call returns no data.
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
                    // falls back to the default implementation when the remote call is not handled
                    if (!mRemote.transact(ResultReceiverStub.TRANSACTION_onResult, data, null, FLAG_ONEWAY)
                            && ResultReceiverStub.getDefaultImpl() != null) {
                        ResultReceiverStub.getDefaultImpl().onResult(resultCode, resultData);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    /**
     * No-op receiver: asBinder gives null and onResult ignores its arguments.
     */
    class DefaultResultReceiver implements IResultReceiver {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onResult(int resultCode, Bundle resultData) throws RemoteException {
        }
    }
}
