/*
 * Exam date held twice as strings, once as display text and once as a value.
 */
package com.common.model;

public class ExamTime {
    public String exam_date_text;//":"2017-12-01",
    public String exam_date;//":"2017-12-01"
}
