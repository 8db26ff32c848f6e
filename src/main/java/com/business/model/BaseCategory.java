/*
 * Name and type pair that can travel through a Parcel, built either by create or by the Parcel
 * constructor that CREATOR uses.
 */
package com.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCategory implements Parcelable {
    public String name;
    public String type;

    public BaseCategory() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, name then type; changing one side
     * means changing the other.
     */
    protected BaseCategory( Parcel in ) {
        name = in.readString( );
        type = in.readString( );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( name );
        dest.writeString( type );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseCategory> CREATOR = new Creator<BaseCategory>( ) {
        @Override
        public BaseCategory createFromParcel( Parcel in ) {
            return new BaseCategory( in );
        }

        @Override
        public BaseCategory[] newArray( int size ) {
            return new BaseCategory[size];
        }
    };

    /**
     * Convenience factory; either value may be null, which Parcel string writing accepts.
     */
    public static BaseCategory create( String name, String type ) {
        BaseCategory cat = new BaseCategory( );
        cat.name = name;
        cat.type = type;
        return cat;
    }
}
