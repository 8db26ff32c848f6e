/*
 * Learning-stage enum in which each constant is backed by a numeric string. toString returns that
 * string and toInt parses it. The static helpers turn ints or constants into display labels. The
 * int-based switches use the nested Constants values, which equal the enum strings.
 */
package com.common.model;

import java.io.Serializable;

public enum SubjectType implements Serializable {
    CONSULT("0"),
    SUBJECT1("1"),
    SUBJECT2("2"),
    SUBJECT3("3"),
    SUBJECT4("4"),
    GRADUATE("100");

    public String str;
    SubjectType(String str) {
        this.str = str;
    }

    /**
     * Returns the code, not the constant name, e.g. "100" for GRADUATE, so logging and string
     * concatenation show the code while valueOf still expects the name.
     */
    public String toString() {
        return str;
    }

    /**
     * Unknown ints such as 7 or -1 fall back to SUBJECT1 instead of failing.
     */
    public static SubjectType toSubjectType(int value) {
        switch (value) {
            case 0:
                return CONSULT;
            case 1:
                return SUBJECT1;
            case 2:
                return SUBJECT2;
            case 3:
                return SUBJECT3;
            case 4:
                return SUBJECT4;
            case 100:
                return GRADUATE;
            default:
                return SUBJECT1;
        }
    }

    /**
     * Parses str and unboxes it, e.g. GRADUATE gives 100; every declared code is numeric, so no
     * constant makes this throw.
     */
    public int toInt() {
        return Integer.valueOf(str);
    }

    //获取科目名字，如科目一
    public static String getSubjectStr(SubjectType type) {
        // Switching on a null type throws NullPointerException before any case is checked.
        switch (type) {
            case CONSULT:
                return "意向";
            case SUBJECT1:
                return "科目一";
            case SUBJECT2:
                return "科目二";
            case SUBJECT3:
                return "科目三";
            case SUBJECT4:
                return "科目四";
            case GRADUATE:
                return "毕业";
            default:
                return "";
        }
    }

    /**
     * Short labels; unknown ints give an empty string, unlike toSubjectType, which defaults to
     * SUBJECT1.
     */
    public static String getSubjectSimpleStr(int value){
        switch (value){
            case Constants.VALUE_GRADUATE:
                return "毕业";
            case Constants.VALUE_CONSULT:
                return "意向";
            case Constants.VALUE_SUBJECT1:
                return "科一";
            case Constants.VALUE_SUBJECT2:
                return "科二";
            case Constants.VALUE_SUBJECT3:
                return "科三";
            case Constants.VALUE_SUBJECT4:
                return "科四";
            default:
                return "";
        }
    }

    /**
     * Full labels keyed on the int code, giving the same text as the enum overload, e.g. 3 gives
     * 科目三.
     */
    public static String getSubjectStr(int value) {
        switch (value) {
            case Constants.VALUE_GRADUATE:
                return "毕业";
            case Constants.VALUE_CONSULT:
                return "意向";
            case Constants.VALUE_SUBJECT1:
                return "科目一";
            case Constants.VALUE_SUBJECT2:
                return "科目二";
            case Constants.VALUE_SUBJECT3:
                return "科目三";
            case Constants.VALUE_SUBJECT4:
                return "科目四";
            default:
                return "";
        }
    }

    /**
     * The case labels above need compile-time constants, so the codes are repeated here as static
     * final ints that match the enum strings.
     */
    public static class Constants {
        public static final int VALUE_GRADUATE = 100;
        public static final int VALUE_CONSULT = 0;
        public static final int VALUE_SUBJECT1 = 1;
        public static final int VALUE_SUBJECT2 = 2;
        public static final int VALUE_SUBJECT3 = 3;
        public static final int VALUE_SUBJECT4 = 4;
    }
}
