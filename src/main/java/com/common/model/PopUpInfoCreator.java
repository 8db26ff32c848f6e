/*
 * Package-private Parcelable.Creator that rebuilds PopUpInfo by handing the parcel to PopUpInfo's
 * Parcel constructor, and allocates arrays of the given size.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

class PopUpInfoCreator implements Parcelable.Creator<PopUpInfo> {
	
        @Override
        public PopUpInfo createFromParcel(Parcel source) {
            return new PopUpInfo(source);
        }

        @Override
        public PopUpInfo[] newArray(int size) {
            return new PopUpInfo[size];
        }
    }
