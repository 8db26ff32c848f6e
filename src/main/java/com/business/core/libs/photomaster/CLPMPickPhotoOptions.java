/*
 * Holds how many photos a user may pick, either as an exact count or as a minimum and maximum, and
 * carries it as a Parcelable. The Builder from doPick records the values. then() and go() first
 * normalise them in checkParams, then build the options and store them on the take-photo builder,
 * and go() also starts the request.
 */
package com.business.core.libs.photomaster;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class CLPMPickPhotoOptions implements Parcelable {

    /**
     * After checkParams only one mode is active. Either picks is above 0 with min and max both 0,
     * or picks is 0 with 0 <= minPicks <= maxPicks.
     */
    private int maxPicks;
    private int minPicks;
    private int picks;

    private CLPMPickPhotoOptions(Builder builder) {
        this.maxPicks = builder.maxPicks;
        this.minPicks = builder.minPicks;
        this.picks = builder.picks;
    }

    public static Builder doPick(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
        return new Builder(takePhotoOptionsBuilder);
    }

    public int getMaxPicks() {
        return maxPicks;
    }

    public int getMinPicks() {
        return minPicks;
    }

    public int getPicks() {
        return picks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three ints back in this same order.
        dest.writeInt(this.maxPicks);
        dest.writeInt(this.minPicks);
        dest.writeInt(this.picks);
    }

    protected CLPMPickPhotoOptions(Parcel in) {
        this.maxPicks = in.readInt();
        this.minPicks = in.readInt();
        this.picks = in.readInt();
    }

    public static final Parcelable.Creator<CLPMPickPhotoOptions> CREATOR = new Parcelable.Creator<CLPMPickPhotoOptions>() {
        @Override
        public CLPMPickPhotoOptions createFromParcel(Parcel source) {
            return new CLPMPickPhotoOptions(source);
        }

        @Override
        public CLPMPickPhotoOptions[] newArray(int size) {
            return new CLPMPickPhotoOptions[size];
        }
    };

    public static class Builder {

        private CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder;
        private int maxPicks;
        private int minPicks;
        private int picks;

        private Builder(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
            this.takePhotoOptionsBuilder = takePhotoOptionsBuilder;
        }

        /**
         * @param minPicks 最少选择数，有效值 >= 0
         * @param maxPicks 最多选择数，有效值 >= 0
         */
        public Builder picks(int minPicks, int maxPicks) {
            // Arguments may come in either order. checkParams later clamps negatives to 0 and
            // swaps the two if min exceeds max.
            this.maxPicks = maxPicks;
            this.minPicks = minPicks;
            return this;
        }

        /**
         * @param picks 选择数，有效值>0, 优先级大于picks(minPicks, maxPicks)
         */
        public Builder picks(int picks) {
            this.picks = picks;
            return this;
        }

        public CLPMTakePhotoOptions.Builder then() {
            checkParams();

            this.takePhotoOptionsBuilder.setPickOptions(new CLPMPickPhotoOptions(this));
            return this.takePhotoOptionsBuilder;
        }

        public void go() {
            checkParams();

            this.takePhotoOptionsBuilder.setPickOptions(new CLPMPickPhotoOptions(this));
            this.takePhotoOptionsBuilder.go();
        }

        private void checkParams() {
            // An exact count wins and clears the range. Otherwise a zero or negative count is
            // reset to 0, so the range applies.
            if (picks > 0) {
                this.maxPicks = 0;
                this.minPicks = 0;
            } else {
                picks = 0;
            }

            if (maxPicks < 0) {
                this.maxPicks = 0;
            }
            if (minPicks < 0) {
                this.minPicks = 0;
            }

            // swap so that minPicks <= maxPicks
            if (minPicks > maxPicks) {
                // XOR swap without a temporary. For example, picks(5, 2) gives min 5 and max 2:
                // max = 2^5 = 7, min = 5^7 = 2, then max = 7^2 = 5, leaving min 2 and max 5.
                maxPicks = maxPicks ^ minPicks;
                minPicks = minPicks ^ maxPicks;
                maxPicks = maxPicks ^ minPicks;
            }
        }

    }
}
