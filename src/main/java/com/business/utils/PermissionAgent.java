/*
 * Groups Android permission names into the arrays requested together: coarse plus fine location,
 * and external storage read plus write. Each call returns a new array.
 */
package com.business.utils;

import android.Manifest;

/**
 * 类名: PermissionAgent.java
 * 功能描述：权限请求类
 */
public class PermissionAgent {
    /**
     * 位置信息收集
     */
    public static String[] location(){
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * 文件读写
     */
    public static String[] storage(){
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

}
