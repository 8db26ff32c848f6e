/*
 * Adapts one page of ranked coaches, as TgUserInfo entries, to IListItemBean. setDatas stores the
 * given list reference directly, and the last-page flag is kept separately.
 */
package com.common.model;

import com.business.core.mvp.model.bean.IListItemBean;
import com.common.question.model.TgUserInfo;

import java.util.List;

public class CoachRankList implements IListItemBean<TgUserInfo> {
    private List<TgUserInfo> list;
    private boolean isLastPage;
    @Override
    public List<TgUserInfo> getDatas() {
        return list;
    }

    @Override
    public void setDatas(List<TgUserInfo> datas) {
        list  = datas;
    }

    @Override
    public boolean isLastpage() {
        return isLastPage;
    }

    @Override
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }
}
