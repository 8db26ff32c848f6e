/*
 * Gson model for one question-skill category; encrypt() passes questionIdsStr through
 * Eds.decryptAnswerSkill and splits the result into questionIdLists.
 */
package com.common.model;

import com.common.bis.utils.Eds;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnswerQuestionSkillModel {

    /**
     * id : SUM-C1-DT1
     * title : 汇总1
     * questionCount : 10
     * questionIds : 1,2,3,4,5,6,7,8,9,10
     * course : subject1
     */
    @SerializedName("id")
    public String cateId;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;

    @SerializedName("questionCount")
    public String questionCount;

    @SerializedName("questionIds")
    public String questionIdsStr;

    @SerializedName("question_ids_list")
    public List<String> questionIdLists;

    @SerializedName("course")
    public String course;

    public void encrypt() {
        try {
            questionIdsStr = Eds.decryptAnswerSkill(questionIdsStr);
            // Underscores and commas both act as separators: "1_2,3" becomes "1,2,3", then the
            // list 1, 2, 3.
            questionIdsStr = questionIdsStr.replace("_", ",");
            // Wrapped in ArrayList because Arrays.asList returns a fixed-size list that cannot
            // grow.
            questionIdLists = new ArrayList<>(Arrays.asList(questionIdsStr.split(",")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
