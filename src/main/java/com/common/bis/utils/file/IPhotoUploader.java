package com.common.bis.utils.file;

import android.content.Intent;
import android.net.Uri;

/**
 * <p>选择、拍摄并裁剪图片的接口</p>
 *
 */
public interface IPhotoUploader {

    /**
     * 图片文件处理
     */
    interface PhotoListener {

        /**
         * 图片文件处理
         *
         * @param path 文件路径
         * @param uri  uri
         */
        void onReceive(String path, Uri uri);
    }

    /**
     * 设置图片处理器
     */
    void setPhotoDisposer(IPhotoDisposer photoDisposer);

    /**
     * 选择相机
     *
     * @param photoListener 选择图片
     * @param isCrop        是否裁剪
     */
    void selectTakePhoto(PhotoListener photoListener, boolean isCrop);

    /**
     * 选择相册
     *
     * @param photoListener 选择图片
     * @param isCrop        是否裁剪
     */
    void selectGallery(PhotoListener photoListener, boolean isCrop);

    /**
     * 裁剪
     *
     * @param sourceUri     原图地址
     * @param photoListener 裁剪返回图
     */
    void startCropPhoto(Uri sourceUri, PhotoListener photoListener);

    /**
     * 由 Activity 转发的结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
