package com.common.bis.model;

/**
 * A recorded video file, carried in a VideoEvent: its file name (path).
 */
public class RecordFile {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
