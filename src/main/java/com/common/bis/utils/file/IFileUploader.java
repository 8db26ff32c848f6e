package com.common.bis.utils.file;

import android.net.Uri;

import com.common.model.UpdateListener;
import com.common.model.bean.ResultUrl;

/**
 * <p>上传文件</p>
 *
 */
public interface IFileUploader {

    /**
     * 上传文件
     *
     * @param filePath 需要替换的文件上传路径
     * @param listener 上传文件回调
     */
    void uploadFile(String filePath, UpdateListener<ResultUrl> listener);

    /**
     * 上传文件
     *
     * @param fileUri  需要替换的文件上传Uri
     * @param listener 上传文件回调
     */
    void uploadFileUri(Uri fileUri, UpdateListener<ResultUrl> listener);

}
