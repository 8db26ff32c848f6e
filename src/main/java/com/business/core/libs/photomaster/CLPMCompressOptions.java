/*
 * Holds compression settings for a photo request, currently a single int threshold, and carries
 * them between Android components as a Parcelable. A caller starts with doCompress, passing the
 * take-photo builder, and sets the threshold on the nested Builder. It then either returns to that
 * builder with then() or launches at once with go(). Both store the built options on the
 * take-photo builder first.
 */
package com.business.core.libs.photomaster;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class CLPMCompressOptions implements Parcelable {
    
    private int ignoreUnder;
    
    private CLPMCompressOptions(Builder builder) {
        this.ignoreUnder = builder.ignoreUnder;
    }
    
    public static Builder doCompress(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
        return new Builder(takePhotoOptionsBuilder);
    }
    
    public int getIgnoreUnder() {
        return ignoreUnder;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads this one int back from the same slot. A new field
        // must be written here and read there in the same order.
        dest.writeInt(this.ignoreUnder);
    }
    
    protected CLPMCompressOptions(Parcel in) {
        this.ignoreUnder = in.readInt();
    }
    
    public static final Parcelable.Creator<CLPMCompressOptions> CREATOR =
            new Parcelable.Creator<CLPMCompressOptions>() {
                @Override
                public CLPMCompressOptions createFromParcel(Parcel source) {
                    return new CLPMCompressOptions(source);
                }
                
                @Override
                public CLPMCompressOptions[] newArray(int size) {
                    return new CLPMCompressOptions[size];
                }
            };
    
    public static class Builder {
        
        private CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder;
        /**
         * Stays 100 unless ignoreUnder is called. The argument is stored unchecked, so zero or
         * negative values reach the options as given.
         */
        private int ignoreUnder = 100;
        
        private Builder(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
            this.takePhotoOptionsBuilder = takePhotoOptionsBuilder;
        }
        
        public Builder ignoreUnder(int ignoreUnderKB) {
            this.ignoreUnder = ignoreUnderKB;
            return this;
        }
        
        public CLPMTakePhotoOptions.Builder then() {
            this.takePhotoOptionsBuilder.setCompressOptions(build());
            return this.takePhotoOptionsBuilder;
        }
        
        public void go() {
            this.takePhotoOptionsBuilder.setCompressOptions(build());
            this.takePhotoOptionsBuilder.go();
        }
        
        private CLPMCompressOptions build() {
            checkParams();
            return new CLPMCompressOptions(this);
        }
        
        private void checkParams() {
            
        }
        
    }
}
