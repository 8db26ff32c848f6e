package com.common.model.bean;

/**
 * One exam score entry of a student for a subject.
 */
public class SingleExamEntity {
}
