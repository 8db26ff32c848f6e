/*
 * Converts between the digit strings "1" to "4" and the subject labels 科一 to 科四, in both
 * directions.
 */
package com.business.core.common.util;

public class SubjectUtils {

    /**
     * 获取科目
     */
    public static String getStrSubject(String sel){
        // Input flagged by StringUtils.isEmptyNull gives ""; any other unknown value falls back to
        // 科一.
        if(StringUtils.isEmptyNull(sel)){
            return "";
        }
        String subject = "科一";
        switch(sel){
            case "1":
                subject = "科一";
                break;
            case "2":
                subject = "科二";
                break;
            case "3":
                subject = "科三";
                break;
            case "4":
                subject = "科四";
                break;
            default:
                break;
        }
        return subject;
    }

    public static int getIntSelSubject(String subject){
        if(StringUtils.isEmptyNull(subject)){
            return 1;
        }
        // Unknown labels map to 1, matching the 科一 fallback of getStrSubject.
        int sel = 1;
        switch (subject){
            case "科一":
                sel = 1;
                break;
            case "科二":
                sel = 2;
                break;
            case "科三":
                sel = 3;
                break;
            case "科四":
                sel = 4;
                break;
            default:
                break;
        }
        return sel;
    }
}
