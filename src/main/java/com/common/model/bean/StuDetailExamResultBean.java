/*
 * Gathers a student's exam results: per-subject score lists for subjects 1 to 4, insurance text
 * and URL, a tip string, and answer progress for subjects 1 and 4. Lists and strings are private
 * with accessors, while the two progress objects are public fields; all stay null until set.
 */
package com.common.model.bean;

import java.util.List;

public class StuDetailExamResultBean {


    private String insuranceText;
    private String insuranceUrl;
    private List<SingleExamEntity> subject1ScoreList;
    private List<SingleExamEntity> subject4ScoreList;
    private List<SingleExamEntity> subject2ScoreList;
    private List<SingleExamEntity> subject3ScoreList;


    public String getInsuranceText() {
        return insuranceText;
    }

    public void setInsuranceText(String insuranceText) {
        this.insuranceText = insuranceText;
    }

    /**
     * Declared among the methods but is an ordinary private field with its own getter and setter.
     */
    private String tip;

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }

    public List<SingleExamEntity> getSubject1ScoreList() {
        return subject1ScoreList;
    }

    public void setSubject1ScoreList(List<SingleExamEntity> subject1ScoreList) {
        this.subject1ScoreList = subject1ScoreList;
    }

    public List<SingleExamEntity> getSubject4ScoreList() {
        return subject4ScoreList;
    }

    public void setSubject4ScoreList(List<SingleExamEntity> subject4ScoreList) {
        this.subject4ScoreList = subject4ScoreList;
    }

    public List<SingleExamEntity> getSubject2ScoreList() {
        return subject2ScoreList;
    }

    public void setSubject2ScoreList(List<SingleExamEntity> subject2ScoreList) {
        this.subject2ScoreList = subject2ScoreList;
    }

    public List<SingleExamEntity> getSubject3ScoreList() {
        return subject3ScoreList;
    }

    public void setSubject3ScoreList(List<SingleExamEntity> subject3ScoreList) {
        this.subject3ScoreList = subject3ScoreList;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Public and without accessors; null unless assigned, so readers must check before use.
     */
    public AnswerProgress subject1_answer_progress;
    public AnswerProgress subject4_answer_progress;

    public static class AnswerProgress {

        /**
         * cert_type starts at 1, not 0, when the object is created without it being set.
         */
        public int cert_type =1;
        public int question_count = 0; // 题目数量
        public int answer_count =0; //用户答对的题目数量
    }
}
