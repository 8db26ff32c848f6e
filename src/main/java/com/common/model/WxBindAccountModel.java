/*
 * Maps a response whose data object holds a list of linked third-party accounts, each with an int
 * app_id, a display name and an extra object of profile fields. It adds data on top of the fields
 * of the JsonBaseResult it extends. The sample shows extra can be an empty object, which leaves
 * its strings null and sex at 0.
 */
package com.common.model;

import java.util.List;

public class WxBindAccountModel extends JsonBaseResult {


    /**
     * data : {"account_list":[{"app_id":15,"extra":{"headimgurl":"","sex":0,"nickname":"我是无名"},"name":"微信"},{"app_id":1,"extra":{},"name":"微博"},{"app_id":2,"extra":{},"name":"QQ"}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * app_id : 15
         * extra : {"headimgurl":"","sex":0,"nickname":"我是无名"}
         * name : 微信
         */

        public List<AccountListBean> account_list;

        public static class AccountListBean {
            public int app_id;
            public ExtraBean extra;
            public String name;

            public static class ExtraBean {
                /**
                 * headimgurl :
                 * sex : 0
                 * nickname : 我是无名
                 */

                public String headimgurl;
                public int sex;
                public String nickname;
            }
        }
    }
}
