/*
 * Driving-test subject enum in which each constant carries value, databaseValue, forumId,
 * serverValue and a display name. Lookups from an int treat unknown codes differently: fromValue
 * and fromDataBaseValue throw IllegalStateException, while fromValueHaveNull returns null.
 */
package com.common.model;

/**
 * 科目定义
 */
public enum Subject{
    Subject_1(1, 1, 1137, 1, "科目一"),
    Subject_2(2, 2, 1138, 2, "科目二"),
    Subject_3(3, 3, 1139, 3, "科目三"),
    /**
     * Subject_4 shares databaseValue 3 and serverValue 3 with Subject_3, so those codes alone
     * cannot tell the two apart.
     */
    Subject_4(4, 3, 1140, 3, "科目四"),
    Subject_5(5, 5, 5075, 0, "领照，新手上路");

    int value;
    int databaseValue;
    int forumId;
    int serverValue;
    String name;

    Subject(int value, int databaseValue,int forumId, int serverValue, String name) {
        this.value = value;
        this.databaseValue = databaseValue;
        this.forumId = forumId;
        this.serverValue = serverValue;
        this.name = name;
    }

    public int value() {
        return value;
    }

    public int databaseValue() {
        return databaseValue;
    }

    public int forumId() {
        return forumId;
    }

    public int serverValue() {
        return serverValue;
    }

    /**
     * Besides 1 to 5, the code 10 also maps to Subject_5; every other int throws.
     */
    public static Subject fromValue(int value) {
        switch (value) {
            case 1:
                return Subject_1;
            case 2:
                return Subject_2;
            case 3:
                return Subject_3;
            case 4:
                return Subject_4;
            case 5:
            case 10:
                return Subject_5;
            default:
                throw new IllegalStateException("invalid subject value.....");
        }
    }

    /**
     * Not the inverse of databaseValue(). Both 3 and 4 give Subject_4, so
     * Subject_3.databaseValue() (3) comes back as Subject_4, and both 0 and 5 give Subject_5.
     */
    public static Subject fromDataBaseValue(int databaseValue) {
        switch (databaseValue) {
            case 0:
            case 5:
                return Subject_5;
            case 1:
                return Subject_1;
            case 2:
                return Subject_2;
            case 3:
            case 4:
                return Subject_4;
            default:
                throw new IllegalStateException("invalid subject value.....");
        }
    }

    /**
     * Same mapping as fromValue without the 10 alias, and it returns null for unknown codes, so
     * callers must check the result.
     */
    public static Subject fromValueHaveNull(int value) {
        switch (value) {
            case 1:
                return Subject_1;
            case 2:
                return Subject_2;
            case 3:
                return Subject_3;
            case 4:
                return Subject_4;
            case 5:
                return Subject_5;
            default:
                return null;
        }
    }

    public String getName(){
        return name;
    }

    /**
     * Short labels keyed on value, e.g. Subject_3 (value 3) gives 科三.
     */
    public String getUmengName(){
        switch (value) {
            case 1:
                return "科一";
            case 2:
                return "科二";
            case 3:
                return "科三";
            case 4:
                return "科四";
            case 5:
                return "领证";
            default:
                return "未知";
        }
    }

    /**
     * Only values 1 to 4 have a numeral, so Subject_5 (value 5) gets an empty string.
     */
    public String getCharValue() {
        switch (value) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            default:
                return "";
        }
    }
}
