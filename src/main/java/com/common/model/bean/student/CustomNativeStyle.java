/*
 * Wraps one nested Data object of colour and visibility strings. data stays null until assigned,
 * so readers must check it before use.
 */
package com.common.model.bean.student;

public class CustomNativeStyle {

    public Data data;

    public static class Data {

        public String backBtnColor; //返回按钮颜色
        public String statusBar; //状态栏颜色

        public String titleColor; //标题颜色

        public String hiddleNavLine; //显示导航显示状态
        public String bgColor; //背景颜色
    }
}
