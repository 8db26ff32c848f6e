package com.business.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * ORMLite database of a set of entity classes (from getDataSource()). Tables are created on
 * first open; on upgrade, tables for newly listed classes are added (column changes are left to
 * the subclass). Each class is registered with AppOrmModelFactory so its beans find this helper.
 */
public abstract class DaoHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The entity classes stored in this database.
     */
    public interface DataSource {
        List<Class> getDataClasses();
    }

    public DaoHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        for (Class clazz : getDataClasses()) {
            AppOrmModelFactory.registerHelper(clazz, this);
        }
    }

    protected abstract DataSource getDataSource();

    protected List<Class> getDataClasses() {
        return getDataSource().getDataClasses();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class clazz : getDataClasses()) {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot create tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
