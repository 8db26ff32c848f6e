/*
 * Wraps a remote binder as a client that asks a device-identifier service for an ID string. getID
 * writes an interface token into a Parcel, sends transaction 3 and reads a string from the reply,
 * returning null when any step throws.
 */
package com.business.core.libs.clutils.oaid.asus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface ASUSDeviceIdInterface extends IInterface {

    public String getID();

    public static final class ASUSID implements ASUSDeviceIdInterface {

        private IBinder iBinder;

        public ASUSID(IBinder ibinder) {
            iBinder = ibinder;
        }

        public final IBinder asBinder() {
            return iBinder;
        }

        @Override
        public final String getID() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                iBinder.transact(3, data, reply, 0);
                // readException rethrows an exception the remote side wrote into the reply, so a
                // service-side failure lands in the catch and the result stays null.
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
