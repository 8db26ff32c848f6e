/*
 * Serializable set of exam plan dates: today's entry and a list of dates. In the sample, each
 * entry's text may add a weekday after the date, while value keeps the bare date.
 */
package com.common.model;

import java.io.Serializable;
import java.util.List;

public class ExamPlanDateListModel implements Serializable {

    /**
     * today : {"text":"2019-01-29","value":"2019-01-29"}
     * dateList : [{"text":"2019-01-01 周二","value":"2019-01-01"},{"text":"2019-01-02 周三","value":"2019-01-02"}]
     */
    public ExamKeyValue today;
    /**
     * In the sample, each entry's value is the plain date and its text is the label shown, which
     * can carry a trailing weekday.
     */
    public List<ExamKeyValue> dateList;

    public static class ExamKeyValue implements Serializable {
        /**
         * text : 2019-01-29
         * value : 2019-01-29
         */

        public String text;
        public String value;

    }
}
