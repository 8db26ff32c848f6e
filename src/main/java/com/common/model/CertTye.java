/*
 * Certificate type with a numeric code and display name, mapped from JSON by Gson and passable in
 * a parcel. Equality and hashing depend on the code alone, so sets and maps treat two entries with
 * the same code as one whatever their names.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertTye implements Parcelable {

    @Expose
    @SerializedName("cert_type")
    int cerType;

    public int getCerType() {
        return cerType;
    }

    public void setCerType(int cerType) {
        this.cerType = cerType;
    }

    @Expose
    @SerializedName("cert_name")
    String certName;

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    /**
     * certName is ignored: (1, "A") equals (1, "B").
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof CertTye)) {
            CertTye tye = (CertTye) o;
            return cerType == tye.cerType;
        }
        return false;
    }

    /**
     * Returning the code keeps hashCode consistent with equals, since equal objects share cerType.
     */
    @Override
    public int hashCode() {
        return cerType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code then name; the Parcel constructor must read in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cerType);
        dest.writeString(this.certName);
    }

    /**
     * Explicit because the Parcel constructor removes Java's implicit no-argument one.
     */
    public CertTye() {
    }

    protected CertTye(Parcel in) {
        this.cerType = in.readInt();
        this.certName = in.readString();
    }

    public static final Parcelable.Creator<CertTye> CREATOR = new Parcelable.Creator<CertTye>() {
        @Override
        public CertTye createFromParcel(Parcel source) {
            return new CertTye(source);
        }

        @Override
        public CertTye[] newArray(int size) {
            return new CertTye[size];
        }
    };
}
