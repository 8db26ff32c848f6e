package com.common.bis.model;

/**
 * 微信信息分享
 */

public class SmallProgramModel {

    //练习
    public final static int TYPE_PRACTICE = 1;

    //模考
    public final static int TYPE_MODEL_TEST = 2;

    //精选试题
    public final static int TYPE_TEST_PRACTICE = 3;



    /**
     * Both appshare flags start as the string "1"; no constructor here assigns them.
     */
    public String appshare_exam = "1";

    public String appshare_order = "1";

    /**
     * 科目
     */
    public int course;



    /**
     *类型  1 100题练习  2 模拟考试  3 精选试题
     */
    public int type;


    /**
     * 试题的id
     */
    public int question_id;


    /**
     * 科目的标志
     */
    public String appshare_course;


    /**
     * @param course 科目
     * @param question_id 试题ID
     */
    public SmallProgramModel(int course, int question_id) {
        // type is left at 0 here, which matches none of the TYPE_ constants until setType is
        // called.
        this.course = course;
        this.question_id = question_id;
    }

    /**
     * @param course 科目
     */
    public SmallProgramModel(String appshare_course,int course) {
        this.course = course;
        this.appshare_course = appshare_course;
    }

    public SmallProgramModel(int course, String appshare_course) {
        this.course = course;
        this.appshare_course = appshare_course;
    }

    /**
     * 设置分享类型
     * @param type 分享类型 如： 100题练习 SmallProgramModel.TYPE_PRACTICE
     */
    public SmallProgramModel setType(int type) {
        // Accepts any int without checking it against the TYPE_ constants. Returns this for
        // chaining, e.g. new SmallProgramModel(1, 5).setType(TYPE_PRACTICE).
        this.type = type;
        return this;
    }
}
