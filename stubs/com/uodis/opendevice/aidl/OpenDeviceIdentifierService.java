// Stand-in for the Huawei OAID AIDL interface com.uodis.opendevice.aidl.OpenDeviceIdentifierService
// (normally an .aidl file copied into the app; not served by the registry). Hand-written in the
// shape the AIDL compiler produces, from the app's call sites.
package com.uodis.opendevice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Huawei "open device identifier" service: the advertising id (OAID)
 * and whether ad tracking is limited.
 */
public interface OpenDeviceIdentifierService extends IInterface {

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    /** Service-side base and {@link #asInterface} for clients. */
    abstract class Stub extends Binder implements OpenDeviceIdentifierService {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        static final int TRANSACTION_getOaid = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isOaidTrackLimited = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Wraps a service binder; a local binder is returned as is, a remote one gets a proxy. */
        public static OpenDeviceIdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OpenDeviceIdentifierService) {
                return (OpenDeviceIdentifierService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getOaid:
                    data.enforceInterface(DESCRIPTOR);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case TRANSACTION_isOaidTrackLimited:
                    data.enforceInterface(DESCRIPTOR);
                    boolean limited = isOaidTrackLimited();
                    reply.writeNoException();
                    reply.writeInt(limited ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * This proxy has no getInterfaceDescriptor() method, unlike AIDL-generated proxies, which
         * have one that returns DESCRIPTOR.
         */
        private static class Proxy implements OpenDeviceIdentifierService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOaid, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isOaidTrackLimited, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
