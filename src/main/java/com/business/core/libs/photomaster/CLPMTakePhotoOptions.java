/*
 * Carries a photo request's choices (camera, pick, crop, compress) from a fluent builder to
 * CLPMActionActivity, packed as a Parcelable so it can travel with the launch. A caller gets a
 * Builder from doPhoto and calls doCamera, doPick, doCrop or doCompress. Each of these sets a bit
 * in mode and returns a sub-builder tied to this Builder. The package-private setters hold the
 * finished sub-options until go() copies everything into a new instance and starts the activity.
 * The mode bits record which steps were requested, while any options field stays null if its step
 * was never stored.
 */
package com.business.core.libs.photomaster;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class CLPMTakePhotoOptions implements Parcelable {
    /**
     * Bit flags combined with OR in mode; for example doCamera then doCrop gives 0b000011, that is
     * 3.
     */
    static final int MODE_CAMERA = 0b000001;
    static final int MODE_CROP = 0b000010;
    static final int MODE_PICK = 0b000100;
    static final int MODE_COMPRESS = 0b001000;

    private CLPMCameraOptions cameraOptions;
    private CLPMPickPhotoOptions pickOptions;
    private CLPMCropOptions cropOptions;
    private CLPMCompressOptions compressOptions;
    private int mode = 0;

    /**
     * Reads fields in the same order writeToParcel writes them: camera, pick, crop, compress, then
     * mode. Changing one order without the other corrupts the restored object.
     */
    protected CLPMTakePhotoOptions(Parcel in) {
        cameraOptions = in.readParcelable(CLPMCameraOptions.class.getClassLoader());
        pickOptions = in.readParcelable(CLPMPickPhotoOptions.class.getClassLoader());
        cropOptions = in.readParcelable(CLPMCropOptions.class.getClassLoader());
        compressOptions = in.readParcelable(CLPMCompressOptions.class.getClassLoader());
        mode = in.readInt();
    }

    public static final Creator<CLPMTakePhotoOptions> CREATOR = new Creator<CLPMTakePhotoOptions>() {
        @Override
        public CLPMTakePhotoOptions createFromParcel(Parcel in) {
            return new CLPMTakePhotoOptions(in);
        }

        @Override
        public CLPMTakePhotoOptions[] newArray(int size) {
            return new CLPMTakePhotoOptions[size];
        }
    };

    static Builder doPhoto(Activity activity) {
        return new Builder(activity);
    }

    static Builder doPhoto(Fragment fragment) {
        return new Builder(fragment);
    }

    private CLPMTakePhotoOptions(Builder builder) {
        this.cameraOptions = builder.cameraOptions;
        this.pickOptions = builder.pickOptions;
        this.cropOptions = builder.cropOptions;
        this.compressOptions = builder.compressOptions;
        this.mode = builder.mode;
    }

    public CLPMCameraOptions getCameraOptions() {
        return cameraOptions;
    }

    public CLPMPickPhotoOptions getPickOptions() {
        return pickOptions;
    }

    public CLPMCropOptions getCropOptions() {
        return cropOptions;
    }

    public CLPMCompressOptions getCompressOptions() {
        return compressOptions;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cameraOptions, flags);
        dest.writeParcelable(pickOptions, flags);
        dest.writeParcelable(cropOptions, flags);
        dest.writeParcelable(compressOptions, flags);
        dest.writeInt(mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static class Builder {
        Context context;
        private Activity activity;
        private Fragment fragment;
        private CLPMCameraOptions cameraOptions;
        private CLPMPickPhotoOptions pickOptions;
        private CLPMCropOptions cropOptions;
        private CLPMCompressOptions compressOptions;
        /**
         * Accumulates step flags; calling the same doX twice leaves the bit unchanged.
         */
        private int mode = 0;

        Builder(Activity activity) {
            this.activity = activity;
            this.context = activity;
        }

        Builder(Fragment fragment) {
            this.fragment = fragment;
            // getContext() is null if the fragment is not yet attached.
            this.context = fragment.getContext();
        }

        /**
         * Marks the camera step before handing off, so the bit is set even if the returned
         * sub-builder is never finished.
         */
        public CLPMCameraOptions.Builder doCamera() {
            mode |= MODE_CAMERA;
            return CLPMCameraOptions.doCamera(this);
        }

        public CLPMPickPhotoOptions.Builder doPick() {
            mode |= MODE_PICK;
            return CLPMPickPhotoOptions.doPick(this);
        }

        public CLPMCropOptions.Builder doCrop() {
            mode |= MODE_CROP;
            return CLPMCropOptions.doCrop(this);
        }

        public CLPMCompressOptions.Builder doCompress() {
            mode |= MODE_COMPRESS;
            return CLPMCompressOptions.doCompress(this);
        }

        /**
         * The activity takes precedence if both are set, and only the activity path suppresses the
         * transition animation by passing 0 for both enter and exit. With neither set, nothing is
         * launched.
         */
        public void go() {
            CLPMTakePhotoOptions options = new CLPMTakePhotoOptions(this);
            if (activity != null) {
                CLPMActionActivity.enterActivity(activity, options);
                activity.overridePendingTransition(0, 0);
            } else if (fragment != null) {
                CLPMActionActivity.enterActivity(fragment, options);
            }
        }


        /**
         * Package-private, so only code in this package stores finished sub-options; go() reads
         * them when it builds the options.
         */
        void setCameraOptions(CLPMCameraOptions cameraOptions) {
            this.cameraOptions = cameraOptions;
        }

        void setPickOptions(CLPMPickPhotoOptions pickOptions) {
            this.pickOptions = pickOptions;
        }

        void setCropOptions(CLPMCropOptions cropOptions) {
            this.cropOptions = cropOptions;
        }

        void setCompressOptions(CLPMCompressOptions compressOptions) {
            this.compressOptions = compressOptions;
        }


    }
}
