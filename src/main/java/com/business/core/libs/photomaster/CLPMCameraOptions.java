/*
 * Holds camera settings for the photo flow and carries them between screens as a Parcelable. A
 * nested Builder, started by doCamera with the parent CLPMTakePhotoOptions.Builder, collects the
 * values. go() and then() both fill defaults and store the built options on that parent; go() also
 * launches the parent flow, while then() returns the parent for more settings. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.business.core.libs.photomaster;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CLPMCameraOptions implements Parcelable {
    /**
     * 图片数量，默认为1.
     * 启动相机后，可同时拍照的图片数量
     */
    private int number;
    /**
     * 提示词句。
     */
    private String hint;
    /**
     * 提示级别
     */
    private int hintLevel;
    /**
     * 拍摄要求，手把手教您拍摄
     */
    private String[] descriptions;
    /**
     * 如果有蒙版参数也可以传入
     */
    private int[] masks;

    /**
     * The parent builder is kept so that go() and then() can hand the built options back to it.
     */
    public static Builder doCamera(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
        return new Builder(takePhotoOptionsBuilder);
    }

    /**
     * Arrays are taken by reference, so later changes to an array passed to the builder show up
     * here.
     */
    private CLPMCameraOptions(Builder builder) {
        this.number = builder.number;
        this.hint = builder.hint;
        this.hintLevel = builder.hintLevel;
        this.descriptions = builder.descriptions;
        this.masks = builder.masks;
    }

    public int getNumber() {
        return number;
    }

    public String getHint() {
        return hint;
    }

    public int getHintLevel() {
        return hintLevel;
    }

    public String[] getDescriptions() {
        return descriptions;
    }

    public int[] getMasks() {
        return masks;
    }

    public static class Builder {
        private CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder;
        private int number;
        private String hint;
        private int hintLevel;
        private String[] descriptions;
        private int[] masks;

        Builder(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
            this.takePhotoOptionsBuilder = takePhotoOptionsBuilder;
        }

        /**
         * 一次可以拍摄几张照片
         * 默认为1.
         *
         * @param number 拍摄照片数量
         */
        public Builder takes(int number) {
            // Zero or negative values are replaced by 1 when the options are built.
            this.number = number;
            return this;
        }

        /**
         * 设置提示信息
         *
         * @param hint 提示信息
         */
        public Builder hint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * 提示的级别
         *
         * @param hintLevel 提示级别
         * @see CLPMHintLevel
         */
        public Builder hintLevel(@CLPMHintLevel int hintLevel) {
            // If never set, the level stays 0, which matches none of the HINT_LEVEL constants;
            // fillEmptyParams leaves it alone.
            this.hintLevel = hintLevel;
            return this;
        }

        /**
         * 设置拍摄提示，一般用于教导用户如何拍摄
         *
         * @param descriptions 拍摄描述
         */
        public Builder descriptions(String[] descriptions) {
            this.descriptions = descriptions;
            return this;
        }

        /**
         * 设置拍摄提示，一般用于教导用户如何拍摄
         *
         * @param description 拍摄描述
         */
        public Builder description(String description) {
            // Replaces any earlier descriptions with a one-element array.
            this.descriptions = new String[]{description};
            return this;
        }

        /**
         * 设置蒙版
         *
         * @param masks drawable
         */
        public Builder masks(int[] masks) {
            this.masks = masks;
            return this;
        }

        /**
         * 完成设置，即刻启动
         */
        public void go() {
            // Defaults are filled first so the constructor copies finished values.
            fillEmptyParams();
            this.takePhotoOptionsBuilder.setCameraOptions(new CLPMCameraOptions(this));
            this.takePhotoOptionsBuilder.go();
        }

        /**
         * 继续其他设置，如图库或者剪辑
         *
         * @return {@link CLPMTakePhotoOptions.Builder}
         */
        public CLPMTakePhotoOptions.Builder then() {
            fillEmptyParams();
            this.takePhotoOptionsBuilder.setCameraOptions(new CLPMCameraOptions(this));
            // Nothing is launched here; the flow starts only when go() is called on the returned
            // parent builder.
            return this.takePhotoOptionsBuilder;
        }

        /**
         * Example: takes(-2) with no descriptions or masks builds number 1 and two empty arrays,
         * so readers need no null check. hint is left as given and may be null.
         */
        private void fillEmptyParams() {
            if (this.number <= 0) {
                this.number = 1;
            }
            if(this.descriptions == null){
                this.descriptions = new String[0];
            }
            if(this.masks == null){
                this.masks = new int[0];
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order number, hint, hintLevel, descriptions, masks. The Parcel
        // constructor reads in that same order, so any change must be made in both.
        dest.writeInt(this.number);
        dest.writeString(this.hint);
        dest.writeInt(this.hintLevel);
        dest.writeStringArray(this.descriptions);
        dest.writeIntArray(this.masks);
    }

    protected CLPMCameraOptions(Parcel in) {
        this.number = in.readInt();
        this.hint = in.readString();
        this.hintLevel = in.readInt();
        // createStringArray and createIntArray give null when a null array was written, but built
        // options always hold non-null arrays.
        this.descriptions = in.createStringArray();
        this.masks = in.createIntArray();
    }

    /**
     * Required by Parcelable; getParcelableExtra and getParcelable use it to rebuild the options.
     */
    public static final Parcelable.Creator<CLPMCameraOptions> CREATOR = new Parcelable.Creator<CLPMCameraOptions>() {
        @Override
        public CLPMCameraOptions createFromParcel(Parcel source) {
            return new CLPMCameraOptions(source);
        }

        @Override
        public CLPMCameraOptions[] newArray(int size) {
            return new CLPMCameraOptions[size];
        }
    };

    /**
     * SOURCE retention means only lint checks arguments against these four values; nothing checks
     * them at run time.
     */
    @IntDef({HINT_LEVEL_INFO, HINT_LEVEL_WARN, HINT_LEVEL_ERROR, HINT_LEVEL_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLPMHintLevel {

    }

    /**
     * 提示级别，info
     */
    public static final int HINT_LEVEL_INFO = 1;
    /**
     * 提示级别，warn
     */
    public static final int HINT_LEVEL_WARN = 2;
    /**
     * 提示级别，error
     */
    public static final int HINT_LEVEL_ERROR = 3;
    /**
     * 提示级别，success
     */
    public static final int HINT_LEVEL_SUCCESS = 4;
}
