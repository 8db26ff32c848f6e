/*
 * Adapts a list of ShareLineEntity to IListItemBean so generic list code can read the entries and
 * a last-page flag.
 */
package com.common.model.bean;

import com.business.core.mvp.model.bean.IListItemBean;

import java.util.List;

public class ShareLineList implements IListItemBean<ShareLineEntity> {
    private boolean isLastPage;
    private List<ShareLineEntity> sharelinelist;

    /**
     * getDatas and setDatas forward to the sharelinelist accessors, so both paths share one field.
     */
    @Override
    public List<ShareLineEntity> getDatas() {
        return getSharelinelist();
    }

    @Override
    public void setDatas(List<ShareLineEntity> shareList) {
        setSharelinelist(shareList);
    }

    @Override
    public boolean isLastpage() {
        return isLastPage;
    }

    @Override
    public void setLastPage(boolean lastpage) {}

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setSharelinelist(List<ShareLineEntity> sharelinelist) {
        this.sharelinelist = sharelinelist;
    }

    /**
     * Returns the same flag as isLastpage; setIsLastPage writes it.
     */
    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<ShareLineEntity> getSharelinelist() {
        return sharelinelist;
    }
}
