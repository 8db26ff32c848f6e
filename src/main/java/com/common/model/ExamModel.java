package com.common.model;

/**
 * One entry of the exam ranking (rank list and the caller's own entry).
 */
public class ExamModel {
}
