/*
 * Adds a data object to the base envelope. The colleges sit two levels down, so a caller reads
 * getData().getList() and must check each level, because either is null when its key is missing.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * College list response: data.list holds the colleges.
 */
public class JsonCollegeList extends JsonBaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("list")
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One college, shown by its name.
         */
        public static class ListBean {
            /**
             * Only the name is mapped; Gson ignores any other keys in a college object.
             */
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
