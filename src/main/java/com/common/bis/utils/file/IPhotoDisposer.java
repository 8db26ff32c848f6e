package com.common.bis.utils.file;

/**
 * <p>图片文件处理</p>
 *
 */
public interface IPhotoDisposer {

    /**
     * 图片文件处理
     *
     * @param filePath 需要处理得图片文件
     */
    void dispose(String filePath);
}
