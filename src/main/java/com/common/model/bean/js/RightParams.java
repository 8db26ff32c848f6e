/*
 * Public-field holder for a show flag, a title, right-side text and its colour, and a URL.
 */
package com.common.model.bean.js;

public class RightParams {

    /**
     * 是否显示右按钮，1 显示，0 不显示
     */
    public int showRightButton;

    public String title;

    public String rightText;

    public String rightTextColor;

    public String openUrl;

}
