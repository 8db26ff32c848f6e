/*
 * Parameters for a skill-list request, which also build the key the list is saved under.
 */
package com.business.model;

public class SkillListCallModel {
    public String questionCityId;
    public int course;
    public int certType;

    public SkillListCallModel( String questionCityId, int certType, int course ) {
        this.questionCityId = questionCityId;
        this.certType = certType;
        this.course = course;
    }

    /**
     * The order is certType, then city id, then course. For example, certType 1, city "10" and
     * course 4 give skill_list_1_10_4.
     */
    public String saveKey() {
        return String.format( "skill_list_%s_%s_%s", certType, questionCityId, course );
    }

    /**
     * Takes its arguments in a different order from the constructor and reorders them before
     * passing them on.
     */
    public static SkillListCallModel create( int course, int certType, String questionCityId ) {
        return new SkillListCallModel( questionCityId, certType, course );
    }
}
