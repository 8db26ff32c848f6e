/*
 * Message cache model. The constructor points the inherited CachedListModel at
 * Constants.MESSAGE_CACHE_DATA, and getCachedArrayClass supplies MessageInfo[].class as the array
 * type. Separately, addMessageInfo and getInfoData work on a private in-memory list that starts
 * empty.
 */
package com.common.model;

import android.content.Context;

import com.business.core.mvp.model.CachedListModel;
import com.common.model.bean.MessageInfo;
import com.common.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SmsDataLogicModel extends CachedListModel<MessageInfo> implements ISmsSendMessageModel {

    private List<MessageInfo> mInfos;

    public SmsDataLogicModel(Context context) {
        super(context);
        setFileName(Constants.MESSAGE_CACHE_DATA);
        mInfos = new ArrayList<>();
    }

    @Override
    protected Class<MessageInfo[]> getCachedArrayClass() {
        return MessageInfo[].class;
    }

    @Override
    public void addMessageInfo(MessageInfo messageInfo) {
        // Appends as given, with no null or duplicate check.
        mInfos.add(messageInfo);
    }

    @Override
    public List<MessageInfo> getInfoData() {
        // Returns the live list itself, so changes a caller makes to it show up here.
        return mInfos;
    }
}
