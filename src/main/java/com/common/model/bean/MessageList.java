/*
 * Adapts a paged message list to IListItemBean so generic list code can read its entries and its
 * last-page flag.
 */
package com.common.model.bean;

import com.business.core.mvp.model.bean.IListItemBean;

import java.util.List;

public class MessageList implements IListItemBean<MessageEntity> {
    private boolean isLastPage;
    private List<MessageEntity> messagelist;

    /**
     * getDatas and setDatas forward to getList and setMessagelist, so both access paths share the
     * single messagelist field.
     */
    @Override
    public List<MessageEntity> getDatas() {
        return getList();
    }

    @Override
    public void setDatas(List<MessageEntity> list) {
        setMessagelist(list);
    }

    @Override
    public boolean isLastpage() {
        return isLastPage;
    }

    @Override
    public void setLastPage(boolean lastPage) {

    }

    /**
     * Reads the same field as isLastpage; setIsLastPage writes it.
     */
    public boolean isLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setMessagelist(List<MessageEntity> messagelist) {
        this.messagelist = messagelist;
    }

    public List<MessageEntity> getList() {
        return messagelist;
    }
}
