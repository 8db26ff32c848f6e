/*
 * Supplies the classes that stand for the data tables.
 */
package com.business.core.dao;

import java.util.List;

public interface DataSource {
    /**
     * 获取数据表
     */
    public List<Class> getDataClasses();
}
