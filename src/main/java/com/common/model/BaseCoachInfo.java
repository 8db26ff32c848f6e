/*
 * Coach summary; sex "1" makes isMan true, "0" makes isWoman true, anything else neither.
 */
package com.common.model;

public class BaseCoachInfo {
    public String uid;
    public String name;
    public String sex;
    public String cityAndSchool;
    public String face;
    public boolean isMan() {
        return "1".equals(sex);
    }
    public boolean isWoman() {
        return "0".equals(sex);
    }
}
