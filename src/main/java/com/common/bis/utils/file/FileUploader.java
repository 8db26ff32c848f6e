/*
 * Base for the uploaders: keeps the Context passed by subclasses and gives no-op versions of
 * IFileUploader's path and Uri upload methods, which return without calling the listener.
 */
package com.common.bis.utils.file;

import android.content.Context;
import android.net.Uri;

import com.common.model.UpdateListener;
import com.common.model.bean.ResultUrl;

/**
 * <p>上传文件的基类</p>
 *
 */
public class FileUploader implements IFileUploader {

    private final Context mContext;

    public FileUploader(Context context) {
        mContext = context;
    }


    @Override
    public void uploadFile(final String filePath, final UpdateListener<ResultUrl> listener) {
    }

    @Override
    public void uploadFileUri(Uri fileUri, UpdateListener<ResultUrl> listener) {
    }

}
