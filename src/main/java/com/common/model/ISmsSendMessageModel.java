/*
 * Cached list model of MessageInfo that also accepts single added messages and returns its current
 * list.
 */
package com.common.model;

import com.business.core.mvp.model.bean.ICachedListModel;
import com.common.model.bean.MessageInfo;

import java.util.List;

/**
 * 站内信Model 基类
 */
public interface ISmsSendMessageModel  extends ICachedListModel<MessageInfo> {
    public void addMessageInfo(MessageInfo info);
    List<MessageInfo> getInfoData();
}
