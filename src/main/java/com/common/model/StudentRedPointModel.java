/*
 * Badge data: student_sms holds a show_badge flag and an id.
 */
package com.common.model;

import java.io.Serializable;

public class StudentRedPointModel implements Serializable {
    public StudentSms student_sms;

    /**
     * Non-static inner class, so each instance holds its outer object, which serialization writes
     * along with it.
     */
    public class StudentSms implements Serializable {
        public boolean show_badge;
        public String id;
    }
}
