/*
 * Carries a share request: the ShareData payload, a callback string, a channel string and a
 * callback action string, each behind a getter and setter.
 */
package com.common.model.bean;

import com.common.model.bean.js.ShareData;

public class Share {

    private ShareData data;
    private String callback;
    private String channel;


    /**
     * Snake-case field exposed through the camelCase accessors getCallbackAction and
     * setCallbackAction.
     */
    private String callback_action;//分享任务要写这个

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public ShareData getData() {
        return data;
    }

    public String getCallback() {
        return callback;
    }

    public String getCallbackAction() {
        return callback_action;
    }

    public void setCallbackAction(String callbackAction) {
        this.callback_action = callbackAction;
    }
}
