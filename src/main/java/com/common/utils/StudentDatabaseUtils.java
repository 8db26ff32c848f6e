/*
 * Looks up locally stored students by phone number through the DAO from StudentDaoHelper. Each
 * method runs the same equality query on the "phone" column and reduces the result in its own way.
 * Query exceptions are printed and turned into a fallback value (false, -1 or null) rather than
 * thrown.
 */
package com.common.utils;

import android.content.Context;

import com.common.model.bean.student.StudentEntity;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class StudentDatabaseUtils {

    /**
     * 手机是否已被导入
     */
    public static boolean hasImported(Context context, String phone) {
        try {
            QueryBuilder<StudentEntity, ?> queryBuilder = StudentDaoHelper.getInstance(context).getDao(StudentEntity.class).queryBuilder();
            queryBuilder.where().eq("phone", phone);
            List<StudentEntity> list = queryBuilder.query();
            // True when at least one row matches; several rows with the same phone still count as
            // imported.
            return list.size() > 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public static int getPhoneInSubject(Context context, String phone){
        try {
            QueryBuilder<StudentEntity, ?> queryBuilder = StudentDaoHelper.getInstance(context).getDao(StudentEntity.class).queryBuilder();
            queryBuilder.where().eq("phone", phone);
            List<StudentEntity> list = queryBuilder.query();
            if(list!=null && list.size()>0) {
                // When several rows share the phone, the subject of the first row returned wins.
                // The -1 below covers both no match and a failed query.
                return list.get(0).getSubject();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }


    public static StudentEntity getStudentByPhone(Context context, String phone){
        try {
            QueryBuilder<StudentEntity, ?> queryBuilder = StudentDaoHelper.getInstance(context).getDao(StudentEntity.class).queryBuilder();
            queryBuilder.where().eq("phone", phone);
            List<StudentEntity> list = queryBuilder.query();
            if(list!=null && list.size()>0) {
                return list.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // null stands for both no matching student and a query exception, so callers cannot tell
        // the two apart.
        return null;
    }

}
