/*
 * Wraps a list of StudentEntity, stored and returned as given, so it is null until set.
 */
package com.common.model.bean.student;

import java.util.List;

public class NewStudents {

    private List<StudentEntity> studentlist;

    public void setStudentlist(List<StudentEntity> studentlist) {
        this.studentlist = studentlist;
    }

    public List<StudentEntity> getStudentlist() {
        return studentlist;
    }
}
