package com.common.model.bean;

public class ApiAppVersion {

    /**
     * url : 安装包下载地址
     * description : 升级了
     * code : 123
     * name: 版本名称
     */
    public int code;

    public String name;

    public String url;

    public String description;
}
