/*
 * Public-field result holding answer progress, an exam date's colour and text, score strings and a
 * sid. Unset objects and lists stay null.
 */
package com.common.model.bean.student;

import java.util.List;

public class ExamBySubjectAndSid {

    public ExamBySubjectProgress answer_progress;
    public ExamDate exam_date;
    public String carTrain;
    public String lightTrain;
    public List<String> score;
    public String sid;

    public static class ExamDate {

        public String color;
        public String text;
    }

    public static class ExamBySubjectProgress {

        /**
         * The explicit zeros match the int defaults, so unfilled progress reads as 0 questions and
         * 0 answers.
         */
        public int cert_type = 0;
        public int question_count = 0;
        public int answer_count = 0;
    }
}
