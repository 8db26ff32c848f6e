/*
 * Wraps a list of School objects in one field with a plain getter and setter.
 */
package com.common.model.bean;

import java.util.List;

public class SchoolList {

    private List<School> school;

    public void setSchool(List<School> school) {
        this.school = school;
    }

    public List<School> getSchool() {
        return school;
    }
}
