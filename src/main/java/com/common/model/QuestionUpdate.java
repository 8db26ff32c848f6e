/*
 * Carries question-bank update data: a list of packages, each with version bounds, platform,
 * download url, region ids, licence-type filter and announcement text. It also carries popup
 * content, time, jump url and type. isUpdated marks completion, and updatetype starts at 1 when a
 * new instance is created.
 */
package com.common.model;

import java.util.List;

/**
 * 题库更新
 */
public class QuestionUpdate {
    public List<PackageListBean> package_list;
    public String popupbox_content;
    public String popupbox_datetime;
    public String popupbox_update_finish_jumpurl;
    public int popupbox_type;
    public boolean isUpdated;//是否已经更新完成
    public int updatetype = 1;// 1：apk更新

    public static class PackageListBean {
        public String version;//最新版本号
        public String app_version;//app版本号
        public String min_app_version;//最小APP版本号
        public String type;//ios or android
        public String resource_url;//下载的url地址
        public String province_id;
        public String city_id;
        public String cert_type;//驾照类型：1=小车。2=客车。3=货车。可单选或多选，例如“1”，“1,3”
        public ExtendInfoBean extend_info;//扩展信息

        public static class ExtendInfoBean {
            public String title;//显示的公告标题
            public String content;//显示的公告内容
        }
    }
}
