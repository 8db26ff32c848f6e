package com.common.bis.utils.file;

import android.net.Uri;

/**
 * <p>处理图片的接口</p>
 *
 */
public interface IPhotoUploaderWithCode extends IPhotoUploader {


    /**
     * 图片文件处理
     */
    interface PhotoCodeListener {

        /**
         * 图片文件处理
         *
         * @param callbackCode callbackCode
         * @param path         文件路径
         * @param uri          uri
         */
        void onReceive(int callbackCode, String path, Uri uri);
    }

    /**
     * 选择相机
     *
     * @param photoListener 选择图片
     * @param isCrop        是否裁剪
     * @param callbackCode  回调方式
     */
    void selectTakePhoto(PhotoCodeListener photoListener, boolean isCrop, int callbackCode);

    /**
     * 选择相册
     *
     * @param photoListener 选择图片
     * @param isCrop        是否裁剪
     * @param callbackCode  回调方式
     */
    void selectGallery(PhotoCodeListener photoListener, boolean isCrop, int callbackCode);

    /**
     * 裁剪
     *
     * @param sourceUri 原图地址
     */
    void startCropPhoto(Uri sourceUri, PhotoCodeListener photoCodeListener, int callbackCode);

}
