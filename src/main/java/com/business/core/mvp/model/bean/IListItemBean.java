package com.business.core.mvp.model.bean;

import java.util.List;

/**
 * One page of a list response: its items and whether it is the last page.
 */
public interface IListItemBean<T> {

    List<T> getDatas();

    void setDatas(List<T> datas);

    boolean isLastpage();

    void setLastPage(boolean lastPage);
}
