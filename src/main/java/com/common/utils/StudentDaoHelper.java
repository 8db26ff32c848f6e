/*
 * Builds the single ORMLite-backed SQLite helper for the student database and names the four
 * entity classes whose tables it manages. It also migrates older database files column by column.
 * Callers get it through getInstance, which creates it once from the application context, and
 * StudentDatabaseUtils pulls its DAOs from it. On any version upgrade the parent upgrade runs
 * first, then a stored "update_time" preference is reset to 0, then each ALTER block whose
 * threshold is above the old version runs in ascending order.
 */
package com.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.business.core.dao.DaoHelper;
import com.business.core.dao.DataSource;
import com.common.model.ExamTime;
import com.common.model.bean.student.StudentDetailExam;
import com.common.model.bean.student.StudentEntity;
import com.common.model.bean.student.StudentEntityDetail;
import com.j256.ormlite.support.ConnectionSource;

import java.util.ArrayList;
import java.util.List;

public class StudentDaoHelper extends DaoHelper {

    private static final String DB_NAME = "students.db";

    /**
     * Raising this number makes onUpgrade run on existing installs, so each new column needs a
     * matching "oldVersion < N" block below that uses the new number.
     */
    private static final int DB_VERSION = 14;

    private static StudentDaoHelper mInstance;
    /**
     * Kept so onUpgrade can reach shared preferences; getInstance passes the application context,
     * so the singleton does not hold on to an activity.
     */
    private Context mContext;

    private StudentDaoHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
        mContext = context;
    }

    @Override
    protected DataSource getDataSource() {
        // The list names the entity classes handed to the DaoHelper base; all four are ORMLite
        // data classes defined elsewhere in the model package.
        return new DataSource() {
            @Override
            public List<Class> getDataClasses() {
                List<Class> list = new ArrayList<Class>();
                list.add(StudentEntity.class);
                list.add(StudentEntityDetail.class);
                list.add(ExamTime.class);
                list.add(StudentDetailExam.class);
                return list;
            }
        };
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        super.onUpgrade(db, connectionSource, oldVersion, newVersion);
        // Resets the stored "update_time" value to 0 on every upgrade, whatever the old version
        // was.
        SharedPreferenceUtil.getSharedPreferences(mContext).edit().putLong("update_time", 0).apply();
        // The blocks are cumulative, not else-if. A database at version 9 runs the <10, <11, <12,
        // <13 and <14 blocks in that order, so it receives each missing column exactly once.
        // SQLite rejects adding a column that already exists, so each column must appear under
        // only one threshold.
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN idImgBack varchar(400)");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN jzzStatus INTEGER");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN jzzImgFront varchar(400)");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN jzzBack varchar(400)");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN email varchar(400)");
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE students ADD COLUMN bindStatus INTEGER");
        }
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE students ADD COLUMN source_name TEXT");
        }
        if(oldVersion < 7){
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN bindStatus INTEGER");
        }
        if(oldVersion < 8){
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN py INTEGER");
            db.execSQL("ALTER TABLE students ADD COLUMN py INTEGER");
        }
        if(oldVersion < 9){
            db.execSQL("ALTER TABLE students ADD COLUMN buyedJKTVIP TEXT");
        }
        if (oldVersion<10){
            db.execSQL("ALTER TABLE students ADD COLUMN IdCard TEXT");
            db.execSQL("ALTER TABLE students ADD COLUMN NBS INTEGER");
            db.execSQL("ALTER TABLE students ADD COLUMN bgColor TEXT");
            db.execSQL("ALTER TABLE students ADD COLUMN score TEXT");

            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN buyedJKTVIP INTEGER");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN NBS INTEGER");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN regJkt INTEGER");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN recVipInfo TEXT");
        }
        if (oldVersion<11){
            db.execSQL("ALTER TABLE students ADD COLUMN carTrain TEXT");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN carTrain TEXT");
        }
        if (oldVersion < 12){
            db.execSQL("ALTER TABLE students ADD COLUMN newBindStatus INTEGER");
            db.execSQL("ALTER TABLE students ADD COLUMN answer_count INTEGER");
            db.execSQL("ALTER TABLE students ADD COLUMN question_count INTEGER");
            db.execSQL("ALTER TABLE students ADD COLUMN cert_type INTEGER");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN newBindStatus INTEGER");
        }
        if (oldVersion < 13){
            db.execSQL("ALTER TABLE students ADD COLUMN lightTrain TEXT");
            db.execSQL("ALTER TABLE studentsDetail ADD COLUMN lightTrain TEXT");
        }
        if (oldVersion < 14){
            db.execSQL("ALTER TABLE students ADD COLUMN exam_time TEXT");
        }
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot build two
     * helpers. Later calls return the same instance whatever context they pass.
     */
    public final static synchronized StudentDaoHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StudentDaoHelper(context.getApplicationContext(), DB_NAME, DB_VERSION);
        }
        return mInstance;
    }
}
