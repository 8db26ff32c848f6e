/*
 * Forwards a class and a DaoHelper to AppOrmModelFactory.getDaoByClass and returns its Dao,
 * passing on any SQLException.
 */
package com.business.core.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class Utils {
    public static <T, ID> Dao<T, ID> getDaoByClass(Class<T> clazz, DaoHelper daoHelper) throws SQLException {
        return AppOrmModelFactory.getDaoByClass(clazz, daoHelper);
    }
}
