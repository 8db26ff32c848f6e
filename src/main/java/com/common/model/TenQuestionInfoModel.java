/*
 * Tips mapped by Gson. The @SerializedName keys equal the field names, so they pin the JSON key if
 * a field is renamed. None of the fields has @Expose, so an expose-only Gson skips all of them.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

public class TenQuestionInfoModel {

    /**
     * exam_tips : 成功通过10道题目，奖励10分钟学时
     * is_activity_period : 1
     */

    @SerializedName("exam_tips")
    public String exam_tips;

    @SerializedName("is_activity_period")
    public int is_activity_period;

    @SerializedName("activity_url")
    public String activity_url;

    @SerializedName("practice_tips")
    public String practice_tips;
}
