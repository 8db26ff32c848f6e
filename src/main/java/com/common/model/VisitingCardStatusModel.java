package com.common.model;

/**
 * Visiting-card status of a coach.
 */
public class VisitingCardStatusModel {

    /**
     * One class offered by the coach.
     */
    public static class ClassesBean {
    }
}
