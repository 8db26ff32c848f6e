/*
 * JSON response whose data part holds two city collections: hot, a list of CityInfo, and list, a
 * map from string keys to CityInfo lists. Shared response fields come from JsonBaseResult. The
 * fields inside CityListData carry no @SerializedName, so they bind by their own names.
 */
package com.common.model;

import com.common.question.model.CityInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class JsonCityList extends JsonBaseResult {

    @Expose
    @SerializedName("data")
    CityListData data;

    public CityListData getData() {
        return data;
    }

    public void setData(CityListData data) {
        this.data = data;
    }

    public static class CityListData {


        ArrayList<CityInfo> hot;
        HashMap<String, ArrayList<CityInfo>> list;

        public ArrayList<CityInfo> getHot() {
            return hot;
        }

        public void setHot(ArrayList<CityInfo> hot) {
            this.hot = hot;
        }

        public HashMap<String, ArrayList<CityInfo>> getList() {
            return list;
        }

        public void setList(HashMap<String, ArrayList<CityInfo>> list) {
            this.list = list;
        }
    }
}
