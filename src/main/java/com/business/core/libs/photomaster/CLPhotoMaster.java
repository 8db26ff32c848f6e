/*
 * Public entry points that hand out a photo-request builder for an activity or fragment, plus a
 * compression builder.
 */
package com.business.core.libs.photomaster;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.business.core.libs.photomaster.compress.CLPMCompress;

public class CLPhotoMaster {

    public static CLPMTakePhotoOptions.Builder takePhoto(Activity activity) {
        return CLPMTakePhotoOptions.doPhoto(activity);
    }

    public static CLPMTakePhotoOptions.Builder takePhoto(Fragment fragment) {
        return CLPMTakePhotoOptions.doPhoto(fragment);
    }

    /**
     * Checks by reflection that the activity is a React Native ReactActivity, so no compile-time
     * dependency on React Native is needed. A missing class and a different activity type both
     * raise the same IllegalArgumentException.
     */
    public static CLPMTakePhotoOptions.Builder takePhotoWithRN(Activity activity) {
        try {
            if (Class.forName("com.facebook.react.ReactActivity").isInstance(activity)) {
                return CLPMTakePhotoOptions.doPhoto(activity);
            } else {
                throw new IllegalArgumentException("this method is only for react native, the activity must be ReactActivity!");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("this method is only for react native, the activity must be ReactActivity!");
        }
    }

    /**
     * An instance method, so callers need a CLPhotoMaster object to reach it, unlike the static
     * takePhoto variants.
     */
    public CLPMCompress.Builder doCompress(Activity activity) {
        return CLPMCompress.with(activity);
    }

}
