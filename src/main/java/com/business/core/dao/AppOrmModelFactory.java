package com.business.core.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives a bean class its ORMLite Dao. A DaoHelper registers the classes it stores; getDao() on a
 * bean then uses the helper registered for the bean's class.
 */
public abstract class AppOrmModelFactory<T, ID> {

    private static final Map<Class<?>, DaoHelper> sHelpers = new ConcurrentHashMap<>();

    static void registerHelper(Class<?> clazz, DaoHelper helper) {
        sHelpers.put(clazz, helper);
    }

    public static <T, ID> Dao<T, ID> getDaoByClass(Class<T> clazz, DaoHelper daoHelper) throws SQLException {
        return daoHelper.getDao(clazz);
    }

    protected AppOrmModelFactory() throws SQLException {
    }

    /**
     * Dao of this bean's class; throws when no DaoHelper has registered the class yet.
     */
    @SuppressWarnings("unchecked")
    public Dao<T, ID> getDao() throws SQLException {
        DaoHelper helper = sHelpers.get(getClass());
        if (helper == null) {
            throw new SQLException("No DaoHelper registered for " + getClass().getName());
        }
        return (Dao<T, ID>) getDaoByClass((Class) getClass(), helper);
    }
}
