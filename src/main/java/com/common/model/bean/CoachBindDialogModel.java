/*
 * Serializable Gson model for the coach-binding confirmation, so the whole object can be put into
 * an intent or bundle. The three strings map one-to-one to JSON keys of the same names.
 */
package com.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data of the coach-binding confirmation: the coach's face, name and school, and
 * change_coach_type (0 change, 1 coach linked you, 2 new coach applies).
 */
public class CoachBindDialogModel implements Serializable {
    @SerializedName("coach_face")
    private String coach_face;
    @SerializedName("coach_name")
    private String coach_name;
    @SerializedName("coach_school_name")
    private String coach_school_name;
    /**
     * When the key is absent, Gson leaves this int at 0, which the class description reads as the
     * change case, so a missing type cannot be told apart from an explicit change.
     */
    @SerializedName("change_coach_type")
    private int change_coach_type;

    public String getCoach_face() {
        return coach_face;
    }

    public void setCoach_face(String coach_face) {
        this.coach_face = coach_face;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public void setCoach_name(String coach_name) {
        this.coach_name = coach_name;
    }

    public String getCoach_school_name() {
        return coach_school_name;
    }

    public void setCoach_school_name(String coach_school_name) {
        this.coach_school_name = coach_school_name;
    }

    public int getChange_coach_type() {
        return change_coach_type;
    }

    public void setChange_coach_type(int change_coach_type) {
        this.change_coach_type = change_coach_type;
    }
}
