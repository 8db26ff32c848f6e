/*
 * Holds an unconfirmed count int and a latest student id long, with their JSON keys mapped by Gson
 * annotations.
 */
package com.common.model.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentUnConfirmCount {
    /**
     * The JSON key differs from the field name; renaming the field leaves mapping intact, but the
     * key must stay exactly as written.
     */
    @Expose
    @SerializedName("uncomfirmnewcount")
    private int uncomfirmcount;
    @Expose
    @SerializedName("latest_student_id")
    private long topStudentId;

    public long getTopStudentId() {
        return topStudentId;
    }

    public void setTopStudentId(long topStudentId) {
        this.topStudentId = topStudentId;
    }

    public void setUncomfirmcount(int uncomfirmcount){
        this.uncomfirmcount=uncomfirmcount;
    }
    public int getUncomfirmcount(){
        return  uncomfirmcount;
    }
}
