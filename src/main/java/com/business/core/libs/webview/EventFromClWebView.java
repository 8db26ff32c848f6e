/*
 * Holds an action name and its parameter string as public fields.
 */
package com.business.core.libs.webview;

public class EventFromClWebView {
    public String action;
    public String param;

}
