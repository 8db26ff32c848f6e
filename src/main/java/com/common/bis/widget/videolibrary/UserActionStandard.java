/*
 * Adds the user-action codes 101 and 102 to UserAction.
 */
package com.common.bis.widget.videolibrary;

/**
 * 标准的用户行为接口
 */

public interface UserActionStandard extends UserAction {

    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;

}
