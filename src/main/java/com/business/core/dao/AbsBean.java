/*
 * Base for ORMLite records that persist themselves. Create, update and delete each pass this
 * object to the Dao from the inherited getDao; the raw Dao cast lets an AbsBean go where the Dao
 * expects T.
 */
package com.business.core.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 数据对象基类
 */
public abstract class AbsBean<T extends AbsBean, ID> extends AppOrmModelFactory<T, ID> {


    protected AbsBean() throws SQLException {
    }

    /**
     * 保存
     */
    public void create() throws SQLException {
        ((Dao) getDao()).create(this);
    }

    /**
     * 更新
     */
    public void update() throws SQLException {
        ((Dao) getDao()).update(this);
    }

    /**
     * 删除
     */
    public void delete() throws SQLException {
        ((Dao) getDao()).delete(this);
    }
}
