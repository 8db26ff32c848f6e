package com.common.model;

/**
 * Nothing here checks examtype or cartype against the values noted beside them.
 */
public class ExamUploadBean {
    public int kemu;//	科目
    public int examtype;//	考试类型(0=模拟考试,1=普通考试)
    public int score;//	分数
    public String proid;//	省份id
    public String cityid;//	城市id
    public String id;//	驾校id
    public int time;//	时间
    public int cartype;//	考试车型(1=大车,2=小车)
}
