/*
 * Wraps a list of StudentDetailTip under a data field with a plain getter and setter.
 */
package com.common.model.bean;

import com.common.model.bean.student.StudentDetailTip;

import java.util.List;

public class StustatuList{
    private List<StudentDetailTip> data;

    public List<StudentDetailTip> getData() {
        return data;
    }

    public void setData(List<StudentDetailTip> data) {
        this.data = data;
    }
}
