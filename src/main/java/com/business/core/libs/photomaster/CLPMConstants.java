/*
 * Shared Intent extra keys, request codes, and the result codes that CLPMPhotoActivity and
 * CLPMPhotoFragment compare in onActivityResult to choose success, failure or cancel handling.
 */
package com.business.core.libs.photomaster;

public class CLPMConstants {
    
    public static final String KEY_OPTIONS = "options";
    
    public static final String KEY_PHOTO_DATA = "photoData";
    public static final String KEY_COMPRESS_OPTIONS = "compressOptions";
    public static final String KEY_CROP_OPTIONS = "cropOptions";
    public static final String KEY_CAMERA_OPTIONS = "cameraOptions";
    public static final String KEY_PICK_OPTIONS = "pickOptions";
    public static final String KEY_EXCEPTION = "exception";
    
    static final int REQUEST_CODE_ACTION_ACTIVITY = 0xd904;
    static final int PERMISSIONS_REQUEST_CODE = 5050;
    
    /**
     * Handlers branch on exact equality with these codes, so each must stay distinct.
     */
    public static final int RESULT_CODE_SUCCESS = 0x8AE;
    public static final int RESULT_CODE_CANCELED = 0xD05;
    public static final int RESULT_CODE_FAILED = 0x115C;
    public static final int RESULT_CODE_ALBUM = 0x15B3;
    
}
