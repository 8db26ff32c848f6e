/*
 * Holds one page of score rows with paging counters and a last-page flag, and implements
 * IListItemBean so generic list code can use it. The interface methods reuse the same fields as
 * the named accessors: getDatas and setDatas act on scorelist, and isLastpage and setLastPage act
 * on lastpage.
 */
package com.common.model.bean;

import com.business.core.mvp.model.bean.IListItemBean;

import java.util.List;

public class ScoreList implements IListItemBean<ScoreEntity> {
    /**
     * totalcount : 6
     * pagesize : 10
     * pageindex : 1
     * scorelist
     * lastpage : true
     */

    private int totalcount;
    private int pagesize;
    private int pageindex;
    /**
     * Two int counters declared together; both read as 0 when not set.
     */
    private int follow, history; //是否有关注的学员 和 历史学员列表

    private List<ScoreEntity> scorelist;
    private boolean lastpage;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getHistory() {
        return history;
    }

    public void setHistory(int history) {
        this.history = history;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setScorelist(List<ScoreEntity> scorelist) {
        this.scorelist = scorelist;
    }

    public void setLastpage(boolean lastpage) {
        this.lastpage = lastpage;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public List<ScoreEntity> getScorelist() {
        return scorelist;
    }

    /**
     * Returns the same list object as getScorelist, so changes made through one are seen through
     * the other.
     */
    @Override
    public List<ScoreEntity> getDatas() {
        return scorelist;
    }

    @Override
    public void setDatas(List<ScoreEntity> lists) {
        this.scorelist = lists;
    }

    @Override
    public boolean isLastpage() {
        return lastpage;
    }

    /**
     * Writes the same field as setLastpage; the two names differ only in the capital P.
     */
    @Override
    public void setLastPage(boolean lastpage) {
        this.lastpage = lastpage;
    }


}
