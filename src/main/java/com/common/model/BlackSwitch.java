/*
 * Server switch: a string status code plus message text.
 */
package com.common.model;

public class BlackSwitch {
    public String status; //  1 屏蔽 0：展示
    public String mess;
}
