/*
 * Holds the fields that ExamDialog turns into JSON and back; type holds one of the constants below
 * and decides which labels, colors and ring ratio the dialog shows.
 */
package com.common.dialog.exam;

//考试弹窗参数

public class ExamParams {

    public int type;
    public String title;
    public String message;

    public String mPositiveButtonText;
    public String mNeutralButtonText;
    public String mNegativeButtonText;
    public int answerCount;
    public int course;
    public int totalCount;

    public int score;
    public int rightTimes;
    public int wrongTimes;
    public boolean isEmulate;

    public static final int STOP_TIME_TYPE = 1; // 倒计时时间到了
    public static final int SUBMIT_EXAM_TYPE = 2; // 提交考试
    public static final int NO_PASS_TYPE = 3; // 没通过考试
    public static final int EMULATE_TYPE = 4;
    /**
     * ExamDialog has no case for this type or for NO_TIME_TYPE, so both hide its progress ring.
     */
    public static final int QUITE_TYPE = 5;
    public static final int PASS_TYPE = 6; // 通过考试
    public static final int NO_TIME_TYPE = 7; // 考试时间不够

}
