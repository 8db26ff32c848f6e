package com.common.bis.model;

/**
 * A picked video that still has to be transcoded before sending: the path of the source file.
 */
public class RecordVideo {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
