/*
 * JSON response whose data part holds rank, a list of ExamModel, and my, a single ExamModel. Each
 * is left null when its key is missing from the JSON. Shared response fields come from
 * JsonBaseResult.
 */
package com.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonExamRankModel extends JsonBaseResult {
    @Expose
    @SerializedName("data")
    private BisExamRankModel data;

    public BisExamRankModel getData() {
        return data;
    }

    public void setData(BisExamRankModel data) {
        this.data = data;
    }

    public static class BisExamRankModel{
        @Expose
        @SerializedName("rank")
        private List<ExamModel> rank;

        @Expose
        @SerializedName("my")
        private ExamModel my;

        public List<ExamModel> getRank() {
            return rank;
        }

        public void setRank(List<ExamModel> rank) {
            this.rank = rank;
        }

        public ExamModel getMy() {
            return my;
        }

        public void setMy(ExamModel my) {
            this.my = my;
        }
    }
}
