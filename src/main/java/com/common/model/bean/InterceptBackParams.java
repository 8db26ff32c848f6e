package com.common.model.bean;

/**
 * Payload of the "interceptBackDown" message sent to the page; isUserClick is 1 when the user
 * pressed back.
 */
public class InterceptBackParams {
    private int isUserClick;

    public int getIsUserClick() {
        return isUserClick;
    }

    public void setIsUserClick(int isUserClick) {
        this.isUserClick = isUserClick;
    }
}
