/*
 * Wraps a list of NewsClassifyEntity, stored in a field named tips but exposed through getList and
 * setList.
 */
package com.common.model.bean;

import java.util.List;

public class NewsClassifyList {

    private List<NewsClassifyEntity> tips;

    public List<NewsClassifyEntity> getList() {
        return tips;
    }

    public void setList(List<NewsClassifyEntity> tips) {
        this.tips = tips;
    }
}
