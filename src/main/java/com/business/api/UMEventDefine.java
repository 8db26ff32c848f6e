/*
 * String constants used as event keys; each top-level value is the constant's own name lowercased
 * with its leading V dropped, and the nested Version1 groups four more.
 */
package com.business.api;

/**
 * Abstract with only static members, so it acts as a namespace; as compile-time constants the
 * values are inlined into callers, which must be recompiled if one changes.
 */
public abstract class UMEventDefine {

    public static final String V792_LUKAOYI_HOME_KE2 = "792_lukaoyi_home_ke2";

    public static final String V792_LUKAOYI_HOME_KE3 = "792_lukaoyi_home_ke3";
    public static final String V774_COURSE_VIDEO = "774_course_video";

    public static final String V806_COMMON_ALERT = "806_common_alert";

    public static final String V808_CUSTOM_ALERT = "808_custom_alert";

    public static final String V512_REAL_EXAM_VIP_HOME_POP = "512_real_exam_vip_home_pop";

    public static final String V788_VIP_SHOW2 = "788_vip_show2";
    public static final String V788_VIP_OPEN2 = "788_vip_open2";
    public static final String V788_VIP_PAY2 = "788_vip_pay2";
    public static final String V788_VIP_PAY_SUCCESS2 = "788_vip_pay_success2";

    public static final String V704_VIP_SHOW = "704_vip_show";

    /**
     * Static, so its constants are reached without any outer instance.
     */
    public static class Version1 {

        //first activate，activation
        public final static String APP_FIRST_OPEN = "first_open";

        //new install
        public final static String APP_CUSTOM_EVENT_APP_NEW_START = "新安装";
        //boot up
        public final static String APP_CUSTOM_EVENT_APP_START = "启动";
        //upgrade
        public final static String APP_CUSTOM_EVENT_APP_UPDATE_START = "升级";

    }
}
