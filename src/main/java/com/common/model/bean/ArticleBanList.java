/*
 * Wraps the banlist of ArticleBanEntity items; the list stays null until setBanlist is called.
 */
package com.common.model.bean;

import java.util.List;

public class ArticleBanList {

    private List<ArticleBanEntity> banlist;

    public void setBanlist(List<ArticleBanEntity> banlist) {
        this.banlist = banlist;
    }

    public List<ArticleBanEntity> getBanlist() {
        return banlist;
    }

}
