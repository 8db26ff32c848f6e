/*
 * Plain data with three question snapshots, each holding level, ids and course, plus three rate
 * values kept as strings.
 */
package com.common.model;

public class SmartQuestionModel {

    public QuestionInfoModel wrong;
    public QuestionInfoModel right;
    public QuestionInfoModel cur;

    public String cur_right_rate;
    public String next_q_right_rate;
    public String prediction_right_rate;

    public static class QuestionInfoModel {
        public int level;
        public int qid;
        public int k_id;
        public int course;
    }
}
