/*
 * Response wrapper whose data holds agreement and registration control switches.
 */
package com.common.model;

/**
 * 隐私协议请求
 */
public class AgreementControlModel {
    /**
     * data : {"platform_register_control":"0","user_conceal_control":"1","user_agreement_control":"1","noShowEi":"1"}
     */

    public DataBean data;

    /**
     * Every switch arrives as a string such as "0" or "1"; nothing here turns them into numbers or
     * booleans.
     */
    public static class DataBean {
        /**
         * platform_register_control : 0
         * user_conceal_control : 1
         * user_agreement_control : 1
         * noShowEi 集成 极光 1-显示
         */

        public String platform_register_control;
        public String user_conceal_control;
        public String user_agreement_control;
        public String noShowEi;
    }
}
