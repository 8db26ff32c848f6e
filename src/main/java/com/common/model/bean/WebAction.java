package com.common.model.bean;

/**
 * A message exchanged with the web page: an action name plus a payload of type D.
 */
public class WebAction<D> {
    private String action;
    private D param;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public D getParam() {
        return param;
    }

    public void setParam(D param) {
        this.param = param;
    }
}
