/*
 * Records one answered question: its id, whether the answer was right, and the time used.
 */
package com.common.model;

public class PointRecord {
    public int question_id;
    public boolean right;
    public int usedtime;

    public PointRecord(int question_id, boolean right, int usedtime) {
        this.question_id = question_id;
        this.right = right;
        this.usedtime = usedtime;
    }
}
