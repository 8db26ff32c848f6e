/*
 * Keeps a single url string behind accessors named setFile and getFile.
 */
package com.common.model.bean;

public class ResultUrl {

    private String url;

    public void setFile(String url) {
        this.url = url;
    }

    public String getFile() {
        return url;
    }
}
